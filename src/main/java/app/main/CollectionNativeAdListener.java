/*
 * Binds NativeAdSlotListener to CollectionActivity's native ad label and container, with
 * inflateNativeAdView as the house card that runs when a load fails.
 */
package app.main;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.synovik.diamondmaster.activity.CollectionActivity;

public final class CollectionNativeAdListener extends NativeAdSlotListener {
    public CollectionNativeAdListener(CollectionActivity activity, MaxNativeAdLoader loader) {
        super(loader, activity.nativeAdTextView, activity.nativeAdContainer, activity::inflateNativeAdView);
    }
}
