/*
 * Robolectric tests for the entry screens, the tree hub, the more screen, the account screen and
 * the exit screen, each run against a signed-in user whose database record starts with 25 coins.
 * Each test builds an activity, drains pending work with idle so database callbacks and posted
 * runnables land, and then inspects the started intents, the latest dialog or the view state.
 * Three helpers share this pattern: open builds and settles a screen, nextStarted reads where it
 * navigated, and dialogText reads a view in the latest dialog. Where a fake replaces a service,
 * the test sets it before the call that would use it.
 */
package com.synovik.diamondmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.applovin.exoplayer2.a.KindCallback;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.AppTestSupport;
import com.synovik.diamondmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.promo.InterstitialLauncher;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends AppTestSupport {

    /**
     * Runs before every test, so each screen finds the user signed in and the Users record present
     * unless a test removes or overwrites it.
     */
    @Before
    public void signedIn() throws Exception {
        signIn("uid-main");
        Map<String, Object> user = new HashMap<>();
        user.put("coin", 25);
        FirebaseDatabase.getInstance().getReference("Users/uid-main").setValue(user);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start and resume, and the idle after it lets the first database reads
        // answer before the caller looks at the screen.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are reported by their target class and implicit ones by their action,
        // so one helper serves both; null means nothing was started.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static String dialogText(int id) {
        // Reads from the latest dialog only, so it must follow the call that shows the dialog it
        // means to check.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void mainClosesItsLoadingDialogOnceTheCoinAnswers() {
        // Only create is run, not setup, so the loading dialog can be seen before the coin read
        // answers on the next idle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.progressDialog.isShowing());
        idle();
        assertFalse(activity.progressDialog.isShowing());
        // Passes when the latest dialog is the loading dialog itself, or when some other dialog
        // exists but is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog() != activity.progressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMissingUserIsBlockedAndAFailedReadIsAnErrorWhoseOkLeaves() {
        // With the record gone, the screen's read finds no user and shows the blocked text in the
        // result dialog.
        FirebaseDatabase.getInstance().getReference("Users/uid-main").removeValue();
        MainActivity blocked = open(MainActivity.class);
        assertEquals(blocked.getString(R.string.blocked), dialogText(R.id.congo_description));

        Map<String, Object> hidden = new HashMap<>();
        // A record holding .read set to false makes the next read fail, so the second screen takes
        // the error branch rather than the blocked one.
        hidden.put(".read", false);
        FirebaseDatabase.getInstance().getReference("Users/uid-main").setValue(hidden);
        MainActivity failed = open(MainActivity.class);
        assertEquals(failed.getString(R.string.sw_error), dialogText(R.id.congo_description));
        // OK on the error dialog must close the screen itself, not just the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlow() {
        MainActivity activity = open(MainActivity.class);
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        // The fake has to replace the field before the update info is fetched, or the real manager
        // would be used.
        activity.appUpdateManager = updates;
        updates.setUpdateAvailable(25);
        AppUpdateInfo[] info = new AppUpdateInfo[1];
        // The listener stores the result in a one-slot array because a lambda can only assign
        // through an effectively final reference.
        updates.getAppUpdateInfo().addOnSuccessListener(result -> info[0] = result);
        idle();
        // The fetched info is handed straight to the success callback, and with an update marked
        // available it must open the immediate flow.
        new KindCallback(activity, 4).onSuccess(info[0]);
        assertTrue(updates.isImmediateFlowVisible());
    }

    @Test
    public void mainsButtonsRouteAsTheirNamesSay() {
        MainActivity activity = open(MainActivity.class);
        activity.startClick(null);
        // Start first shows the in-house interstitial, recognised by its close button, while the
        // tree screen waits in the launcher's pending intent until the ad is closed.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.qureka_inter_close_btn) != null);
        assertEquals(TreeActivity.class.getName(), InterstitialLauncher.pendingIntent.getComponent().getClassName());

        activity.rateClick(null);
        // The rating link is the store URL with the app's package name appended.
        assertEquals(activity.getString(R.string.play_store_url) + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.shareClick(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which is pulled out to check that its text
        // carries the share line.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.share_detail)));

        activity.onBackPressed();
        // Back reaches the exit screen only after idle, so the launch is posted rather than made
        // inline.
        idle();
        assertEquals(ExitActivity.class.getName(), nextStarted(activity));

        activity.gif.performClick();
        assertEquals("com.android.chrome", shadowOf(activity).getNextStartedActivity().getPackage());
        // Drains whatever the click posted, so nothing from this test lands in the next one.
        idle();
    }

    @Test
    public void startWithStartRedirectOpensTheGameThenTreeOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // With StartRedirect true, start sends the user to a browser package first instead of
        // going straight to the tree screen.
        activity.getSharedPreferences("spin_it_ad_pref", 0).edit().putBoolean("StartRedirect", true).commit();
        activity.startClick(null);
        assertEquals("com.android.chrome", shadowOf(activity).getNextStartedActivity().getPackage());
        idle();
        // The pause and resume pair stands for the user returning from the browser, and only then
        // is the tree screen started.
        controller.pause().resume();
        assertEquals(TreeActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void treesButtonsOpenTheWheelsAndWalletThroughTheVideoAndMoreDirectly() {
        TreeActivity activity = open(TreeActivity.class);
        activity.gotoMainSpin(null);
        // The spin, bumper and wallet buttons each need an idle before their screen starts, while
        // More starts at once with no idle.
        idle();
        assertEquals(MainSpinner.class.getName(), nextStarted(activity));
        activity.gotoBumper(null);
        idle();
        assertEquals(BumperSpinner.class.getName(), nextStarted(activity));
        activity.gotoWallet(null);
        idle();
        assertEquals(CollectionActivity.class.getName(), nextStarted(activity));
        activity.openMore(null);
        assertEquals(MoreActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void moreScreenEntries() {
        // A hide value of 0 is what keeps the history row visible; the next test sets 1 and sees
        // it gone.
        context.getSharedPreferences("spin_it_ad_pref", 0).edit().putInt("hide", 0).commit();
        MoreActivity activity = open(MoreActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hist_layout).getVisibility());

        activity.gotoContact(null);
        // Contact starts a chooser, and the email intent inside it has the support address as the
        // scheme-specific part of its data.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.email_add), email.getData().getSchemeSpecificPart());

        activity.gotoFaqs(null);
        Dialog faqs = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(R.id.ans_tv1).contains("100/200/300"));
        faqs.findViewById(R.id.ok_btn).performClick();
        // OK on the answers dialog dismisses that dialog.
        assertFalse(faqs.isShowing());

        activity.gotoHistory(null);
        idle();
        assertEquals(History.class.getName(), nextStarted(activity));
        activity.gotoPrivacy(null);
        assertEquals(activity.getString(R.string.privacy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        // With an interstitial set, profile does not start the account screen at once; it leaves
        // it in the pending intent to launch after the ad.
        InterstitialLauncher.interstitialAd = new MaxInterstitialAd("inter", activity);
        activity.gotoProfile(null);
        assertEquals(MyAccount.class.getName(), InterstitialLauncher.pendingIntent.getComponent().getClassName());
    }

    @Test
    public void moreHidesHistoryUnlessHideIsZero() {
        context.getSharedPreferences("spin_it_ad_pref", 0).edit().putInt("hide", 1).commit();
        MoreActivity activity = open(MoreActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.hist_layout).getVisibility());
    }

    @Test
    public void logoutSignsOutClearsLoginNewAndStartsLoginAsANewTask() throws InterruptedException {
        MoreActivity activity = open(MoreActivity.class);
        activity.gotoLogout(null);
        // Firebase sign-out takes effect as soon as gotoLogout runs, before the Google sign-out
        // callback fires.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Google's sign-out task needs Play services, which the host lacks: its completion is
        // handed the listener that gotoLogout registers.
        new KindCallback(activity, 5).onComplete(Tasks.forResult(null));
        // The default true in this read means the assertion only passes if login_new was actually
        // written as false.
        assertFalse(activity.getSharedPreferences("spin_it_pref", 0).getBoolean("login_new", true));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts in a new task and this screen finishes, so back cannot return to
        // the signed-out screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
        // The host has no Play services: Google's sign-out fails on its handler thread and ends in
        // Play services' error dialog, which is let land here rather than in a later test.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); i++) {
            // Waits at most 100 rounds of 20 ms, about two seconds, and stops as soon as an
            // AlertDialog is the latest dialog.
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void myAccountShowsTheStoredProfile() {
        // The stored count of 340 must show as the string "340" on the account screen.
        context.getSharedPreferences("spin_it_pref", 0).edit().putInt("numbs", 340).commit();
        MyAccount activity = open(MyAccount.class);
        assertEquals("Test User", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("uid-main@example.com", ((TextView) activity.findViewById(R.id.email_tv)).getText().toString());
        assertEquals("340", ((TextView) activity.findViewById(R.id.numbs_tv)).getText().toString());
    }

    @Test
    public void exitReviewsOrFinishesTheTask() {
        ExitActivity activity = open(ExitActivity.class);
        // Review opens the same store link as rate on the main screen, store URL plus package
        // name.
        activity.findViewById(R.id.review_btn).performClick();
        assertEquals(activity.getString(R.string.play_store_url) + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.finish_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
