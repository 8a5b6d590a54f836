package com.synovik.diamondmaster.activity;

/**
 * A posted step: shows LoginActivity's ready MAX interstitial.
 */
public final class LoginInterstitialTask implements Runnable {
    public final LoginActivity activity;

    public LoginInterstitialTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing checks isReady here, so the ad must be ready when this runs.
        activity.interstitialAd.showAd();
    }
}
