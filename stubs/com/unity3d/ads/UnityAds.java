// Stand-in for Unity Ads (an ad service, not rebuilt): a placement loads while the device is online,
// and a loaded placement can be shown once, playing to completion; listeners run on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    private static Context context;
    private static final Set<String> loaded = new HashSet<>();

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /**
     * Always reports success and ignores the game ID and test mode, which real Unity Ads checks
     * with its service.
     */
    public static void initialize(Context appContext, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        context = appContext.getApplicationContext();
        post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        boolean online = isOnline();
        post(() -> {
            if (online) {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                loaded.remove(placementId);
                listener.onUnityAdsFailedToLoad(placementId, context == null ? UnityAdsLoadError.INITIALIZE_FAILED
                        : UnityAdsLoadError.NO_FILL, "No ad could be loaded");
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        boolean ready = loaded.remove(placementId);
        post(() -> {
            if (ready) {
                // No ad is displayed: start and completion are reported back to back.
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            } else {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement is not ready");
            }
        });
    }

    private static boolean isOnline() {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
