/*
 * Shows four diamond counts from PrefsStore and fills a native ad slot, and gates the move to
 * RewardActivity behind a Unity Ads video when one is ready. Unless PrefsStore.isOnlyQurekaShown
 * is true, onCreate starts Unity Ads, requests the "video" placement and loads an AppLovin MAX
 * native ad. Otherwise it inflates the local promo layout into the same slot. The adLoaded flag is
 * shared by the load listener, the show listener and gotoLeaderBoard.
 * InterstitialLauncher.pendingIntent carries the RewardActivity intent from gotoLeaderBoard to
 * onUnityAdsShowComplete, which starts it once the video ends or fails.
 */
package com.synovik.diamondmaster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.synovik.diamondmaster.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.main.CollectionNativeAdListener;

import app.promo.PrefsStore;

import app.listeners.ClickListener;

public class CollectionActivity extends AppCompatActivity implements IUnityAdsInitializationListener {

    public ImageView withdrawButton;
    public Animation twinkleAnimation;
    public LinearLayout withdrawLayout;
    public TextView blueDiamondsText, redDiamondsText, yellowDiamondsText, greenDiamondsText;
    /**
     * Built from the binder in onCreate only when the MAX path is taken; it stays null on the
     * promo path.
     */
    public MaxNativeAdView nativeAdView;
    public MaxAd maxAd;
    /**
     * Slot for the native ad; inflateNativeAdView clears it before adding the promo view.
     */
    public FrameLayout nativeAdContainer;
    /**
     * Hidden when the promo layout is inflated.
     */
    public TextView nativeAdTextView;

