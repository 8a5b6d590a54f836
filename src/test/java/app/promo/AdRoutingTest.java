/*
 * Robolectric tests of where ads lead. They check whether InterstitialLauncher shows a MAX
 * interstitial, the in-house game interstitial or nothing, and which screen opens after each one.
 * They also cover how game links open, how the splash continues after its six-second wait, and how
 * native ad slots fall back to the house card. The tests share InterstitialLauncher's static
 * fields and AdCounters' loading dialog. AppTestSupport supplies idle, idleFor, setOnline, signIn
 * and storeCounts.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.AppTestSupport;
import com.synovik.diamondmaster.R;
import com.synovik.diamondmaster.activity.GameActivity;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.synovik.diamondmaster.activity.MainActivity;
import com.synovik.diamondmaster.activity.TreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdCounters;

@RunWith(RobolectricTestRunner.class)
public class AdRoutingTest extends AppTestSupport {

    /**
     * Builds a login screen and loads a fresh MAX interstitial into InterstitialLauncher's static
     * field, with the listener that closes the loading dialog and reloads after each show. idle()
     * lets the load finish, so the ad is ready when online.
     */
    private LoginActivity loginWithLoadedInterstitial() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        InterstitialLauncher.interstitialAd = new MaxInterstitialAd("inter", login);
        InterstitialLauncher.interstitialAd.setListener(new InterstitialAdListener(login));
        InterstitialLauncher.interstitialAd.loadAd();
        idle();
        return login;
    }

    /**
     * Recognises the in-house interstitial by its close button, so a loading dialog or any other
     * latest dialog doesn't count.
     */
    private static boolean inHouseInterstitialShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.qureka_inter_close_btn) != null;
    }

    @Test
    public void onlyQurekaModeShowsTheInHouseInterstitial() {
        LoginActivity login = loginWithLoadedInterstitial();
        // Turns on only-house mode after the MAX ad has loaded. This proves the mode wins over a
        // ready ad, which is still ready at the end.
        login.getSharedPreferences("spin_it_ad_pref", 0).edit().putBoolean("1ShowOnlyQureka", true).commit();
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        InterstitialLauncher.launchOrShow(tree, new Intent(tree, MainActivity.class));
        assertTrue(inHouseInterstitialShowing());
        assertTrue(InterstitialLauncher.interstitialAd.isReady());
    }

    @Test
    public void aReadyInterstitialShowsAfterTheLoadingDialogAndItsCloseStartsTheGivenScreen() {
        LoginActivity login = loginWithLoadedInterstitial();
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        Intent next = new Intent(tree, MainActivity.class);
        InterstitialLauncher.launchOrShow(tree, next);
        // Nothing has started yet, because the ready ad waits behind the loading dialog.
        assertTrue(AdCounters.adLoadingDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Once the 1000 ms delay is over, the ad has shown, the loading dialog is cleared and the
        // given intent has started. The intent is read from the login activity, the context the
        // interstitial was created with.
        idleFor(1000);
        assertNull(AdCounters.adLoadingDialog);
        assertEquals(next, shadowOf(login).getNextStartedActivity());
        assertTrue(InterstitialLauncher.interstitialAd.isReady());
    }

    @Test
    public void withNoInterstitialLoadedOfflineTheInHouseOneShows() {
        // Going offline before the load leaves the interstitial not ready, which sends
        // launchOrShow to the in-house dialog.
        setOnline(false);
        loginWithLoadedInterstitial();
        assertFalse(InterstitialLauncher.interstitialAd.isReady());
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        InterstitialLauncher.launchOrShow(tree, new Intent(tree, MainActivity.class));
        assertTrue(inHouseInterstitialShowing());
    }

    @Test
    public void theInHouseInterstitialOpensItsGameAndItsCloseStartsThePendingScreen() {
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        // A stored MglID gives the in-house card its game link. Custom Tabs are then made
        // unbindable, so the click falls back to GameActivity with that link as the gameType
        // extra.
        tree.getSharedPreferences("spin_it_ad_pref", 0).edit().putString("MglID", "https://games.example/mgl").commit();
        withoutChrome();
        // useMgl chooses which game the in-house interstitial advertises, so the name shown must
        // be the mgl_games string.
        InterstitialDialog.useMgl = true;
        Intent next = new Intent(tree, MainActivity.class);
        InterstitialLauncher.pendingIntent = next;
        InterstitialDialog.showInterstitial(tree, next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tree.getString(R.string.mgl_games), ((TextView) dialog.findViewById(R.id.game_inter_name)).getText().toString());

        dialog.findViewById(R.id.game_inter_ad_layout).performClick();
        Intent game = shadowOf(tree).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://games.example/mgl", game.getStringExtra("gameType"));

        InterstitialDialog.closeButton.performClick();
        assertEquals(next, shadowOf(tree).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheInHouseInterstitialWithNoPendingScreenOnlyCloses() {
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        InterstitialDialog.useMgl = false;
        // With useMgl false and no pending intent, the card shows qureka_lite, and closing it only
        // dismisses the dialog.
        InterstitialDialog.showInterstitial(tree, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tree.getString(R.string.qureka_lite), ((TextView) dialog.findViewById(R.id.game_inter_name)).getText().toString());
        InterstitialDialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(tree).getNextStartedActivity());
    }

    @Test
    public void gameLinksOpenAsACustomTabWhenChromeBindsElseInGameActivity() {
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        // While Chrome can be bound, the link opens as a Custom Tab, meaning an intent aimed at
        // the Chrome package that carries the session extra.
        GameLinkOpener.launchGame(tree, "Qureka");
        Intent tab = shadowOf(tree).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://YOUR_PUBLISHER_ID.set.qureka.com/", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        idle();

        withoutChrome();
        GameLinkOpener.launchGame(tree, "Qureka");
        Intent page = shadowOf(tree).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void theSplashInOnlyQurekaModeFallsBackToTheInHouseInterstitialWithoutMax() {
        // Seeds the remote ad config with only-house mode on before sign-in. The splash reads it
        // and never creates a MAX interstitial.
        FirebaseDatabase.getInstance().getReference("AdSnapNew/v1_24/1ShowOnlyQureka").setValue(true);
        signInAndCount("uid-q");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertNull(login.interstitialAd);
        // After six seconds SplashContinueTask runs. With no MAX ad, the in-house dialog shows,
        // the splash finishes, and MainActivity waits as the pending intent for the dialog's
        // close.
        idleFor(6000);
        assertTrue(inHouseInterstitialShowing());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), InterstitialLauncher.pendingIntent.getComponent().getClassName());
    }

    @Test
    public void theSplashWithoutAVideoShowsTheReadyMaxInterstitialThenOpensMain() {
        signInAndCount("uid-m");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        // Forces the no-video path after setup, so the six-second step falls through to the ready
        // MAX interstitial.
        login.unityAdLoaded = false;
        idleFor(6000);
        // The splash's MAX path also waits one second behind the loading dialog before
        // MainActivity starts.
        assertTrue(AdCounters.adLoadingDialog.isShowing());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashWithSplashRedirectOpensTheGameAndMainOnReturn() {
        FirebaseDatabase.getInstance().getReference("AdSnapNew/v1_24/1ShowOnlyQureka").setValue(true);
        // SplashRedirect together with only-house mode sends the splash to the game link instead
        // of an interstitial.
        FirebaseDatabase.getInstance().getReference("AdSnapNew/v1_24/SplashRedirect").setValue(true);
        signInAndCount("uid-r");
        org.robolectric.android.controller.ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        idleFor(6000);
        LoginActivity login = controller.get();
        assertEquals("com.android.chrome", shadowOf(login).getNextStartedActivity().getPackage());
        idle();
        // Pausing and resuming stands for the return from the game, and that return is what starts
        // MainActivity.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachAdSlotShowsTheNativeAdOnceLoadedOrTheHouseCard() {
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        idle();
        // Online, the MAX native ad loads: the placeholder label is hidden and the ad view, with
        // its call-to-action button, fills the container.
        assertEquals(View.GONE, tree.adTextView.getVisibility());
        assertNotNull(tree.adContainer.findViewById(R.id.cta_button_ad));

        setOnline(false);
        TreeActivity offline = Robolectric.buildActivity(TreeActivity.class).setup().get();
        idle();
        // Offline, the load fails and the house card fills the slot. Tapping the card opens the
        // game link in a Custom Tab.
        View houseCard = offline.adContainer.findViewById(R.id.qureka_Native_layout);
        assertNotNull(houseCard);
        houseCard.performClick();
        Intent tab = shadowOf(offline).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://YOUR_PUBLISHER_ID.set.qureka.com/", tab.getDataString());
        idle();

        setOnline(true);
        // In only-house mode the house card is already there right after setup, before any idle,
        // so no native load is awaited.
        offline.getSharedPreferences("spin_it_ad_pref", 0).edit().putBoolean("1ShowOnlyQureka", true).commit();
        TreeActivity onlyQureka = Robolectric.buildActivity(TreeActivity.class).setup().get();
        assertNotNull(onlyQureka.adContainer.findViewById(R.id.qureka_Native_layout));
    }

    /** Chrome's Custom Tabs service can't be bound, as on a device without Chrome. */
    private static void withoutChrome() {
        // This applies to the whole application, so every later game launch in the same test also
        // falls back to GameActivity.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /**
     * Signs the uid in and then calls storeCounts with 1. Checked failures are wrapped in
     * AssertionError, so tests fail without declaring exceptions.
     */
    private void signInAndCount(String uid) {
        try {
            signIn(uid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        storeCounts(uid, 1);
    }
}
