/*
 * Runs the spinning-wheel screen. init() binds the views, opens the user's node under Users in the
 * Realtime Database, loads the sounds and stored counters, and builds eight wheel strips. onCreate
 * sizes the wheel to the screen width and hands those strips to its WheelView. Unless the stored
 * promo-only flag is set, onCreate also starts Unity Ads loading for two placements and sets up
 * AppLovin interstitial and rewarded ads. The listener classes keep videoReady and rewardReady
 * matched to what is loaded and reload after each show, and a finished rewarded ad resets the
 * stored reward counter shown in spinCountText. Back is refused while isSpinning is true;
 * otherwise the AdCounters totals are written to the user's node and the screen closes once that
 * write completes.
 */
package com.synovik.diamondmaster.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.synovik.diamondmaster.R;
import com.synovik.diamondmaster.Spinner.LuckyWheel;
import com.synovik.diamondmaster.Spinner.WheelView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.main.InterstitialAdListener;
import app.main.SnackbarActionListener;

import app.promo.PrefsStore;
import app.promo.UserIdHelper;

import app.handlers.StartButtonClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import callbacks.SpinPayload;

import app.ads.AdCounters;

import model.WheelItem;

public class MainSpinner extends AppCompatActivity implements MaxRewardedAdListener, MaxAdRevenueListener, IUnityAdsInitializationListener {

    public LuckyWheel luckyWheel;
    public TextView spinCountText, numberText, blueDiamondText, redDiamondText, yellowDiamondText, greenDiamondText;
    public RelativeLayout blueDiamondLayout, redDiamondLayout, yellowDiamondLayout, greenDiamondLayout;
    public Animation twinkleAnimation;
    public ImageView startButton, spinnerBorder;
    public int selectedIndex;
    /**
     * Read only in onBackPressed here; it has to stay true for the whole spin or the leave guard
     * lets the user out mid-spin and save the counters early.
     */
    public boolean isSpinning = false;
    /**
     * Consumed by onResume, which clears it before resetting the stored reward counter so a later
     * resume does not reset again.
     */
    public boolean needsRefresh = false;
    /**
     * True only between a successful load of the "video" placement and its next show, failed show
     * or failed load.
     */
    public boolean videoReady = false;
    /**
     * Same lifecycle as videoReady, for the "rewardedVideo" placement.
     */
    public boolean rewardReady = false;
    /**
     * Stays null in promo-only mode, because onCreate then skips every ad setup step.
     */
    public MaxInterstitialAd interstitialAd;
    public DatabaseReference userRef;
    public MediaPlayer spinSound, positiveSound;
    /**
     * Raw list of WheelItem filled by init(); onCreate assigns this same list to the wheel view,
     * so the slices follow the order init adds them.
     */
    public ArrayList stripItems;
    /**
     * Kept as single final instances so each reload after a show can pass the same listener back
     * to UnityAds.load.
     */
    public final VideoLoadListener videoLoadListener = new VideoLoadListener();
    public final VideoShowListener videoShowListener = new VideoShowListener();
    public final RewardLoadListener rewardLoadListener = new RewardLoadListener();
    public final RewardShowListener rewardShowListener = new RewardShowListener();
    /**
     * Created only when ad setup runs; the MAX callbacks below reload through it, and this
     * activity is registered as the listener of this one ad only.
     */
    public MaxRewardedAd rewardedAd;

    // ========================= UNITY ADS LISTENERS =========================

