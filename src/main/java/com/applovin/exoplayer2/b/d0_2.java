package com.applovin.exoplayer2.b;

import com.android.installreferrer.api.InstallReferrerClient;
import com.synovik.diamondmaster.activity.LoginActivity;

import app.main.InstallReferrerListener;

/**
 * A queued step, in x_2's style (kind first). Kind 8: connects the install referrer client, whose
 * answer goes to InstallReferrerListener.
 */
public final class d0_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object e;

    public d0_2(int kind, Object first, Object second) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    @Override
    public void run() {
        InstallReferrerClient client = (InstallReferrerClient) e;
        client.startConnection(new InstallReferrerListener((LoginActivity) d, client));
    }
}
