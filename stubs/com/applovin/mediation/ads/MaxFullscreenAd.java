// Stand-in for the state that AppLovin MAX's full-screen ads share: a load succeeds while the device is
// online, and a loaded ad can be shown once.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd implements MaxAd {
    private final String adUnitId;
    private final Activity activity;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    abstract MaxAdListener listener();

    Activity activity() {
        return activity;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    /** A load succeeds while the device is online; offline, the request fails a second later. */
    public void loadAd() {
        boolean online = AppLovinSdk.isOnline(activity);
        AppLovinSdk.postDelayed(() -> {
            ready = online;
            if (listener() == null) {
                return;
            }
            if (online) {
                listener().onAdLoaded(this);
            } else {
                listener().onAdLoadFailed(adUnitId, error(-1009, "No network connection"));
            }
        }, online ? 0 : 1000);
    }

    public void showAd() {
        if (!ready) {
            AppLovinSdk.post(() -> listener().onAdDisplayFailed(this, error(-23, "Ad is not ready")));
            return;
        }
        ready = false;
        // Hides right after display, where a real ad stays until the user closes it.
        AppLovinSdk.post(() -> {
            listener().onAdDisplayed(this);
            onShown();
            listener().onAdHidden(this);
        });
    }

    void onShown() {
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