    public class VideoLoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // Only records readiness; a failed load below clears the flag without retrying, so it
            // stays false until some later load succeeds.
            videoReady = true;
        }
        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            videoReady = false;
        }
    }

    /**
     * Shown or failed, a "video" ad is used up. Both outcomes clear videoReady and request a fresh
     * load with the same listener, so the flag turns true again only when that load succeeds.
     */
    public class VideoShowListener implements IUnityAdsShowListener {
        @Override
        public void onUnityAdsShowStart(String placementId) {}
        @Override
        public void onUnityAdsShowClick(String placementId) {}
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            videoReady = false;
            UnityAds.load("video", videoLoadListener);
        }
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            videoReady = false;
            UnityAds.load("video", videoLoadListener);
        }
    }

    public class RewardLoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            rewardReady = true;
        }
        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            rewardReady = false;
        }
    }

    /**
     * Same reload cycle as VideoShowListener, for the "rewardedVideo" placement, except that a
     * completed show also grants the reward.
     */
    public class RewardShowListener implements IUnityAdsShowListener {
        @Override
        public void onUnityAdsShowStart(String placementId) {}
        @Override
        public void onUnityAdsShowClick(String placementId) {}
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            rewardReady = false;
            UnityAds.load("rewardedVideo", rewardLoadListener);
        }
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // The completion state is not checked, so any completion passed in, skipped or
            // watched, resets the counter below.
            rewardReady = false;
            UnityAds.load("rewardedVideo", rewardLoadListener);
            // Resets the stored reward counter, then reads it back so the text shows exactly what
            // resetRewardTimeVar stored.
            PrefsStore.resetRewardTimeVar(MainSpinner.this);
            spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(MainSpinner.this)));
        }
    }

    /**
     * AppLovin's counterpart of the Unity reward path; it resets and redisplays the same stored
     * counter.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        PrefsStore.resetRewardTimeVar(MainSpinner.this);
        spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(MainSpinner.this)));
    }

    /**
     * Grants nothing; the reward is applied in onRewardedVideoCompleted instead.
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    /**
     * Closes the loading indicator held in AdCounters once the ad is actually on screen.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdCounters.dismissAdLoading();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
    }

    /**
     * Starts loading the next rewarded ad as soon as one is dismissed, so another is ready for the
     * next request.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    /**
     * Requests again immediately, with no delay and no retry limit.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // onAdDisplayed will not fire for this ad, so the loading indicator is closed here before
        // a new load starts.
        AdCounters.dismissAdLoading();
        rewardedAd.loadAd();
    }

    /**
     * Empty because onCreate requests loads right after initialize without waiting for this
     * callback.
     */
    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }

    /**
     * Counts textView from startValue to endValue over one second, writing each animated int. For
     * 5 to 8 the text steps through 5, 6, 7, 8, though frame timing can repeat or skip values. A
     * descending range works too, because ofInt interpolates either way.
     */
    public void animateTextCount(final int startValue, final int endValue, final TextView textView) {
        final ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(1000); // 1 second animation
        animator.addUpdateListener(animator1 -> textView.setText(String.valueOf(animator1.getAnimatedValue())));
        animator.start();
    }

    /**
     * Must run after setContentView, since every findViewById reads the inflated layout. It must
     * also run before onCreate's sizing code, which uses luckyWheel, spinnerBorder and stripItems
     * set here.
     */
    public void init() {
        luckyWheel = findViewById(R.id.lucky_wheel);
        spinCountText = findViewById(R.id.spin_tv);
        numberText = findViewById(R.id.numbs_tv);
        blueDiamondText = findViewById(R.id.diasb_tv);
        redDiamondText = findViewById(R.id.diasr_tv);
        yellowDiamondText = findViewById(R.id.diasy_tv);
        greenDiamondText = findViewById(R.id.diasg_tv);
        blueDiamondLayout = findViewById(R.id.diasb_rel);
        redDiamondLayout = findViewById(R.id.diasr_rel);
        yellowDiamondLayout = findViewById(R.id.diasy_rel);
        greenDiamondLayout = findViewById(R.id.diasg_rel);
        spinnerBorder = findViewById(R.id.spinner_border);

        // Resolve the Realtime Database URL, falling back to the project's default one
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Throws if the default FirebaseApp was deleted, before its options are read.
        firebaseApp.checkNotDeleted();
        FirebaseOptions options = firebaseApp.options;
        String databaseUrl = options.databaseUrl;
        if (databaseUrl == null) {
            firebaseApp.checkNotDeleted();
            String projectId = options.projectId;
            if (projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
        }
        // Each user's counters live at Users/<id from UserIdHelper>; onBackPressed writes through
        // this reference.
        userRef = FirebaseDatabase.getInstance(firebaseApp, databaseUrl).getReference().child("Users").child(UserIdHelper.getUserId(this));

        twinkleAnimation = AnimationUtils.loadAnimation(this, R.anim.twinkle2);
        // MediaPlayer.create returns null if a raw resource cannot be prepared; onDestroy releases
        // both players.
        spinSound = MediaPlayer.create(this, R.raw.spinner);
        positiveSound = MediaPlayer.create(this, R.raw.positive);

        // spinCountText shows the reward counter, while the spin count goes to numberText.
        spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(this)));
        numberText.setText(String.valueOf(PrefsStore.getSpinCount(this)));
        blueDiamondText.setText(String.valueOf(PrefsStore.getDaysBlue(this)));
        redDiamondText.setText(String.valueOf(PrefsStore.getDaysRed(this)));
        yellowDiamondText.setText(String.valueOf(PrefsStore.getDaysYellow(this)));
        greenDiamondText.setText(String.valueOf(PrefsStore.getDaysGreen(this)));

        // Build wheel items
        ArrayList strips = new ArrayList();
        // Eight strips alternate two colours, each with a value image and a gem image; the gems
        // cycle sapphire, ruby, imperial, emerald twice.
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.c_60), BitmapFactory.decodeResource(getResources(), R.drawable.sapphire)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.c_10), BitmapFactory.decodeResource(getResources(), R.drawable.ruby)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.c_8), BitmapFactory.decodeResource(getResources(), R.drawable.imperial)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.c_100), BitmapFactory.decodeResource(getResources(), R.drawable.emerald)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.c_6), BitmapFactory.decodeResource(getResources(), R.drawable.sapphire)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.c_40), BitmapFactory.decodeResource(getResources(), R.drawable.ruby)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.c_80), BitmapFactory.decodeResource(getResources(), R.drawable.imperial)));
        strips.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.c_4), BitmapFactory.decodeResource(getResources(), R.drawable.emerald)));
        stripItems = strips;
    }

    /**
     * Calls super.onBackPressed directly, so this class's override, with its save path, does not
     * run a second time.
     */
    private void dismissDialogAndExit(ProgressDialog dialog) {
        dialog.dismiss();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While a spin runs, leaving is refused with a snackbar and nothing is saved.
        if (isSpinning) {
            Snackbar funSnack = Snackbar.make(findViewById(android.R.id.content), getString(R.string.cant_leave), Snackbar.LENGTH_LONG);
            funSnack.setAction(getString(R.string.ok), new SnackbarActionListener(funSnack, 1));
            // Recolours the message white and the action yellow by reaching into the snackbar's
            // views; the cast of child 0 to SnackbarContentLayout depends on the Material
            // snackbar's own layout.
            ViewGroup snackView = (ViewGroup) funSnack.getView();
            ((TextView) snackView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            ((SnackbarContentLayout) snackView.getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
            funSnack.show();
        } else {
            // The non-cancellable dialog blocks the screen until the write below finishes, so the
            // user cannot press back again during the save.
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...Setting your data...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();

            // Only these five keys are written; updateChildren leaves the node's other children
            // untouched.
            HashMap<String, Object> diasMap = new HashMap<>();
            diasMap.put("coin", AdCounters.coin);
            diasMap.put("blue", AdCounters.blue);
            diasMap.put("red", AdCounters.red);
            diasMap.put("yellow", AdCounters.yellow);
            diasMap.put("green", AdCounters.green);

            // Closes the screen on completion whether the write succeeded or failed, since the
            // task result is not checked.
            userRef.updateChildren(diasMap).addOnCompleteListener(task -> dismissDialogAndExit(progress));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the layout is inflated without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_main_spinner);
        init();

        // In promo-only mode no ad SDK is initialised or loaded, which leaves interstitialAd and
        // rewardedAd null.
        if (!PrefsStore.isOnlyQurekaShown(this)) {
            UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, this);
            UnityAds.load("video", videoLoadListener);
            UnityAds.load("rewardedVideo", rewardLoadListener);
            interstitialAd = new MaxInterstitialAd(PrefsStore.getInterstitialId(this), this);
            interstitialAd.setListener(new InterstitialAdListener(this));
            interstitialAd.loadAd();
            // The rewarded unit ID comes from the "AppLovin_Reward" entry of the ad preferences,
            // with a fixed default when that entry is absent.
            rewardedAd = MaxRewardedAd.getInstance(getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE).getString("AppLovin_Reward", "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID"), this);
            rewardedAd.setListener(this);
            rewardedAd.loadAd();
        }

        // Screen sizing
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) luckyWheel.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        // Everything is sized from the display width. For example, 1080 px gives a 1080 by 1080
        // wheel with 135 px padding, and below, a border with 36 px padding.
        int wheelPadding = screenWidth / 8;
        luckyWheel.setLayoutParams(lp);
        luckyWheel.setPadding(wheelPadding, wheelPadding, wheelPadding, wheelPadding);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) spinnerBorder.getLayoutParams();
        lp2.width = screenWidth;
        lp2.height = screenWidth;
        int borderPadding = screenWidth / 30;
        spinnerBorder.setLayoutParams(lp2);
        spinnerBorder.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);

        WheelView wheelView = luckyWheel.wheelView;
        wheelView.items = stripItems;
        // Redraws the wheel view now that its items are set.
        wheelView.invalidate();

        // Start button
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new StartButtonClickListener(this, 4));

        // Spin completion callback
        luckyWheel.setLuckyWheelReachTheTarget(new SpinPayload(this, 6));
        twinkleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                // The positive sound plays each time the twinkle animation starts; its other
                // callbacks do nothing.
                positiveSound.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            PrefsStore.resetRewardTimeVar(this);
            spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(this)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees both players; neither may be used after this point.
        spinSound.release();
        positiveSound.release();
    }
}
