// Stand-in for AppLovin MAX's MaxNativeAdLoader: a load fills the given view while the device is online
// and fails otherwise, reporting to the listener on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        boolean online = AppLovinSdk.isOnline(context);
        AppLovinSdk.post(() -> {
            if (listener == null) {
                return;
            }
            if (online) {
                // Hands back the given view unfilled, unlike AppLovin MAX, which binds the ad's
                // title, body and other assets into it.
                listener.onNativeAdLoaded(view, () -> adUnitId);
            } else {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return -1009;
                    }

                    @Override
                    public String getMessage() {
                        return "No network connection";
                    }
                });
            }
        });
    }

    /**
     * Does nothing here, unlike AppLovin MAX, which frees the ad's resources.
     */
    public void destroy(MaxAd ad) {
    }
}
