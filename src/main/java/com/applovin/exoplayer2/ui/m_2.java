package com.applovin.exoplayer2.ui;

import com.synovik.diamondmaster.activity.LoginActivity;

/**
 * A posted step, in u_2's style. Kind 6: shows LoginActivity's ready MAX interstitial.
 */
public final class m_2 implements Runnable {
    public final int c;
    public final Object d;

    public m_2(Object payload, int kind) {
        this.c = kind;
        this.d = payload;
    }

    @Override
    public void run() {
        ((LoginActivity) d).interstitialAd.showAd();
    }
}
