/*
 * Drives LoginActivity through launch routing, Google sign-in results, the move notice and the
 * install-referrer upload. It works against the database and preferences that AppTestSupport
 * resets before each test. Each test sets up inputs such as network state, stored user records or
 * a sign-in result handed straight to onActivityResult. It then reads the database back with
 * readValue and checks the "spin_it_pref" and "spin_it_ad_pref" preferences. idle() runs posted
 * work and listener callbacks, and idleFor advances the clock to reach the delayed start of
 * MainActivity.
 */
package com.synovik.diamondmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.AppTestSupport;
import com.synovik.diamondmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.main.ReferrerConnectTask;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    /**
     * setup() runs create, start and resume. The idle() after it lets the activity's database
     * reads and posted work finish before the test inspects the screen.
     */
    private LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Searched from the decor view so the text is found wherever in the window the Snackbar is
     * attached.
     */
    private static TextView snackbarText(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
    }

    @Test
    public void withoutNetworkTheSnackbarOffersRetryWhichRoutesOnceOnline() {
        // Going offline before launch makes the activity show the no-internet Snackbar with a
        // Retry action.
        setOnline(false);
        LoginActivity activity = launch();
        TextView message = snackbarText(activity);
        assertEquals(activity.getString(R.string.msg_no_internet), message.getText().toString());
        View retry = activity.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.retry), ((TextView) retry).getText().toString());

        // A retry while still offline keeps the progress bar showing and never builds the Google
        // sign-in client. Once online, the same retry hides the bar and shows the login form.
        retry.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(activity.googleSignInClient);

        setOnline(true);
        retry.performClick();
        idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.loginLayout.getVisibility());
    }

    @Test
    public void signedOutLaunchShowsTheLoginFormWithAPrivacyLink() {
        LoginActivity activity = launch();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.loginLayout.getVisibility());

        // The privacy text must hold exactly one ClickableSpan, covering the privacy string.
        // Clicking it starts a VIEW intent for privacy_url.
        Spanned text = (Spanned) activity.privacyText.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(activity.getString(R.string.privacy),
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(activity.privacyText);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(activity.getString(R.string.privacy_url), browse.getDataString());
    }

    @Test
    public void googleSignInOfANewUserWritesTheProfileAndOpensMainSixSecondsAfterTheConfig() throws Exception {
        LoginActivity activity = launch();
        activity.googleLoginCard.performClick();
        // The click starts sign-in for a result with request code 9001. That start is also queued
        // as a plain started activity, and taking it off here means the assertNull below only sees
        // starts made after sign-in.
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).getNextStartedActivity();

        // The result goes straight to onActivityResult with the same request code. idle() then
        // lets the sign-in and database writes complete.
        activity.onActivityResult(9001, Activity.RESULT_OK, signInResult("uid-new", "Nina Rao", "nina@example.com"));
        idle();

        Map<?, ?> user = (Map<?, ?>) readValue("Users/uid-new");
        assertEquals("Nina Rao", user.get("name"));
        assertEquals("nina@example.com", user.get("email"));
        // Numbers read back from the database come out as Long, hence 0L. A new user's record
        // starts the checked counts at zero and gets a positive timeStart.
        assertEquals(0L, user.get("coin"));
        assertEquals(0L, user.get("green"));
        assertTrue((Long) user.get("timeStart") > 0);
        SharedPreferences prefs = activity.getSharedPreferences("spin_it_pref", 0);
        assertEquals("uid-new", prefs.getString("uid", null));
        assertEquals("https://example.com/uid-new.png", prefs.getString("photoUrl", null));
        assertTrue(prefs.getBoolean("login_new", false));
        assertEquals(10, prefs.getInt("RewardTime", 0));
        SharedPreferences adPrefs = activity.getSharedPreferences("spin_it_ad_pref", 0);
        // The read defaults hide to 1, so getting 0 shows the activity wrote it along with the
        // interstitial unit id.
        assertEquals("YOUR_APPLOVIN_INTER_AD_UNIT_ID", adPrefs.getString("AppLovin_Inter", null));
        assertEquals(0, adPrefs.getInt("hide", 1));

        // After 5000 ms nothing has started. One more second, 6000 ms in all, starts MainActivity.
        idleFor(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleSignInOfAKnownUserUpdatesTheProfileAndKeepsTheCounts() throws Exception {
        // The stored record already has counts. Sign-in must replace the name but keep coin at 70,
        // and copy coin into numbs and green's 8 into diasg.
        Map<String, Object> known = new HashMap<>();
        known.put("name", "Old Name");
        known.put("email", "kim@example.com");
        known.put("coin", 70);
        known.put("blue", 5);
        known.put("red", 6);
        known.put("yellow", 7);
        known.put("green", 8);
        FirebaseDatabase.getInstance().getReference("Users/uid-kim").setValue(known);
        LoginActivity activity = launch();

        activity.onActivityResult(9001, Activity.RESULT_OK, signInResult("uid-kim", "Kim Lee", "kim@example.com"));
        idle();

        Map<?, ?> user = (Map<?, ?>) readValue("Users/uid-kim");
        assertEquals("Kim Lee", user.get("name"));
        assertEquals(70L, user.get("coin"));
        SharedPreferences prefs = activity.getSharedPreferences("spin_it_pref", 0);
        assertEquals(70, prefs.getInt("numbs", 0));
        assertEquals(8, prefs.getInt("diasg", 0));
        assertEquals(10, prefs.getInt("RewardTime", 0));
    }

    @Test
    public void aRecordUnderTheOldDeviceKeyWithTheSameEmailMovesToTheUid() throws Exception {
        LoginActivity activity = launch();
        // usersRef's key is the device key the activity holds before sign-in. The old record is
        // stored under it with the email the sign-in will carry.
        String deviceKey = activity.usersRef.getKey();
        Map<String, Object> old = new HashMap<>();
        old.put("email", "ana@example.com");
        old.put("coin", 40);
        old.put("blue", 1);
        old.put("red", 2);
        old.put("yellow", 3);
        old.put("green", 4);
        old.put("timeStart", 1000L);
        old.put("time", 2000L);
        FirebaseDatabase.getInstance().getReference("Users").child(deviceKey).setValue(old);

        activity.onActivityResult(9001, Activity.RESULT_OK, signInResult("uid-ana", "Ana Cruz", "ana@example.com"));
        idle();

        // After the move, the device-key node reads null and uid-ana holds the old counts,
        // timeStart 1000 and the new name. Coin 40 and yellow 3 also reach numbs and diasy.
        assertNull(readValue("Users/" + deviceKey));
        Map<?, ?> moved = (Map<?, ?>) readValue("Users/uid-ana");
        assertEquals(40L, moved.get("coin"));
        assertEquals(4L, moved.get("green"));
        assertEquals(1000L, moved.get("timeStart"));
        assertEquals("Ana Cruz", moved.get("name"));
        SharedPreferences prefs = activity.getSharedPreferences("spin_it_pref", 0);
        assertEquals(40, prefs.getInt("numbs", 0));
        assertEquals(3, prefs.getInt("diasy", 0));
    }

    @Test
    public void accountsWithoutAProfilePhotoSignInOnEveryPathAndTheirProfileOpens() throws Exception {
        // uid-lu gets a known record with counts of 1. The device-key record gets counts of 9 plus
        // the email that uid-mo's sign-in will carry, so the loop below meets all three sign-in
        // paths.
        storeCounts("uid-lu", 1);
        LoginActivity activity = launch();
        storeCounts(activity.usersRef.getKey(), 9);
        activity.usersRef.child("email").setValue("mo@example.com");
        activity.usersRef.child("timeStart").setValue(1000L);
        activity.usersRef.child("time").setValue(2000L);

        // A new user, a known one, and one whose record sits under the old device key.
        for (String uid : new String[]{"uid-new", "uid-lu", "uid-mo"}) {
            // uid.substring(4) drops the four-character "uid-" prefix, so uid-mo's email begins
            // with mo and matches the device-key record. Each sign-in has a null photo, and the
            // stored user must then have no photoUrl key.
            activity.onActivityResult(9001, Activity.RESULT_OK, signInResult(uid, "No Photo", uid.substring(4) + "@example.com", null));
            idle();
            Map<?, ?> user = (Map<?, ?>) readValue("Users/" + uid);
            assertEquals("No Photo", user.get("name"));
            assertFalse(user.containsKey("photoUrl"));
            assertEquals(uid, activity.getSharedPreferences("spin_it_pref", 0).getString("uid", null));
        }
        // uid-mo took over the device-key record, so it carries that record's coin count of 9
        // rather than a new user's zero.
        assertEquals(9L, ((Map<?, ?>) readValue("Users/uid-mo")).get("coin"));

        // The profile screen, built after the last photo-less sign-in, still opens and shows its
        // name.
        MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().get();
        assertEquals("No Photo", ((TextView) account.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void aSignInResultWithoutAnAccountShowsTheFailureToastAndStays() {
        LoginActivity activity = launch();
        // A cancelled result with an empty intent carries no account. It must give the failure
        // toast, leave nobody signed in and keep the activity open.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals("Google sign in failed...", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void relaunchWhileSignedInRefreshesRewardTimeAndOpensMain() throws Exception {
        // signIn sets the current user and profile preferences before launch, so the activity
        // takes the signed-in path. Task/RewardTime is set to 12 to see it copied into RewardTime.
        signIn("uid-back");
        storeCounts("uid-back", 5);
        FirebaseDatabase.getInstance().getReference("Task/RewardTime").setValue(12);
        LoginActivity activity = launch();

        assertEquals(12, activity.getSharedPreferences("spin_it_pref", 0).getInt("RewardTime", 0));
        // The relaunch also stamps a positive time on the user record, then opens MainActivity
        // after 6000 ms.
        assertTrue((Long) readValue("Users/uid-back/time") > 0);
        idleFor(6000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadableMigrateNodeShowsTheTransferDialogFromTheSecondDatabase() {
        // Here a Migrate node stored as a map with .read false counts as unreadable in the first
        // database. The move notice then comes from the second database, and the login form stays
        // hidden.
        Map<String, Object> closed = new HashMap<>();
        closed.put(".read", false);
        FirebaseDatabase.getInstance().getReference("Migrate").setValue(closed);
        LoginActivity activity = launch();

        // Play services' own error dialog may come on top of it in this host; the transfer dialog
        // is the one holding m_title.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.findViewById(R.id.m_title) != null).findFirst().get();
        assertEquals("We have moved", ((TextView) dialog.findViewById(R.id.m_title)).getText().toString());
        assertEquals("Lucky Wheel 2", ((TextView) dialog.findViewById(R.id.app_title)).getText().toString());
        assertEquals(View.GONE, activity.loginLayout.getVisibility());
        // The download button must start an intent for the new package's store page checked below.
        dialog.findViewById(R.id.download_btn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.synovik.diamondmaster2",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void whenNeitherDatabaseCanReadTheMoveRoutingGoesOnAsUsual() throws Exception {
        // Both Migrate nodes are closed, the second at SpinIt/Migrate in the database opened by
        // its own URL. No notice appears and routing goes on as usual: signed out shows the login
        // form, and signed in opens MainActivity after 6000 ms.
        Map<String, Object> closed = new HashMap<>();
        closed.put(".read", false);
        FirebaseDatabase.getInstance().getReference("Migrate").setValue(closed);
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://migrate-db.example/")
                .getReference("SpinIt/Migrate").setValue(closed);
        LoginActivity signedOut = launch();
        assertEquals(View.GONE, signedOut.progressBar.getVisibility());
        assertEquals(View.VISIBLE, signedOut.loginLayout.getVisibility());

        signIn("uid-on");
        storeCounts("uid-on", 3);
        LoginActivity signedIn = launch();
        idleFor(6000);
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInstallReferrerIsPushedOnceTheServiceConnectsAndThenMarkedFetched() {
        LoginActivity activity = launch();
        Bundle referrer = new Bundle();
        referrer.putString("install_referrer", "utm_source=test");
        boolean[] ended = new boolean[1];
        // startConnection reports OK at once on the calling thread, so run() fetches and pushes
        // before returning. endConnection records that it was called.
        InstallReferrerClient client = new InstallReferrerClient() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void startConnection(InstallReferrerStateListener listener) {
                listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
            }

            @Override
            public void endConnection() {
                ended[0] = true;
            }

            @Override
            public ReferrerDetails getInstallReferrer() {
                return new ReferrerDetails(referrer);
            }
        };
        new ReferrerConnectTask(activity, client).run();

        // Exactly one child is pushed under InstReferrer, holding the referrer string as
        // ReferrerUrl. The instSource flag in the ad preferences then marks the referrer as
        // fetched.
        Map<?, ?> pushed = (Map<?, ?>) readValue("InstReferrer");
        assertEquals(1, pushed.size());
        assertEquals("utm_source=test", ((Map<?, ?>) pushed.values().iterator().next()).get("ReferrerUrl"));
        assertTrue(activity.getSharedPreferences("spin_it_ad_pref", 0).getBoolean("instSource", false));
        assertTrue(ended[0]);
    }
}
