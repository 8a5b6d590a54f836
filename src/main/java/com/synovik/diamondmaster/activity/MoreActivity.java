/*
 * Runs the menu screen, whose click handlers open contact mail, a FAQ dialog, history, logout, the
 * privacy page or the account screen. History and account store their intent in
 * InterstitialLauncher.pendingIntent before the ad path runs. For history, a loaded Unity "video"
 * ad is shown first, and its show listener then starts the pending intent whether the show
 * completed or failed. onCreate hides the history row unless "hide" is 0. It then either loads
 * Unity plus an AppLovin native ad into the ad container or, in promo-only mode, inflates the
 * fixed promo view.
 */
package com.synovik.diamondmaster.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.KindCallback;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.synovik.diamondmaster.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.listeners.ClickListener;

import app.main.DialogClickListener;
import app.main.NativeAdListener;

import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;

import app.ads.AdCounters;

public class MoreActivity extends AppCompatActivity implements IUnityAdsInitializationListener {

    public TextView adLabel;
    public FrameLayout adContainer;
    public MaxNativeAdView nativeAdView;
    public MaxAd nativeAd;
    public boolean videoReady = false;
    /**
     * Single final instances so the reload after each show reuses the same listeners.
     */
    public final MoreVideoLoadListener videoLoadListener = new MoreVideoLoadListener();
    public final MoreVideoShowListener videoShowListener = new MoreVideoShowListener();

    // ========================= UNITY ADS LISTENERS =========================

    public class MoreVideoLoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // Lets gotoHistory choose the video path; a failed load below clears the flag without
            // retrying.
            videoReady = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            videoReady = false;
        }
    }

    public class MoreVideoShowListener implements IUnityAdsShowListener {
        @Override
        public void onUnityAdsShowStart(String placementId) {}

        @Override
        public void onUnityAdsShowClick(String placementId) {}

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // A failed show goes on as a finished one, so the pending screen still opens.
            onUnityAdsShowComplete(placementId, null);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Clears the flag and reloads before navigating, so a later history click finds a
            // fresh ad if that load succeeds.
            videoReady = false;
            UnityAds.load("video", videoLoadListener);

            // Reads the shared static intent that the click handlers set; when it is null, the ad
            // closes without opening a screen.
            Intent pendingIntent = InterstitialLauncher.pendingIntent;
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
        }
    }

    /**
     * Empty because onCreate requests the load right after initialize without waiting for this
     * callback.
     */
    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }

    // ========================= QUREKA AD =========================

    public void showQurekaAd() {
        // Swaps the ad label and container content for the fixed promo layout. removeAllViews
        // before addView keeps a single child even if this runs twice.
        adLabel.setVisibility(View.GONE);
        View adView = LayoutInflater.from(this)
                .inflate(R.layout.ad_qureka_native, adContainer, false);
        RelativeLayout qurekaLayout = adView.findViewById(R.id.qureka_Native_layout);
        qurekaLayout.setOnClickListener(new ClickListener(this, 3));

        ShimmerTextView shimmerTextView = adView.findViewById(R.id.adTitle);
        Shimmer shimmer = new Shimmer();
        // Starts the shimmer effect on the promo title.
        shimmer.start(shimmerTextView);

        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    // ========================= CLICK HANDLERS =========================

    public void gotoContact(View view) {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the address comes from
        // a string resource.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(R.string.email_add), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Master");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public void gotoFaqs(View view) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.faqs_dialog);
        // With cancelling off, back and outside taps are ignored, so only the ok button closes the
        // dialog.
        dialog.setCancelable(false);
        TextView answer = dialog.findViewById(R.id.ans_tv1);
        // Builds the answer around fixed amounts, giving "<part one> 100/200/300 <part two>".
        answer.setText(getString(R.string.eligible_to_redeem1)+" "+100+"/"+200+"/"+300+" "+getString(R.string.eligible_to_redeem2));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogClickListener(dialog, 1));
        dialog.show();
        // Set after show(), on the dialog's own window, so the layout draws without the default
        // frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void gotoHistory(View view) {
        Intent historyIntent = new Intent(this, History.class);
        // Stored before choosing a path, because the Unity show listener reads it when the ad
        // ends.
        InterstitialLauncher.pendingIntent = historyIntent;
        if (videoReady) {
            UnityAds.show(this, "video", new UnityAdsShowOptions(), videoShowListener);
        } else {
            // Without a loaded video ad, the intent goes to InterstitialLauncher.launchOrShow.
            InterstitialLauncher.launchOrShow(this, historyIntent);
        }
    }

    public void gotoLogout(View view) {
        GoogleSignInOptions gso = AdCounters.signInOptions;
        // The sign-in options must already be stored in AdCounters; checkNotNull throws if they
        // are null.
        Preconditions.checkNotNull(gso);
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Signs out of Firebase first, then the Google client. The completion callback is tied to
        // this activity, so it is dropped if the activity stops first.
        FirebaseAuth.getInstance().signOut();
        googleSignInClient.signOut().addOnCompleteListener(this, new KindCallback(this, 5));
    }

    public void gotoPrivacy(View view) {
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
        privacyIntent.setData(Uri.parse(getString(R.string.privacy_url)));
        startActivity(privacyIntent);
    }

    public void gotoProfile(View view) {
        Intent accountIntent = new Intent(this, MyAccount.class);
        // Uses the same pending-intent handoff as gotoHistory but never tries the Unity video
        // first.
        InterstitialLauncher.pendingIntent = accountIntent;
        InterstitialLauncher.launchOrShow(this, accountIntent);
    }

    // ========================= ACTIVITY LIFECYCLE =========================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_more);

        LinearLayout histLayout = findViewById(R.id.hist_layout);
        SharedPreferences adPrefs = getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE);
        // The history row shows only when "hide" is stored as 0; a missing key counts as 1 and
        // hides it.
        if (adPrefs.getInt("hide", 1) != 0) {
            histLayout.setVisibility(View.GONE);
        }

        adLabel = findViewById(R.id.native_textview_ad);
        adContainer = findViewById(R.id.frame_Native_container_ad);

        // The same promo-only flag as in MainSpinner chooses between real ad loading and the fixed
        // promo view.
        if (!PrefsStore.isOnlyQurekaShown(this)) {
            UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, this);
            UnityAds.load("video", videoLoadListener);
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_max_native_custom_view)
                    .setTitleTextViewId(R.id.title_text_view_ad)
                    .setBodyTextViewId(R.id.body_textview_ad)
                    .setAdvertiserTextViewId(R.id.advertiser_textview_ad)
                    .setIconImageViewId(R.id.icon_image_view_ad)
                    .setMediaContentViewGroupId(R.id.mediaview_container_ad)
                    .setOptionsContentViewGroupId(R.id.options_view_ad)
                    .setCallToActionButtonId(R.id.cta_button_ad)
                    .build();
            // The binder maps the custom layout's views to the ad's title, body, advertiser, icon,
            // media, options and call-to-action slots.
            nativeAdView = new MaxNativeAdView(binder, this);
            // The native unit ID is read from PrefsStore, and NativeAdListener receives this
            // activity and the loader.
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(PrefsStore.getNativeId(this), this);
            nativeAdLoader.loadAd(nativeAdView);
            nativeAdLoader.setNativeAdListener(new NativeAdListener(this, nativeAdLoader));
        } else {
            showQurekaAd();
        }
    }
}
