/*
 * Home screen with buttons that open the main spinner, the bumper spinner and the wallet screen,
 * each of which may first show an ad. onCreate chooses one ad path from PrefsStore: either a local
 * native card inflated into adContainer, or Unity Ads setup with preloading of the "video"
 * placement plus an AppLovin MAX native ad whose events go to TreeNativeAdListener. Each goto
 * method stores its target in the static InterstitialLauncher.pendingIntent before deciding what
 * to do. If a Unity video is loaded, it is shown and the show listener starts the stored intent
 * when the ad completes or fails; otherwise InterstitialLauncher.launchOrShow is given the intent.
 */
package com.synovik.diamondmaster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.synovik.diamondmaster.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.main.CardClickListener;
import app.main.DialogClickListener;
import app.main.TreeNativeAdListener;

import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;

public class TreeActivity extends AppCompatActivity implements IUnityAdsInitializationListener {


    /**
     * Bound in onCreate after init() has run, so init() must not use these two views.
     */
    public FrameLayout adContainer;
    public TextView adTextView;

    public MaxAd nativeAd;
    public MaxNativeAdView nativeAdView;

    /**
     * Set to true only when the load listener reports success. It is cleared on load failure and
     * after each show, when a new load begins.
     */
    public boolean adLoaded = false;



    public ImageView mainWheelImage,bumperWheelImage,walletImage,moreImage;
    public Animation twinkleAnim;

    public ImageView gifImage;


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                setContentView(R.layout.activity_tree);
        init();

        adTextView = findViewById(R.id.native_textview_ad);
        adContainer = findViewById(R.id.frame_Native_container_ad);

        // When this is true, neither Unity nor MAX is set up here, so adLoaded stays false and
        // every goto method goes through InterstitialLauncher.
        if (PrefsStore.isOnlyQurekaShown(this)) {
            showQurekaAd();

        } else {

            UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, this);
            // The load is requested right after initialize, without waiting for
            // onInitializationComplete, which does nothing.
            UnityAds.load("video", loadListener);


            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_max_native_custom_view)
                    .setTitleTextViewId(R.id.title_text_view_ad)
                    .setBodyTextViewId(R.id.body_textview_ad)
                    .setAdvertiserTextViewId(R.id.advertiser_textview_ad)
                    .setIconImageViewId(R.id.icon_image_view_ad)
                    .setMediaContentViewGroupId(R.id.mediaview_container_ad)
                    .setOptionsContentViewGroupId(R.id.options_view_ad)
                    .setCallToActionButtonId(R.id.cta_button_ad)
                    .build();

            // The view is built from the binder's layout and field ids, then passed to loadAd for
            // the ad to be rendered into.
            nativeAdView = new MaxNativeAdView(binder, this);

            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(PrefsStore.getNativeId(this), this);

            nativeAdLoader.loadAd(nativeAdView);

            // The listener is attached after loadAd has been issued and receives this activity and
            // the loader.
            nativeAdLoader.setNativeAdListener(new TreeNativeAdListener(TreeActivity.this, nativeAdLoader));


        }
    }



    public final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @SuppressLint("ResourceType")
        @Override
        public void onUnityAdsAdLoaded(String s) {
            // Tells the goto methods that the next tap can show the video instead of calling the
            // launcher.
            adLoaded = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            adLoaded = false;

        }
    };

    public final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // A failed show goes on as a finished one, so the pending screen still opens.
            onUnityAdsShowComplete(placementId, null);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Each shown video is used up, so the flag is reset and a new load starts for the next
            // tap. pendingIntent is not cleared here; it stays set until the next goto method
            // replaces it.
            adLoaded = false;
            UnityAds.load("video", loadListener);
            if (InterstitialLauncher.pendingIntent != null) {
                startActivity(InterstitialLauncher.pendingIntent);
            }
        }
    };



    public void showQurekaAd() {
        adTextView.setVisibility(View.GONE);
        // Inflated without attaching to the container; after the container is cleared, this card
        // is the only child it holds.
        View layout = LayoutInflater.from(this).inflate(R.layout.ad_qureka_native, adContainer, false);
        RelativeLayout rel=layout.findViewById(R.id.qureka_Native_layout);
        // The whole card layout takes the click, which is handled by CardClickListener.
        rel.setOnClickListener(new CardClickListener(this,1));
        ShimmerTextView shimmerTextView = layout.findViewById(R.id.adTitle);
        Shimmer shimmer = new Shimmer();
        shimmer.start(shimmerTextView);
        adContainer.removeAllViews();
        adContainer.addView(layout);
    }

    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

    }

    public void gotoBumper(View view) {
        bumperWheelImage.startAnimation(twinkleAnim);
        Intent intent = new Intent(this, BumperSpinner.class);
        // Stored before the branch, so whichever path runs, the show listener or the launcher, can
        // reach the same target.
        InterstitialLauncher.pendingIntent=intent;
        // This activity is not finished on either path, so Back from the opened screen returns
        // here.
        if (adLoaded) {
            UnityAds.show(this, "video", new UnityAdsShowOptions(), showListener);
        } else {
            InterstitialLauncher.launchOrShow(this, intent);
        }
    }

    public void gotoMainSpin(View view) {
        mainWheelImage.startAnimation(twinkleAnim);
        Intent intent = new Intent(this, MainSpinner.class);
        InterstitialLauncher.pendingIntent=intent;
        if (adLoaded) {
            UnityAds.show(this, "video", new UnityAdsShowOptions(), showListener);
        } else {
            InterstitialLauncher.launchOrShow(this, intent);
        }

    }

    public void gotoWallet(View view) {
        walletImage.startAnimation(twinkleAnim);
        Intent intent = new Intent(this, CollectionActivity.class);
        InterstitialLauncher.pendingIntent=intent;
        if (adLoaded) {
            UnityAds.show(this, "video", new UnityAdsShowOptions(), showListener);

        } else {
            InterstitialLauncher.launchOrShow(this, intent); // <-- use the launcher

        }
    }

    /**
     * Opens MoreActivity directly, with no ad step and no pendingIntent.
     */
    public void openMore(View view) {
        moreImage.startAnimation(twinkleAnim);
        startActivity(new Intent(this, MoreActivity.class));
    }

    public void init() {
        mainWheelImage = findViewById(R.id.main_wheel);
        bumperWheelImage = findViewById(R.id.bumper_wheel);
        walletImage = findViewById(R.id.wallet);
        moreImage = findViewById(R.id.more);
        twinkleAnim = AnimationUtils.loadAnimation(this,
                R.anim.twinkle3);

        gifImage = findViewById(R.id.mgl_gif);
        // Glide loads the animated drawable as a GIF into gifImage.
        Glide.with(this).asGif().load(R.drawable.mgl_game_gif2).into(gifImage);

        // Tapping the GIF is handled by DialogClickListener instead of opening a screen from here.
        gifImage.setOnClickListener(new DialogClickListener(this,2));
    }
}
