/*
 * Runs the sign-in screen. On create it binds the views and starts Unity Ads, then either builds
 * database references and chooses a route or, when offline, shows a retry snackbar. With no
 * signed-in user, AdConfigListener reads Migrate and ends in the login form or a transfer dialog.
 * A signed-in user with login_new set goes through UserCheckListener toward a Task read, and one
 * without it is signed out. Google sign-in results come back through onActivityResult into a
 * Firebase credential sign-in. Unity and AppLovin MAX ad callbacks lead on to MainActivity, and
 * redirectOnResume puts that step off until the user returns from an opened game link.
 */
package com.synovik.diamondmaster.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.synovik.diamondmaster.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.main.AppsFlyerInitListener;
import app.main.ButtonClickListener;
import app.main.LoginConfigListener;
import app.main.ReferrerConnectTask;
import app.main.RetryClickListener;

import app.promo.GameLinkOpener;
import app.promo.InterstitialDialog;
import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;
import app.promo.UserIdHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.SpinPayload;

import app.handlers.StartButtonClickListener;

import app.ads.AdCounters;

import app.listeners.ClickListener;

public class LoginActivity extends AppCompatActivity implements MaxAdListener, IUnityAdsInitializationListener {
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;
    public ProgressDialog loadingDialog;
    public MaxInterstitialAd interstitialAd;
    /**
     * progressBar covers startup routing. progressBar1 is made visible only while the Migrate read
     * for a flagged signed-in user runs.
     */
    public ProgressBar progressBar,progressBar1;
    public RelativeLayout loginLayout;
    public CardView googleLoginCard;
    public DatabaseReference usersRef;
    public DatabaseReference usersBaseRef;
    public Query timeRef;
    public Query timeCheckRef;
    public Query adSnapRef;
    public Query migrateRef;
    public Query taskRef;
    /**
     * Set just before an external game link is launched. When the user comes back, onResume sees
     * it and opens MainActivity.
     */
    public boolean redirectOnResume = false;
    /**
     * Written by loadListener: true after a successful load and false after a failed one.
     */
    public boolean unityAdLoaded = false;
    /**
     * A single background thread that runs the install-referrer connection away from the main
     * thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public TextView privacyText;

    public final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            unityAdLoaded = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            unityAdLoaded = false;
        }
    };

    public final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowClick(String placementId) {
        }

        // The completion state is ignored. Whether the ad was skipped or finished, the user goes
        // on to MainActivity and this screen closes.
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            LoginActivity activity = LoginActivity.this;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            LoginActivity activity = LoginActivity.this;
            // After a failed Unity show, the fallbacks are tried in order: a ready MAX
            // interstitial, then the SplashRedirect game link, then the in-house launcher.
            if (activity.interstitialAd != null && activity.interstitialAd.isReady()) {
                AdCounters.showAdLoading(activity);
                // The loading indicator from showAdLoading stays up for one second before
                // LoginInterstitialTask runs.
                new Handler().postDelayed(new LoginInterstitialTask(activity), 1000L);
            } else if (activity.getSharedPreferences("spin_it_ad_pref", 0).getBoolean("SplashRedirect", false)) {
                // Set before the game link opens, so that onResume can finish the step to
                // MainActivity on return.
                activity.redirectOnResume = true;
                GameLinkOpener.launchGame(activity, "Qureka");
            } else {
                // The intent is stored in InterstitialLauncher.pendingIntent and also passed to the
                // launcher, so the dialog can tell where to go next.
                InterstitialLauncher.launchOrShow(activity, InterstitialLauncher.pendingIntent = new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        init();
        // This activity is the initialization listener. Both the success and the failure callback
        // go on to start AppLovin.
        UnityAds.initialize(getApplicationContext(),
                "YOUR_UNITY_GAME_ID", false, LoginActivity.this);
        // When offline, fields such as usersRef, taskRef and firebaseAuth stay null until
        // setupDatabaseAndRouting runs.
        boolean internetAvailable = UserIdHelper.isNetworkAvailable(this);
        if (internetAvailable) {
            setupDatabaseAndRouting();
        } else {
            showNoInternetSnackbar();
        }
    }

    /**
     * Shows a blocking dialog that can't be cancelled, built from values read from the database.
     * A missing field reaches here as null: its text stays empty and its logo is not loaded.
     */
    public static void showTransferDialog(LoginActivity activity, String title, String description, String appTitle, String appLogoUrl, String appLink) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.transfer_dialog);
        dialog.setCancelable(false);
        TextView titleView = dialog.findViewById(R.id.m_title);
        TextView descriptionView = dialog.findViewById(R.id.m_descp);
        TextView appTitleView = dialog.findViewById(R.id.app_title);
        ImageView appLogoView = dialog.findViewById(R.id.app_logo);
        ImageView downloadButton = dialog.findViewById(R.id.download_btn);
        titleView.setText(title);
        descriptionView.setText(description);
        appTitleView.setText(appTitle);
        Picasso.get().load(appLogoUrl).into(appLogoView);
        downloadButton.setOnClickListener(new ButtonClickListener(activity, appLink, 0));
        dialog.show();
        // The window background is made transparent, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Reads the AdSnapNew/v1_24 node once and passes it to LoginConfigListener. The reference is
     * kept in adSnapRef and kept synced.
     */
    public static void loadAdSnapConfig(LoginActivity activity) {
        activity.adSnapRef = FirebaseDatabase.getInstance().getReference().child("AdSnapNew").child("v1_24");
        activity.adSnapRef.keepSynced(true);
        LoginConfigListener configListener = new LoginConfigListener(activity);
        activity.adSnapRef.addListenerForSingleValueEvent(configListener);
    }

    /**
     * The snackbar is indefinite, so it stays until the user acts on it. Retry goes to
     * RetryClickListener with mode 1. The action text is red and the message is white.
     */
    public void showNoInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry),new RetryClickListener(1,this,snackbar));
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The first child of the snackbar layout is cast to SnackbarContentLayout to reach the
        // action button and recolour it.
        View view = snackbarLayout.getChildAt(0);
        ((SnackbarContentLayout) view).getActionView().setTextColor(Color.RED);
        TextView txtSnk = snackbarLayout.findViewById(R.id.snackbar_text);
        txtSnk.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Builds the database references and picks the route. init must run first, because this method
     * uses progressBar, progressBar1, loginLayout, googleLoginCard and privacyText.
     */
    public void setupDatabaseAndRouting() {

        FirebaseDatabase.getInstance().getReference().child("AppsFlyer").addListenerForSingleValueEvent(new AppsFlyerInitListener(this));



        // The install referrer is fetched, on the executor thread, only while instSource in
        // spin_it_ad_pref is false.
        boolean instSource = getSharedPreferences("spin_it_ad_pref", 0).getBoolean("instSource", false);

        if (!instSource) {

            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            ReferrerConnectTask fetchReferrerRunnable = new ReferrerConnectTask(this, referrerClient);
           executor.execute(fetchReferrerRunnable);

        }

        migrateRef = FirebaseDatabase.getInstance().getReference().child("Migrate");

        // The key is "35" followed by thirteen digits, one per Build string, each being that
        // string's length mod 10. For example, a BRAND of "google" (length 6) gives 6. The same
        // device always gives the same key. Different devices whose strings have matching lengths
        // share a key.
        usersRef = FirebaseDatabase.getInstance().getReference().child("Users").child("35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10)); //13 digits

        usersBaseRef = FirebaseDatabase.getInstance().getReference().child("Users");
        taskRef = FirebaseDatabase.getInstance().getReference().child("Task");
        // time and timeCheck sit under the id from UserIdHelper, not under the Build-derived key
        // used by usersRef.
        timeRef = FirebaseDatabase.getInstance().getReference().child("Users").child(UserIdHelper.getUserId(this)).child("time");

        timeCheckRef = FirebaseDatabase.getInstance().getReference().child("Users").child(UserIdHelper.getUserId(this)).child("timeCheck");

        usersRef.keepSynced(true);
        taskRef.keepSynced(true);
        timeRef.keepSynced(true);
        timeCheckRef.keepSynced(true);


        googleSignInClient = GoogleSignIn.getClient(this, AdCounters.signInOptions);
        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // Closes a loading dialog left showing from an earlier sign-in attempt before the route is
        // chosen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (currentUser != null) {
            PrefsStore.prefs = getSharedPreferences("spin_it_pref", 0);
            // Only a user with login_new set in spin_it_pref keeps the session. Anyone else is
            // signed out of both Firebase and Google and shown the login form.
            boolean flag = PrefsStore.prefs.getBoolean("login_new",false);
            if(!flag) {
                FirebaseAuth.getInstance().signOut();
                googleSignInClient.signOut();
                progressBar.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            } else {
                progressBar1.setVisibility(View.VISIBLE);
                migrateRef.addListenerForSingleValueEvent(new UserCheckListener(LoginActivity.this));
            }
        } else {
            migrateRef.addListenerForSingleValueEvent(new AdConfigListener(this));

        }
        googleLoginCard.setOnClickListener(new StartButtonClickListener(this, 3));
        // LinkMovementMethod is what lets the ClickableSpan below respond to taps.
        privacyText.setClickable(true);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        String text = getString(R.string.term_privacy);
        String span = getString(R.string.privacy);

        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens privacy_url from resources in whatever app handles ACTION_VIEW for it.
                Uri privacyUri = Uri.parse(getResources().getString(R.string.privacy_url));
                Intent browseIntent = new Intent(Intent.ACTION_VIEW) ;
                browseIntent.setData(privacyUri);
                startActivity(browseIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#174C48"));
                ds.isUnderlineText();
            }
        };
        // The span covers the first occurrence of the privacy string inside the terms text. For
        // example, with "Terms & Privacy" and "Privacy", start is 8 and the end is 7 + 8 = 15.
        int start = text.indexOf(span);
        int end = text.indexOf(span);
        ss.setSpan(clickableSpan, start, span.length() + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(ss);

    }

    /**
     * Binds the views that routing and the listeners use later. It must run before
     * setupDatabaseAndRouting.
     */
    public void init() {
        loginLayout= findViewById(R.id.login_layout);
        progressBar = findViewById(R.id.progress_bar);
        progressBar1 = findViewById(R.id.progress_bar1);
        privacyText = findViewById(R.id.tvPrivacy);
        googleLoginCard = findViewById(R.id.loginGoogle);
        ImageView quImg = findViewById(R.id.qureka_native);
        quImg.setOnClickListener(new ClickListener(this,2));

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is treated as a Google sign-in result, whatever the request code. Any
        // ApiException, including a cancelled sign-in, only shows a toast.
        super.onActivityResult(requestCode, resultCode, data);
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            firebaseAuthWithGoogle(account);
        } catch (ApiException e) {
            Toast.makeText(this, "Google sign in failed...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates one non-cancellable loading dialog on first use and reuses it afterwards. The dialog
     * stays up while the credential sign-in runs. SpinPayload with mode 5 handles completion, and
     * its listener is bound to this activity's lifecycle.
     */
    public void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        if (loadingDialog == null) {
           loadingDialog = new ProgressDialog(this);
           loadingDialog.setMessage(getString(R.string.loading));
           loadingDialog.setIndeterminate(true);
           loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        // Only the ID token is used; the access token passed is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(),null);
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this,new SpinPayload(this,5));

    }




    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdCounters.dismissAdLoading();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Closing the MAX interstitial leads to MainActivity and closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed display also hides the loading indicator and moves on to MainActivity.
            AdCounters.dismissAdLoading();
            startActivity(new Intent(this, MainActivity.class));
            finish();
    }

    @Override
    public void onInitializationComplete() {
        // AppLovin is set to MAX mediation and started once Unity initialization reports back.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (redirectOnResume) {
            // Cleared before navigating, so each game-link return produces only one redirect.
            redirectOnResume = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
