/*
 * Binds NativeAdSlotListener to MoreActivity's ad label and container. A failed load runs
 * showQurekaAd to fill the slot with the house card.
 */
package app.main;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.synovik.diamondmaster.activity.MoreActivity;

public final class NativeAdListener extends NativeAdSlotListener {
    public NativeAdListener(MoreActivity activity, MaxNativeAdLoader loader) {
        super(loader, activity.adLabel, activity.adContainer, activity::showQurekaAd);
    }
}
