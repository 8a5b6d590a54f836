package app.main;

import com.android.installreferrer.api.InstallReferrerClient;
import com.synovik.diamondmaster.activity.LoginActivity;

/**
 * A queued step: connects the install referrer client, whose answer goes to
 * InstallReferrerListener.
 */
public final class ReferrerConnectTask implements Runnable {
    public final LoginActivity activity;
    public final InstallReferrerClient client;

    public ReferrerConnectTask(LoginActivity activity, InstallReferrerClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void run() {
        // Each run makes a fresh InstallReferrerListener, holding both the activity and this
        // client.
        client.startConnection(new InstallReferrerListener(activity, client));
    }
}
