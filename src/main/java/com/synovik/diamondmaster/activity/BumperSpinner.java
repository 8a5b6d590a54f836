/*
 * Runs the spin screen: it shows a LuckyWheel, fills counters from PrefsStore, and on back press
 * saves the coin and colour counts to the user's Firebase Realtime Database node. onCreate calls
 * init first for views, the database reference, sounds, the eight wheel items and the daily flag
 * reset. It then loads ads, sizes the wheel and border to the screen width, and wires the items,
 * the start button and the spin result handler. Rewards from the AppLovin rewarded ad, the Unity
 * rewarded placement and a pending refresh in onResume all reset the reward-time value and
 * redisplay it in spinCountText.
 */
package com.synovik.diamondmaster.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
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
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import callbacks.SpinPayload;

import app.handlers.StartButtonClickListener;

import app.main.CoinCounterUpdater;
import app.main.RewardedAdListenerImpl;
import app.main.SnackbarActionListener;

import model.WheelItem;

import app.ads.AdCounters;

import app.promo.PrefsStore;
import app.promo.UserIdHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The activity itself is the AppLovin rewarded-ad and revenue listener and the Unity Ads
 * initialization listener.
 */
public class BumperSpinner extends AppCompatActivity implements MaxRewardedAdListener, MaxAdRevenueListener, IUnityAdsInitializationListener {

    public LuckyWheel wheel;
    public DatabaseReference userDatabase;
    public MediaPlayer positiveSound, spinSound;
    /**
     * videoAdReady and rewardedAdReady follow the last Unity load result for each placement, and
     * they go back to false after any show ends or fails. onBackPressed reads spinning to decide
     * whether leaving is allowed.
     */
    public boolean spinning = false, pendingRefresh = false, videoAdReady = false, rewardedAdReady = false;
    /**
     * Holds the WheelItem list built in init, which onCreate hands to WheelView.items.
     */
    public ArrayList items;
    public TextView spinCountText, coinsText, blueText, redText, yellowText, greenText;
    public Animation spinAnimation;
    public RelativeLayout blueLayout, redLayout, yellowLayout, greenLayout;
    public ImageView borderImage, startButton;
    public MaxRewardedAd rewardedAd;
    public MaxInterstitialAd interstitialAd;

    public int slotCount;

    /**
     * Calls super.onBackPressed so the activity closes without re-entering the overridden
     * onBackPressed, which would start another save.
     */
    public void finishAfterSave(ProgressDialog dialog) {
        dialog.dismiss();
        super.onBackPressed();
    }

    /**
     * Animates an integer from i to j over 1000 ms, and CoinCounterUpdater receives each frame for
     * textView.
     */
    public final void animateText(int i, int j, TextView textView) {
        ValueAnimator coinAnimator = ValueAnimator.ofInt(i, j);
        coinAnimator.setDuration(1000);
        coinAnimator.addUpdateListener(new CoinCounterUpdater(textView, 0));
        coinAnimator.start();
    }

