/*
 * MainActivity is the home screen. It shows a fullscreen animated menu and a loading dialog, and
 * it subscribes to the user's coin value in Firebase Realtime Database. Depending on a stored
 * preference, it either loads a Unity video ad and an AppLovin MAX native ad or inflates a local
 * promo card. Three pieces of state tie the handlers together. isAdLoaded is written by the Unity
 * callbacks and read on back press. isNewBie carries a start-button redirect into onResume. The
 * static InterstitialLauncher.pendingIntent holds the screen to open once an ad finishes.
 */
package com.synovik.diamondmaster.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import com.applovin.exoplayer2.a.KindCallback;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.synovik.diamondmaster.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.skyfishjy.library.RippleBackground;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import main.CoinValueListener;
import main.DialogButtonListener;
import app.main.MenuClickListener;
import main.NativeAdLoadListener;
import main.UpdateInfoListener;

import app.promo.GameLinkOpener;
import app.promo.HistoryDbHelper;
import app.promo.InterstitialDialog;
import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;
import app.promo.UserIdHelper;

/**
 * Registers itself as the Unity initialization listener in onCreate, but readiness is tracked only
 * through adLoadListener.
 */
public class MainActivity extends AppCompatActivity implements IUnityAdsInitializationListener {
    public static final int UPDATE_REQUEST_CODE = 100;
    /**
     * Static, so one helper is shared across instances, and each onCreate replaces it with one
     * bound to the newest activity.
     */
    public static HistoryDbHelper appHelper;
    public DatabaseReference coinRef;
    public CoinValueListener coinListener;
    public AppUpdateManager appUpdateManager;
    public ProgressDialog progressDialog;
    public ImageView startIv, rateIv, shareIv;
    public ImageView gif;
    public LinearLayout main_layout;
    public MaxAd nativeAd;
    public MaxNativeAdView nativeAdView;
    public FrameLayout frameLayout;
    public TextView Native_ad_textview;
    /**
     * Set by startClick just before the redirect and consumed once by the next onResume.
     */
    public boolean isNewBie = false;

    /**
     * Decides in onBackPressed whether a Unity video plays before the exit screen; it is true only
     * between a successful load and the end of a show.
     */
    public boolean isAdLoaded = false;

