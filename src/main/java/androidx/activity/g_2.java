package androidx.activity;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * A posted step, in u_2's style. Kind 5: the splash's continuation six seconds after the ad config
 * arrived: the loaded Unity video, else the fallback order of LoginActivity's show listener.
 */
public final class g_2 implements Runnable {
    public final int c;
    public final Object d;

    public g_2(Object payload, int kind) {
        this.c = kind;
        this.d = payload;
    }

    @Override
    public void run() {
        LoginActivity activity = (LoginActivity) d;
        if (activity.unityAdLoaded) {
            UnityAds.show(activity, "video", new UnityAdsShowOptions(), activity.showListener);
        } else {
            activity.showListener.onUnityAdsShowFailure("video", UnityAds.UnityAdsShowError.NOT_READY, "No video loaded");
        }
    }
}
