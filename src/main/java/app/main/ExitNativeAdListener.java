/*
 * Binds NativeAdSlotListener to ExitActivity's native ad label and container, running
 * inflateNativeAdView as the house card when a load fails.
 */
package app.main;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.synovik.diamondmaster.activity.ExitActivity;

public final class ExitNativeAdListener extends NativeAdSlotListener {
    public ExitNativeAdListener(ExitActivity activity, MaxNativeAdLoader loader) {
        super(loader, activity.nativeAdTextView, activity.nativeAdContainer, activity::inflateNativeAdView);
    }
}