    /**
     * Reuses the congratulation dialog layout for errors with its image hidden. errorType 1 shows
     * the blocked text and 2 shows the sw_error text; any other value leaves the description as
     * the layout defines it. Because the dialog is not cancelable, the ok button's
     * DialogButtonListener is the exit the shown code provides.
     */
    public static void ShowErrorMsg(MainActivity activity, int errorType) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.congo_dialog);
        dialog.setCancelable(false);

        ImageView c_img = dialog.findViewById(R.id.win_img);
        TextView congo_title = dialog.findViewById(R.id.congo_title);
        TextView congo_des = dialog.findViewById(R.id.congo_description);
        c_img.setVisibility(View.GONE);
        congo_title.setText(activity.getResources().getString(R.string.sorry));
        if (errorType == 1) {
            congo_des.setText(activity.getResources().getString(R.string.blocked));
        } else if (errorType == 2) {
            congo_des.setText(activity.getResources().getString(R.string.sw_error));
        }

        View ok_btn = dialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new DialogButtonListener(activity, dialog, 1));
        dialog.show();
        // Clears the dialog window's default frame so only the layout's own background is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is measured without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        // Shown before any ad or database work starts, and it cannot be dismissed by the user.
        progressDialog.show();

        Native_ad_textview = findViewById(R.id.native_textview_ad);
        frameLayout = findViewById(R.id.frame_Native_container_ad);

        // With the preference set, neither ad SDK is touched and the local card goes straight into
        // frameLayout. Otherwise isAdLoaded stays false until the Unity load callback reports
        // success.
        if(!PrefsStore.isOnlyQurekaShown(this)){
            UnityAds.initialize(getApplicationContext(), "", false, this);
            // Requested right after initialize, and the outcome arrives on adLoadListener under
            // the same "video" placement used in onBackPressed.
            UnityAds.load("video", adLoadListener);

            // Maps each view id of the custom layout onto a native ad asset, so the MAX SDK fills
            // that layout instead of its default template.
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
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(PrefsStore.getNativeId(this), this);
            nativeAdLoader.loadAd(nativeAdView);
            nativeAdLoader.setNativeAdListener(new NativeAdLoadListener(this, nativeAdLoader));

        }else{
            showNativeAd();
        }

        FirebaseApp fApp = FirebaseApp.getInstance();
        // Builds the path Users/<user id>/coin. The listener is attached only at the end of
        // onCreate, once views and appHelper exist.
        coinRef = FirebaseDatabase.getInstance(fApp).getReference().child("Users").child(UserIdHelper.getUserId(this)).child("coin");

        FirebaseApp notificationApp = FirebaseApp.getInstance();
        FirebaseDatabase.getInstance(
                notificationApp
        ).getReference().child("Notification");

        main_layout = findViewById(R.id.main_layout);

        startIv = findViewById(R.id.start_icon);
        rateIv = findViewById(R.id.rate_icon);
        shareIv = findViewById(R.id.share_icon);

        gif = findViewById(R.id.mgl_gif);


        RequestBuilder<GifDrawable> requestBuilder = Glide.with(this).asGif();
        requestBuilder = requestBuilder.load(R.drawable.mgl_game_gif);
        requestBuilder.into(gif);
        // The gif uses MenuClickListener code 0, while the promo card in showNativeAd uses code 1.
        gif.setOnClickListener(new MenuClickListener(this, 0));
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new KindCallback(this, 4));
        // The same Animation object drives all three icons, so they blink in step.
        Animation blink1 = AnimationUtils.loadAnimation(this, R.anim.twinkle1);
        startIv.startAnimation(blink1);
        shareIv.startAnimation(blink1);
        rateIv.startAnimation(blink1);
        RippleBackground rippleBackground = findViewById(R.id.wavesEffect);
        rippleBackground.startRippleAnimation();
        appHelper = new HistoryDbHelper(this);
        coinListener = new CoinValueListener(this);
        // Stays registered until startClick or onDestroy removes it.
        coinRef.addValueEventListener(coinListener);
    }

    /**
     * Hides the placeholder text and inflates the promo layout. frameLayout is passed only for
     * layout parameters, which is why attachToRoot is false.
     */
    public void showNativeAd() {
        Native_ad_textview.setVisibility(View.GONE);
        LayoutInflater adInflater = LayoutInflater.from(this);
        View view = adInflater.inflate(R.layout.ad_mgl_native, frameLayout, false);
        RelativeLayout mgl_Native_layout = view.findViewById(R.id.mgl_Native_layout);
        mgl_Native_layout.setOnClickListener(new MenuClickListener(this,1 ));

        ShimmerTextView shimmerTextView = view.findViewById(R.id.adTitle);

        new Shimmer().start(shimmerTextView);
        // Clearing first means repeated calls leave exactly one card in the container.
        frameLayout.removeAllViews();
        frameLayout.addView(view);


    }

        @Override
    public void onResume() {
        super.onResume();
        // Set when the start button redirected to the game link; continue to TreeActivity on return.
        if (isNewBie) {
            // Reset before navigating, so a later resume does not open TreeActivity again.
            isNewBie = false;
            Intent i = new Intent(MainActivity.this, TreeActivity.class);
            startActivity(i);
        }
        // Re-queried on every resume with UpdateInfoListener code 0; onCreate uses a separate
        // KindCallback with code 4.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(this, 0));
    }

    public void rateClick(View v) {
        // The package name is appended directly to the play_store_url string, so that string must
        // end where the app id belongs.
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.play_store_url) + getPackageName()));
        startActivity(browserIntent);
    }

    public void shareClick(View v) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
        // The text is a newline, share_detail, another newline, and then the same store URL built
        // as in rateClick.
        shareIntent.putExtra("android.intent.extra.TEXT", (("\n" + getResources().getString(R.string.share_detail) + "\n")) + getResources().getString(R.string.play_store_url) + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share link:"));
    }

    /**
     * Detaches the coin listener first, so coin updates stop once the user leaves through start.
     * StartRedirect defaults to false, so the interstitial path is taken unless the preference was
     * written elsewhere.
     */
    public void startClick(View v) {

        if (coinRef != null) {
            if (coinListener != null) {
                coinRef.removeEventListener(coinListener);
            }
        }

        android.content.SharedPreferences prefs =
                getSharedPreferences("spin_it_ad_pref", MODE_PRIVATE);

        boolean isRedirect = prefs.getBoolean("StartRedirect", false);

        if (isRedirect) {
            // Must be set before launching, because onResume checks it when the user returns.
            isNewBie = true;

            GameLinkOpener.launchGame(this,"");

        } else {
            Intent i = new Intent(MainActivity.this, TreeActivity.class);
            // Stored before the dialog shows, so any component that finishes an ad can read the
            // destination from InterstitialLauncher.
            InterstitialLauncher.pendingIntent = i;

            InterstitialDialog.showInterstitial(this, i);
        }

    }

    /**
     * super is never called, so back never closes this activity directly. ExitActivity is opened
     * either from adShowListener after a Unity video or by InterstitialLauncher.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(MainActivity.this, ExitActivity.class);

        InterstitialLauncher.pendingIntent = i;

        if (isAdLoaded) {

            UnityAds.show(
                    this,
                    "video",
                    new UnityAdsShowOptions(),
                    adShowListener
            );

        } else {

            InterstitialLauncher.launchOrShow(this, i);

        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This can be the second removal of the same listener if startClick already ran.
        coinRef.removeEventListener(coinListener);
    }

    /**
     * Updates isAdLoaded for the "video" placement on each load result.
     */
    public final IUnityAdsLoadListener adLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {

            isAdLoaded = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

            isAdLoaded = false;
        }
    };

    public final IUnityAdsShowListener adShowListener =
            new IUnityAdsShowListener() {

                @Override
                public void onUnityAdsShowStart(String placementId) {}

                @Override
                public void onUnityAdsShowClick(String placementId) {}

                @Override
                public void onUnityAdsShowComplete(
                        String placementId,
                        UnityAds.UnityAdsShowCompletionState state) {

                    // Clearing and reloading means a later back press uses Unity only after a
                    // fresh load succeeds.
                    isAdLoaded = false;

                    UnityAds.load("video", adLoadListener);

                    // Whichever of startClick or onBackPressed wrote the static intent last
                    // decides the destination. It is not cleared here.
                    Intent pendingIntent = InterstitialLauncher.pendingIntent;
                    if (pendingIntent != null) {

                        startActivity(pendingIntent);
                    }
                }

                // The state is passed as null, which is safe because onUnityAdsShowComplete never
                // reads it.
                @Override
                public void onUnityAdsShowFailure(
                        String placementId,
                        UnityAds.UnityAdsShowError error,
                        String message) {

                    // A failed show goes on as a finished one, so back still leads to the exit screen.
                    onUnityAdsShowComplete(placementId, null);
                }
            };

    /**
     * Left empty. The load call in onCreate does not wait for this callback.
     */
    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

    }
}
