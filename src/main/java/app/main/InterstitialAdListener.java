package app.main;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.synovik.diamondmaster.activity.MainSpinner;

import app.ads.AdCounters;

/**
 * The main wheel's MAX interstitial: closes the ad-loading dialog once the ad shows or fails, and
 * loads the next ad once this one is gone.
 */
public class InterstitialAdListener implements MaxAdListener {
    public final MaxInterstitialAd interstitialAd;

    public InterstitialAdListener(MainSpinner activity) {
        // The ad is read once here, so the activity's field must already hold it when this is
        // built.
        this(activity.interstitialAd);
    }

    InterstitialAdListener(MaxInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdCounters.dismissAdLoading();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Reloads after closing so that a later showing can find a ready ad.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    /**
     * A failed load starts no retry; new loads come only from a hide or a display failure.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdCounters.dismissAdLoading();
        interstitialAd.loadAd();
    }
}