    /**
     * Must run after setContentView, because every lookup here uses findViewById on the inflated
     * layout.
     */
    public final void init() {
        wheel = (LuckyWheel) findViewById(R.id.lucky_wheel);

        // Set text to the views by finding respective ID
        spinCountText = (TextView) findViewById(R.id.spin_tv);
        coinsText = (TextView) findViewById(R.id.numbs_tv);
        blueText = (TextView) findViewById(R.id.diasb_tv);
        redText = (TextView) findViewById(R.id.diasr_tv);
        yellowText = (TextView) findViewById(R.id.diasy_tv);
        greenText = (TextView) findViewById(R.id.diasg_tv);
        blueLayout = findViewById(R.id.diasb_rel);
        redLayout = findViewById(R.id.diasr_rel);
        yellowLayout = findViewById(R.id.diasy_rel);
        greenLayout = findViewById(R.id.diasg_rel);
        borderImage = findViewById(R.id.spinner_border);

        // resolve the database URL from the Firebase options
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // If neither a database URL nor a project ID is configured, the DatabaseException is
        // thrown out of init, and so out of onCreate.
        firebaseApp.checkNotDeleted();
        FirebaseOptions options = firebaseApp.options;
        String databaseUrl = options.databaseUrl;
        if (databaseUrl == null) {
            firebaseApp.checkNotDeleted();
            String projectId = options.projectId;
            if (projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            firebaseApp.checkNotDeleted();
            // Without an explicit URL, the default Realtime Database host is built from the
            // project ID.
            databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
        }

        // Points at Users/<user id>, the node that onBackPressed updates.
        userDatabase = FirebaseDatabase.getInstance(firebaseApp, databaseUrl).getReference()
                .child("Users").child(UserIdHelper.getUserId(this));

        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.twinkle2);
        spinSound = MediaPlayer.create(this, R.raw.spinner);
        positiveSound = MediaPlayer.create(this, R.raw.positive);

        // Counters come from stored preferences, so the screen shows saved values before any spin
        // or database read.
        spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(this)));
        coinsText.setText(String.valueOf(PrefsStore.getSpinCount(this)));
        blueText.setText(String.valueOf(PrefsStore.getDaysBlue(this)));
        redText.setText(String.valueOf(PrefsStore.getDaysRed(this)));
        yellowText.setText(String.valueOf(PrefsStore.getDaysYellow(this)));
        greenText.setText(String.valueOf(PrefsStore.getDaysGreen(this)));

        // Initialize the lucky wheel items with color segments and images
        ArrayList<WheelItem> arrayList = new ArrayList<>();
        // Eight items alternate strip2 and strip1 colours, starting with strip2. WheelView gives
        // each one 360/8 = 45 degrees, starting at angle 0 and moving clockwise, so item 0 spans
        // 0–45 and item 7 spans 315–360. Only item 3 (coin_pot) and item 7 (doubledip, dia_coll)
        // carry images other than blank.
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.blank)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.blank)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.blank)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.coin_pot)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.blank)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.blank)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip2), BitmapFactory.decodeResource(getResources(), R.drawable.blank), BitmapFactory
                .decodeResource(getResources(), R.drawable.blank)));
        arrayList.add(new WheelItem(getResources().getColor(R.color.spinner_strip1), BitmapFactory.decodeResource(getResources(), R.drawable.doubledip), BitmapFactory
                .decodeResource(getResources(), R.drawable.dia_coll)));

        items = arrayList;

        // PrefsStore's static fields are shared state. pendingKey is today's date in the default
        // locale format, and pendingValue is the date last stored under sp_CKdate.
        PrefsStore.prefs = getSharedPreferences("spin_it_pref", MODE_PRIVATE);
        PrefsStore.pendingKey = java.text.DateFormat.getDateInstance().format(new Date());
        PrefsStore.pendingValue = PrefsStore.prefs.getString("sp_CKdate", "");

        // On the first init whose date string differs from the stored one, or when none is stored,
        // today is saved and TrueJack is set back to false. This happens at most once per date
        // string.
        if (PrefsStore.pendingValue.equalsIgnoreCase("") || !PrefsStore.pendingKey.equals(PrefsStore.pendingValue)) {
            PrefsStore.editor = PrefsStore.prefs.edit();
            PrefsStore.editor.putString("sp_CKdate", PrefsStore.pendingKey);
            PrefsStore.editor.putBoolean("TrueJack", false);
            PrefsStore.editor.apply();
        }
    }

    @Override
    public final void onBackPressed() {
        // Saving and leaving happen only while no spin is running; otherwise a snackbar is shown
        // and the activity stays.
        if (!spinning) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please Wait...Setting your data...");
            dialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so the user waits until the database write
            // completes.
            dialog.setCancelable(false);
            dialog.show();

            // The values come from AdCounters statics. updateChildren writes only these five keys
            // under the user node and leaves its other children as they are.
            HashMap<String, Object> data = new HashMap<>();
            data.put("coin", AdCounters.coin);
            data.put("blue", AdCounters.blue);
            data.put("red", AdCounters.red);
            data.put("yellow", AdCounters.yellow);
            data.put("green", AdCounters.green);

            Task saveTask = userDatabase.updateChildren(data);
            // addOnCompleteListener fires on success and on failure alike, so the screen closes
            // either way.
            saveTask.addOnCompleteListener(task -> finishAfterSave(dialog));
            return;
        }
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.cant_leave), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.ok), new SnackbarActionListener(snackbar, 0));
        // The action button is reached as the first child of the snackbar view, cast to
        // SnackbarContentLayout, then recoloured yellow while the message text is set to white.
        TextView bumperSpinView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        bumperSpinView.setTextColor(Color.YELLOW);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen flag is set before setContentView, so the layout is inflated into the
        // fullscreen window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bumper_spinner);
        init();

        // When PrefsStore.isOnlyQurekaShown returns true, this block is skipped and interstitialAd
        // and rewardedAd stay null.
        if (!PrefsStore.isOnlyQurekaShown(this)) {
            // Initialize Video Ad
            UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, this);
            // Both Unity placements load in parallel, and each load listener sets its own ready
            // flag.
            UnityAds.load("video", videoLoadListener);
            UnityAds.load("rewardedVideo", rewardedLoadListener);

            // Initialize Interstitial Ad
            interstitialAd = new MaxInterstitialAd(PrefsStore.getInterstitialId(this), this);
            interstitialAd.setListener(new RewardedAdListenerImpl(this));
            interstitialAd.loadAd();

            // Initialize Rewarded Ad
            SharedPreferences prefs = getSharedPreferences("spin_it_ad_pref", MODE_PRIVATE);
            // The rewarded ad unit ID is read from spin_it_ad_pref, with the literal default used
            // when no value is stored.
            String rewardAppLovinId = prefs.getString("AppLovin_Reward", "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID");
            rewardedAd = MaxRewardedAd.getInstance(rewardAppLovinId, this);
            rewardedAd.setListener(this);
            rewardedAd.loadAd();
        }

        // Both the wheel and the border become squares as wide as the screen. For example, 1080
        // pixels gives a 1080×1080 wheel with 1080/8 = 135 pixels of padding per side, and a
        // border with 1080/30 = 36.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wheel.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = dm.widthPixels;
        int padding = params.width / 8;
        wheel.setLayoutParams(params);
        wheel.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams bParam = (RelativeLayout.LayoutParams) borderImage.getLayoutParams();
        bParam.width = dm.widthPixels;
        bParam.height = dm.widthPixels;
        int bPadding = bParam.width / 30;
        borderImage.setLayoutParams(bParam);
        borderImage.setPadding(bPadding, bPadding, bPadding, bPadding);

        WheelView wheelView = wheel.wheelView;
        // onDraw divides by items.size(), so the list is assigned here and a redraw is requested
        // with the eight items.
        wheelView.items = items;
        wheelView.invalidate();
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new StartButtonClickListener(this, 1));

        // Through LuckyWheel, the SpinPayload is stored as the WheelView's wheelListener.
        wheel.setLuckyWheelReachTheTarget(new SpinPayload(this, 4));

        // The positive sound plays whenever spinAnimation starts, and nothing happens on end or
        // repeat.
        spinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation spin) {
                positiveSound.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {

    }

    /**
     * The loading indicator is dismissed once the rewarded ad is actually on screen.
     */
    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        AdCounters.dismissAdLoading();
    }

    /**
     * A new load is requested as soon as the ad closes, so another is ready for the next show.
     */
    @Override
    public final void onAdHidden(MaxAd maxAd) {
        // Reset the ad
        rewardedAd.loadAd();
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {

    }

    /**
     * A failed load is retried at once, with no delay or retry limit.
     */
    @Override
    public final void onAdLoadFailed(String s, MaxError maxError) {
        // Reset the ad
        rewardedAd.loadAd();
    }

    /**
     * A completed rewarded video resets the reward-time value and shows the new value.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onRewardedVideoCompleted(MaxAd maxAd) {
        PrefsStore.resetRewardTimeVar(this);
        spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(this)));
    }

    @Override
    public final void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {

    }

    /**
     * When display fails, the loading indicator is dismissed just as on success, and a new ad is
     * requested.
     */
    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdCounters.dismissAdLoading();
        // Reset the ad
        rewardedAd.loadAd();
    }

    /**
     * Unity initialization results are not acted on, since readiness is tracked per placement
     * through the load listeners.
     */
    @Override
    public final void onInitializationComplete() {
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when onCreate passes it to UnityAds.load.
     */
    public final IUnityAdsLoadListener videoLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            videoAdReady = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            videoAdReady = false;
        }
    };

    /**
     * Whether the video show completes or fails, the ready flag is cleared and the "video"
     * placement is loaded again.
     */
    public final IUnityAdsShowListener videoShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            videoAdReady = false;
            // Load the ad again
            UnityAds.load("video", videoLoadListener);
        }

        @Override
        public void onUnityAdsShowStart(String s) {

        }

        @Override
        public void onUnityAdsShowClick(String s) {

        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            videoAdReady = false;
            // Load the ad again
            UnityAds.load("video", videoLoadListener);
        }
    };

    /**
     * Tracks whether the "rewardedVideo" placement has a loaded ad.
     */
    public final IUnityAdsLoadListener rewardedLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            rewardedAdReady = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            rewardedAdReady = false;
        }
    };

    /**
     * Clears the rewarded flag and reloads the placement after every show. The reward itself is
     * applied only in onUnityAdsShowComplete.
     */
    public final IUnityAdsShowListener rewardedShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            rewardedAdReady = false;
            // Load the ad again
            UnityAds.load("rewardedVideo", rewardedLoadListener);
        }

        @Override
        public void onUnityAdsShowStart(String s) {

        }

        @Override
        public void onUnityAdsShowClick(String s) {

        }

        // Runs for any completion state value, resetting the reward-time value and refreshing
        // spinCountText after the reload request.
        @SuppressLint("SetTextI18n")
        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            rewardedAdReady = false;
            // Load the ad again
            UnityAds.load("rewardedVideo", rewardedLoadListener);

            // Reset the Reward Time Variable
            PrefsStore.resetRewardTimeVar(BumperSpinner.this);

            spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(BumperSpinner.this)));
        }
    };

    /**
     * A pendingRefresh set elsewhere is consumed once here: the flag is cleared first, then the
     * reward-time value is reset and redisplayed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            PrefsStore.resetRewardTimeVar(this);
            spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(BumperSpinner.this)));
        }
    }

    /**
     * Releases both MediaPlayers, which cannot be played after this.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        spinSound.release();
        positiveSound.release();
    }

    /**
     * The reward is handled in onRewardedVideoCompleted instead, so nothing is done here.
     */
    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {

    }
}
