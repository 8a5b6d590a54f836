package app.main;

import com.synovik.diamondmaster.activity.BumperSpinner;

/**
 * The bumper wheel's MAX interstitial listener, doing what the main wheel's does.
 */
public final class RewardedAdListenerImpl extends InterstitialAdListener {
    public RewardedAdListenerImpl(BumperSpinner activity) {
        // Reads the bumper wheel's ad once here, so it must be set first.
        super(activity.interstitialAd);
    }
}
