/*
 * Reacts to the shared MAX interstitial's lifecycle. After the ad is hidden or fails to display,
 * it reloads InterstitialLauncher.interstitialAd for the next show, then moves on to
 * InterstitialLauncher.pendingIntent when one is set. A failed display routes to the in-house
 * promo dialog instead, whose close button later starts the same intent.
 */
package app.promo;

import android.app.Activity;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.synovik.diamondmaster.activity.LoginActivity;

import app.ads.AdCounters;

public final class InterstitialAdListener implements MaxAdListener {
    public final Activity activity;

    public InterstitialAdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdCounters.dismissAdLoading();


    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        InterstitialLauncher.interstitialAd.loadAd();
        AdCounters.dismissAdLoading();
        if (InterstitialLauncher.pendingIntent != null) {
            InterstitialDialog.showInterstitial(InterstitialLauncher.activity, InterstitialLauncher.pendingIntent);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The reload is issued before navigation, so a new ad starts loading as the next screen
        // opens. The start uses this listener's own activity, not InterstitialLauncher.activity.
        InterstitialLauncher.interstitialAd.loadAd();
        if (InterstitialLauncher.pendingIntent != null) {
            activity.startActivity(InterstitialLauncher.pendingIntent);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }
}
