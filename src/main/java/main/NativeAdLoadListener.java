/*
 * Binds NativeAdSlotListener to MainActivity's ad text view and frame layout, with showNativeAd as
 * the house card when the native ad fails to load.
 */
package main;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.synovik.diamondmaster.activity.MainActivity;

import app.main.NativeAdSlotListener;

public final class NativeAdLoadListener extends NativeAdSlotListener {
    public NativeAdLoadListener(MainActivity activity, MaxNativeAdLoader loader) {
        super(loader, activity.Native_ad_textview, activity.frameLayout, activity::showNativeAd);
    }
}