    /**
     * Stores the intent in the static pendingIntent before branching, because the show listener
     * reads it after the video ends. If a video is loaded it is shown and the listener opens
     * RewardActivity; otherwise launchOrShow gets the intent at once. On the promo path Unity is
     * never started, so adLoaded stays false and every tap goes through launchOrShow.
     */
    public void gotoLeaderBoard(View view) {
        withdrawButton.startAnimation(twinkleAnimation);
        Intent intent = new Intent(this, RewardActivity.class);
        app.promo.InterstitialLauncher.pendingIntent = intent;

        if (adLoaded) {
            UnityAds.show(this, "video", new UnityAdsShowOptions(), showListener);
        } else {
            app.promo.InterstitialLauncher.launchOrShow(this, intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        blueDiamondsText.setText(String.valueOf(PrefsStore.getDaysBlue(this)));
        redDiamondsText.setText(String.valueOf(PrefsStore.getDaysRed(this)));
        yellowDiamondsText.setText(String.valueOf(PrefsStore.getDaysYellow(this)));
        greenDiamondsText.setText(String.valueOf(PrefsStore.getDaysGreen(this)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first layout pass already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collection);

        // Both views are looked up before the ad branch because inflateNativeAdView uses them.
        // Moving these lookups below the branch would make the promo path fail on a null view.
        nativeAdTextView = findViewById(R.id.native_textview_ad);
        nativeAdContainer = findViewById(R.id.frame_Native_container_ad);

        if (!app.promo.PrefsStore.isOnlyQurekaShown(this)) {
            // Test mode is off, and this activity gets the init callbacks, which do nothing. A
            // failed init is not recorded, so only the load listener changes adLoaded.
            UnityAds.initialize(this.getApplicationContext(), "YOUR_UNITY_GAME_ID", false, this);
            // Requested right after initialize. loadListener is a field initializer, so it already
            // exists here even though it is declared lower in the class.
            UnityAds.load("video", loadListener);
            // Maps each view id in ad_max_native_custom_view to the part of the ad it shows.
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_max_native_custom_view)
                    .setTitleTextViewId(R.id.title_text_view_ad)
                    .setBodyTextViewId(R.id.body_textview_ad)
                    .setAdvertiserTextViewId(R.id.advertiser_textview_ad)
                    .setIconImageViewId(R.id.icon_image_view_ad)
                    .setMediaContentViewGroupId(R.id.mediaview_container_ad)
                    .setOptionsContentViewGroupId(R.id.options_view_ad)
                    .setCallToActionButtonId(R.id.cta_button_ad)
                    .build();

            nativeAdView = new MaxNativeAdView(binder, this);
            // The ad unit id comes from PrefsStore. CollectionNativeAdListener is given this
            // activity and the loader.
            MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(app.promo.PrefsStore.getNativeId(this), this);
            maxNativeAdLoader.loadAd(nativeAdView);
            maxNativeAdLoader.setNativeAdListener(new CollectionNativeAdListener(this, maxNativeAdLoader));
        } else {
            inflateNativeAdView();
        }

        blueDiamondsText = findViewById(R.id.diasb_tv);
        redDiamondsText = findViewById(R.id.diasr_tv);
        yellowDiamondsText = findViewById(R.id.diasy_tv);
        greenDiamondsText = findViewById(R.id.diasg_tv);
        withdrawLayout = findViewById(R.id.withdraw_layout);
        withdrawButton = findViewById(R.id.withdraw_btn);
        twinkleAnimation = AnimationUtils.loadAnimation(this, R.anim.twinkle3);

        // A missing "hide" key reads as 1, so the withdraw row stays hidden unless the stored
        // value is exactly 0. For example, absent gives 1 and the row is hidden, while 0 shows it.
        // INVISIBLE keeps the row's space in the layout.
        SharedPreferences preferences = getSharedPreferences("spin_it_ad_pref", MODE_PRIVATE);
        int hideValue = preferences.getInt("hide", 1);
        if (hideValue != 0) {
            withdrawLayout.setVisibility(View.INVISIBLE);
        }

        // Same values onResume sets right after this method, so on first start the counts are
        // written twice.
        blueDiamondsText.setText(String.valueOf(PrefsStore.getDaysBlue(this)));
        redDiamondsText.setText(String.valueOf(PrefsStore.getDaysRed(this)));
        yellowDiamondsText.setText(String.valueOf(PrefsStore.getDaysYellow(this)));
        greenDiamondsText.setText(String.valueOf(PrefsStore.getDaysGreen(this)));
    }

    /**
     * Inflates with attachToRoot false, then adds the view after removeAllViews, so repeated calls
     * leave exactly one child in the slot. The shimmer is started on the ad title.
     */
    public final void inflateNativeAdView() {
        nativeAdTextView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View adView = inflater.inflate(R.layout.ad_qureka_native, nativeAdContainer, false);

        RelativeLayout nativeLayout = adView.findViewById(R.id.qureka_Native_layout);
        nativeLayout.setOnClickListener(new ClickListener(this, 1));

        ShimmerTextView shimmer = adView.findViewById(R.id.adTitle);
        new Shimmer().start(shimmer);

        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }

    @Override
    public final void onInitializationComplete() {
        // intentionally empty
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        // intentionally empty
    }

    /**
     * Set true only by onUnityAdsAdLoaded, and cleared on load failure or after a show.
     */
    public boolean adLoaded = false;
    /**
     * One listener of each kind is reused for every load and show of the "video" placement.
     */
    public final AdLoadListener loadListener = new AdLoadListener();
    public final AdShowListener showListener = new AdShowListener();

    /**
     * A non-static inner class, so it writes the activity's adLoaded. The placement id is ignored.
     */
    private final class AdLoadListener implements IUnityAdsLoadListener {
        @Override
        public final void onUnityAdsAdLoaded(String placementId) {
            adLoaded = true;
        }

        @Override
        public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            adLoaded = false;
        }
    }

    private final class AdShowListener implements IUnityAdsShowListener {
        @Override
        public final void onUnityAdsShowStart(String placementId) {
            // intentionally empty
        }

        @Override
        public final void onUnityAdsShowClick(String placementId) {
            // intentionally empty
        }

        /**
         * Clears the flag and requests the next video so a later tap can show it, then starts
         * pendingIntent if one is set. The completion state is not read, so a skipped video leads
         * on the same way as a finished one.
         */
        @Override
        public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            adLoaded = false;
            UnityAds.load("video", loadListener);
            Intent intent = app.promo.InterstitialLauncher.pendingIntent;
            if (intent != null) {
                startActivity(intent);
            }
        }

        /**
         * Passing null as the state works only because onUnityAdsShowComplete never reads it.
         */
        @Override
        public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // A failed show goes on as a finished one: the next video is requested and the pending
            // intent started.
            onUnityAdsShowComplete(placementId, null);
        }
    }
}
