/*
 * Shows AppLovin native ads in TreeActivity's ad container. On each load it hides the placeholder
 * text and destroys the previously held ad through the loader. It keeps the new ad on the activity
 * and puts the new view alone in the container. On a load failure the activity shows its Qureka ad
 * instead.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.synovik.diamondmaster.activity.TreeActivity;

public final class TreeNativeAdListener extends MaxNativeAdListener {
    public final TreeActivity activity;
    public final MaxNativeAdLoader loader;

    public TreeNativeAdListener(TreeActivity activity, MaxNativeAdLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd nativeAd) {
        activity.adTextView.setVisibility(View.GONE);
        if (activity.adContainer != null) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }

        // Destroy the previously loaded native ad.
        if (activity.nativeAd != null) {
            loader.destroy(activity.nativeAd);
        }

        // Save ad for cleanup.
        activity.nativeAd = nativeAd;

        // Add ad view to view.
        if (activity.adContainer != null) {
            // Clearing the container first ensures that only the new ad view is shown.
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(nativeAdView);
        }
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
        // A failed load falls back to the activity's own Qureka ad.
        activity.showQurekaAd();
    }

    @Override
    public void onNativeAdClicked(final MaxAd nativeAd) {
    }
}
