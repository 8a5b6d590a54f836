package app.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.ads.AdCounters;

public final class InterstitialLauncher {
    public static MaxInterstitialAd interstitialAd;
    public static Intent pendingIntent;
    public static Activity activity;

    /**
     * Shows the in-house promo dialog when the "1ShowOnlyQureka" flag is set or no ad is ready.
     * Otherwise it shows the loading dialog and shows the ad one second later; the intent is kept
     * as pendingIntent for the ad's close to start.
     */
    public static void launchOrShow(Activity activity, Intent intent) {
        InterstitialLauncher.activity = activity;
        pendingIntent = intent;
        boolean b = PrefsStore.isOnlyQurekaShown(activity);
        if (b) {
            InterstitialDialog.showInterstitial(activity, intent);
        } else {
            if (interstitialAd.isReady()) {
                AdCounters.showAdLoading(activity);
                new Handler().postDelayed(new LauncherInterstitialTask(), 1000);
            } else {
                InterstitialDialog.showInterstitial(activity, intent);
            }
        }
    }

}
