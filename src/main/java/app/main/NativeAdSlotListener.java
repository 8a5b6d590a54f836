package app.main;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * A screen's native ad slot, as TreeNativeAdListener fills TreeActivity's: the loaded ad view
 * replaces the placeholder, keeping one loaded ad alive; a failed load shows the house card.
 */
public class NativeAdSlotListener extends MaxNativeAdListener {
    public final MaxNativeAdLoader loader;
    public final View placeholder;
    public final ViewGroup container;
    public final Runnable houseCard;
    /**
     * The last ad put in the container; it is destroyed through the loader when a newer one
     * arrives.
     */
    public MaxAd loadedAd;

    public NativeAdSlotListener(MaxNativeAdLoader loader, View placeholder, ViewGroup container, Runnable houseCard) {
        this.loader = loader;
        this.placeholder = placeholder;
        this.container = container;
        this.houseCard = houseCard;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd nativeAd) {
        placeholder.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // The previous ad is destroyed before it is replaced, so at most one loaded ad is held.
        if (loadedAd != null) {
            loader.destroy(loadedAd);
        }
        loadedAd = nativeAd;
        // Clearing first keeps exactly one ad view in the container after any number of loads.
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // The placeholder and container are left as they were; only the house card runs.
        houseCard.run();
    }
}
