package app.main;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * A posted step: the splash's continuation six seconds after the ad config arrived: the loaded
 * Unity video, else the fallback order of LoginActivity's show listener.
 */
public final class SplashContinueTask implements Runnable {
    public final LoginActivity activity;

    public SplashContinueTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a loaded video, the show listener is called directly with NOT_READY, so the
        // no-ad case follows the same path as a failed show.
        if (activity.unityAdLoaded) {
            UnityAds.show(activity, "video", new UnityAdsShowOptions(), activity.showListener);
        } else {
            activity.showListener.onUnityAdsShowFailure("video", UnityAds.UnityAdsShowError.NOT_READY, "No video loaded");
        }
    }
}
