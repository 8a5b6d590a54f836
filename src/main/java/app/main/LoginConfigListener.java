package app.main;

import android.os.Handler;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.unity3d.ads.UnityAds;

import app.promo.InterstitialAdListener;
import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;

/**
 * Copies ad IDs and switches from the database into preferences, loads ads unless only-Qureka mode
 * is on, then continues after a fixed delay.
 */
public final class LoginConfigListener implements o7.s_2 {
    public final LoginActivity activity;

    public LoginConfigListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(o7.b_2 snapshot) {
        LoginActivity loginActivity = this.activity;
        /*
        * QurekaID
        * MglID
        * AppLovin_Banner,
        * AppLovin_Inter,
        * AppLovin_InterSplash,
        * AppLovin_Reward,
        * AppLovin_Native
        * SplashRedirect
        * StartRedirect
        * 1ShowOnlyQureka
        * hide
        * */

        PrefsStore.cachedEditor = loginActivity.getSharedPreferences("spin_it_ad_pref", 0).edit();

        PrefsStore.cachedEditor.putString("QurekaID", snapshot.a("QurekaID").d(String.class));
        PrefsStore.cachedEditor.putString("MglID", snapshot.a("MglID").d(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Banner", snapshot.a("AppLovin_Banner").d(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Inter", snapshot.a("AppLovin_Inter").d(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_InterSplash", snapshot.a("AppLovin_InterSplash").d(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Reward", snapshot.a("AppLovin_Reward").d(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Native", snapshot.a("AppLovin_Native").d(String.class));
        // Unboxing the booleans and hide throws if any of those keys is missing.
        PrefsStore.cachedEditor.putBoolean("SplashRedirect", snapshot.a("SplashRedirect").d(boolean.class));
        PrefsStore.cachedEditor.putBoolean("StartRedirect", snapshot.a("StartRedirect").d(boolean.class));
        PrefsStore.cachedEditor.putBoolean("1ShowOnlyQureka", snapshot.a("1ShowOnlyQureka").d(boolean.class));
        PrefsStore.cachedEditor.putInt("hide", snapshot.a("hide").d(Integer.class));
        // apply() updates the in-memory preferences at once, so the reads below already see the
        // new values.
        PrefsStore.cachedEditor.apply();

        // In only-Qureka mode no AppLovin or Unity ads are loaded.
        if (!PrefsStore.isOnlyQurekaShown(loginActivity)) {
            MaxInterstitialAd interstitialAd;

            // Splash interstitial
            interstitialAd = new MaxInterstitialAd(
                    loginActivity.getSharedPreferences("spin_it_ad_pref", 0).getString("AppLovin_InterSplash", "YOUR_APPLOVIN_INTER_SPLASH_ID"),
                    loginActivity);
            loginActivity.interstitialAd = interstitialAd;
            // The splash ad reports to the activity, while the launcher ad uses its own listener.
            interstitialAd.setListener(loginActivity);
            loginActivity.interstitialAd.loadAd();

            // Interstitial launcher
            interstitialAd = new MaxInterstitialAd(PrefsStore.getInterstitialId(loginActivity), loginActivity);
            InterstitialLauncher.interstitialAd = interstitialAd;
            interstitialAd.setListener(new InterstitialAdListener(loginActivity));
            InterstitialLauncher.interstitialAd.loadAd();

            UnityAds.load("video", loginActivity.unityLoadListener);
        }

        // The six-second continuation is posted whether or not any ad has loaded.
        new Handler().postDelayed(new androidx.activity.g_2(loginActivity, 5), 6000L);
    }

    @Override
    public final void b(o7.c_2 error) {
    }
}
