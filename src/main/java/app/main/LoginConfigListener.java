/*
 * Applies the remote ad configuration read at login, then moves the splash flow forward. Every
 * listed child is copied into the "spin_it_ad_pref" preferences through the shared
 * PrefsStore.cachedEditor. Unless only-Qureka mode is on, it creates and loads the splash
 * interstitial on the activity and the shared launcher interstitial, and starts loading the Unity
 * "video" placement. SplashContinueTask is scheduled six seconds later in every case.
 */
package app.main;

import android.os.Handler;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.unity3d.ads.UnityAds;

import app.promo.InterstitialAdListener;
import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;

public final class LoginConfigListener implements ValueEventListener {
    public final LoginActivity activity;

    public LoginConfigListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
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

        // A missing string child gives null, and putString with null removes that key rather than
        // storing text.
        PrefsStore.cachedEditor.putString("QurekaID", snapshot.child("QurekaID").getValue(String.class));
        PrefsStore.cachedEditor.putString("MglID", snapshot.child("MglID").getValue(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Banner", snapshot.child("AppLovin_Banner").getValue(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Inter", snapshot.child("AppLovin_Inter").getValue(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_InterSplash", snapshot.child("AppLovin_InterSplash").getValue(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Reward", snapshot.child("AppLovin_Reward").getValue(String.class));
        PrefsStore.cachedEditor.putString("AppLovin_Native", snapshot.child("AppLovin_Native").getValue(String.class));
        // The three boolean children and the int "hide" child must be present: a missing one
        // yields null, and unboxing it throws NullPointerException before apply runs.
        PrefsStore.cachedEditor.putBoolean("SplashRedirect", snapshot.child("SplashRedirect").getValue(boolean.class));
        PrefsStore.cachedEditor.putBoolean("StartRedirect", snapshot.child("StartRedirect").getValue(boolean.class));
        PrefsStore.cachedEditor.putBoolean("1ShowOnlyQureka", snapshot.child("1ShowOnlyQureka").getValue(boolean.class));
        PrefsStore.cachedEditor.putInt("hide", snapshot.child("hide").getValue(Integer.class));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads just below already see the new values.
        PrefsStore.cachedEditor.apply();

        // In only-Qureka mode no AppLovin or Unity ad is created or loaded.
        if (!PrefsStore.isOnlyQurekaShown(loginActivity)) {
            MaxInterstitialAd interstitialAd;

            // Splash interstitial
            interstitialAd = new MaxInterstitialAd(
                    loginActivity.getSharedPreferences("spin_it_ad_pref", 0).getString("AppLovin_InterSplash", "YOUR_APPLOVIN_INTER_SPLASH_ID"),
                    loginActivity);
            // The activity holds this ad and is also its listener, so it receives the load and
            // show callbacks.
            loginActivity.interstitialAd = interstitialAd;
            interstitialAd.setListener(loginActivity);
            loginActivity.interstitialAd.loadAd();

            // Interstitial launcher
            interstitialAd = new MaxInterstitialAd(PrefsStore.getInterstitialId(loginActivity), loginActivity);
            // InterstitialLauncher keeps this ad in a static field so that later screens can show
            // it.
            InterstitialLauncher.interstitialAd = interstitialAd;
            interstitialAd.setListener(new InterstitialAdListener(loginActivity));
            InterstitialLauncher.interstitialAd.loadAd();

            UnityAds.load("video", loginActivity.loadListener);
        }

        // The six-second delay runs whether or not ads were requested, giving loads time to finish
        // before the splash continues.
        new Handler().postDelayed(new SplashContinueTask(loginActivity), 6000L);
    }

    /**
     * A cancelled read schedules nothing, so the splash does not continue from here.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
