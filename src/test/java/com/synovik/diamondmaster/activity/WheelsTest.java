/*
 * Robolectric tests for the two prize wheels, the main spinner and the bumper spinner. They cover
 * layout, prizes per slot, the spin counter, the video offer that refills spins and leaving
 * mid-spin. The setup stores 5 spins left, a refill of 10, 50 coins and diamonds 1, 2, 3 and 4 for
 * blue, red, yellow and green, and it zeroes the static counters the screens add winnings to. A
 * test clicks start, overwrites the chosen slot while the wheel turns, then runs the clock forward
 * so the spin ends and pays that slot. stripUnderArrow works out from view geometry which strip
 * really sits under the arrow, so the shown result can be checked against the drawn wheel.
 */
package com.synovik.diamondmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.AppTestSupport;
import com.synovik.diamondmaster.R;
import com.synovik.diamondmaster.Spinner.LuckyWheel;
import com.synovik.diamondmaster.Spinner.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdCounters;
import model.WheelItem;
import particles.ParticleView;

@RunWith(RobolectricTestRunner.class)
public class WheelsTest extends AppTestSupport {
    private SharedPreferences prefs;

    @Before
    public void signedInWithSpins() throws Exception {
        signIn("uid-wheel");
        prefs = context.getSharedPreferences("spin_it_pref", 0);
        // RewardTimeVar is the spins left and RewardTime the value a refill sets it to, as the
        // refill tests show: 0 becomes 10.
        prefs.edit().putInt("RewardTimeVar", 5).putInt("RewardTime", 10).putInt("numbs", 50)
                .putInt("diasb", 1).putInt("diasr", 2).putInt("diasy", 3).putInt("diasg", 4).commit();
        // These counters are static and outlive an activity, so they are reset here to keep totals
        // from one test out of the next.
        AdCounters.coin = 0;
        AdCounters.blue = 0;
    }

    private static <T extends android.app.Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void eachWheelFillsTheScreenWidthDrawsEightStripsAndShowsTheCounts() {
        MainSpinner main = open(MainSpinner.class);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, main.luckyWheel.getLayoutParams().width);
        // Each wheel has eight strips, and the last one's extra bitmap is set, which shows the
        // strip bitmaps were built.
        assertEquals(8, main.luckyWheel.wheelView.items.size());
        assertNotNull(main.luckyWheel.wheelView.items.get(7).bitmap1);
        // Drawing onto a square bitmap as wide as the screen runs the wheel's draw code on the
        // real strips.
        main.luckyWheel.wheelView.draw(new Canvas(Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)));
        assertEquals("5", text(main, R.id.spin_tv));
        assertEquals("50", text(main, R.id.numbs_tv));
        assertEquals("4", text(main, R.id.diasg_tv));

        BumperSpinner bumper = open(BumperSpinner.class);
        assertEquals(width, bumper.wheel.getLayoutParams().width);
        assertEquals(8, bumper.wheel.wheelView.items.size());
        assertEquals("2", text(bumper, R.id.diasr_tv));
    }

    @Test
    public void theMainWheelPaysTheSlotsCoinsAndOneDiamondOfItsColour() {
        MainSpinner main = open(MainSpinner.class);
        main.startButton.performClick();
        assertTrue(main.isSpinning);
        assertFalse(main.startButton.isClickable());
        int slot = main.selectedIndex;
        assertTrue(slot >= 1 && slot <= 8);
        // The slot is replaced while the wheel is still turning, and the payout uses the value
        // present when the spin ends.
        main.selectedIndex = 7;
        idleFor(10000);

        // Slot 7 pays 80 coins: 50 becomes 130, the static coin counter gains 80, yellow goes from
        // 3 to 4 and one spin is used, 5 to 4.
        assertEquals(130, prefs.getInt("numbs", 0));
        assertEquals(80, AdCounters.coin);
        assertEquals(4, prefs.getInt("diasy", 0));
        assertEquals(4, prefs.getInt("RewardTimeVar", 0));
        assertEquals("130", text(main, R.id.numbs_tv));
        assertEquals("4", text(main, R.id.diasy_tv));
        assertEquals("You won 80 Coins", dialogText(R.id.congo_description));

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The start button stays unclickable until OK on the result dialog.
        assertTrue(main.startButton.isClickable());
        assertFalse(main.isSpinning);
    }

    @Test
    public void theBumperWheelPaysAThousandCoinsWithABurstAtSlotFour() {
        BumperSpinner bumper = open(BumperSpinner.class);
        // Taken before the spin, so the first view added to the content afterwards is the particle
        // burst shown on a slot 4 win.
        List<View> added = addedToContent(bumper);
        bumper.startButton.performClick();
        bumper.slotCount = 4;
        idleFor(10000);
        // Slot 4 on the bumper wheel adds 1000 coins: 50 becomes 1050.
        assertEquals(1050, prefs.getInt("numbs", 0));
        assertEquals(bumper.getString(R.string.won_bumper_coin), dialogText(R.id.congo_description));
        ParticleView burst = (ParticleView) added.get(0);
        // The burst has been taken out of the view tree by the time the result dialog shows.
        assertNull(burst.getParent());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(bumper.startButton.isClickable());
    }

    /** The strip under the arrow's tip, from where the arrow stands and how far the wheel has turned. */
    private static WheelItem stripUnderArrow(LuckyWheel wheel) {
        View arrow = wheel.arrowImage;
        WheelView face = wheel.wheelView;
        // atan2 gives the angle of the arrow's bottom tip around the wheel's centre. Its arguments
        // are the vertical offset of the tip and the horizontal offset of the arrow's middle.
        double degrees = Math.toDegrees(Math.atan2(arrow.getBottom() - (face.getTop() + face.getBottom()) / 2.0,
                (arrow.getLeft() + arrow.getRight() - face.getLeft() - face.getRight()) / 2.0));
        // Turns the screen angle into an angle on the face. Java's % keeps the sign, so an arrow
        // straight above the centre at -90 degrees with no rotation gives -90, then 270.
        double onFace = ((degrees - face.getRotation()) % 360 + 360) % 360;
        // Each strip spans 360/8 = 45 degrees, so 270 falls in strip 6.
        return face.items.get((int) (onFace / (360.0 / face.items.size())));
    }

    private boolean shows(Bitmap image, int drawable) {
        // True only when the decoded resource matches the strip's bitmap pixel for pixel.
        return BitmapFactory.decodeResource(context.getResources(), drawable).sameAs(image);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theStripUnderTheArrowIsTheOneWhosePrizeTheResultNames() {
        MainSpinner main = open(MainSpinner.class);
        main.startButton.performClick();
        idleFor(10000);
        Bitmap coins = stripUnderArrow(main.luckyWheel).bitmap;
        int[] images = {R.drawable.c_4, R.drawable.c_6, R.drawable.c_8, R.drawable.c_10, R.drawable.c_40, R.drawable.c_60, R.drawable.c_80, R.drawable.c_100};
        int[] amounts = {4, 6, 8, 10, 40, 60, 80, 100};
        List<String> named = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            if (shows(coins, images[i])) {
                named.add("You won " + amounts[i] + " Coins");
            }
        }
        // Exactly one coin image must match the strip under the arrow, and the result text must
        // name that strip's amount.
        assertEquals(Collections.singletonList(dialogText(R.id.congo_description)), named);

        BumperSpinner bumper = open(BumperSpinner.class);
        bumper.startButton.performClick();
        // The wheel turns to slot 4, the coin pot, in place of the random slot.
        bumper.slotCount = 4;
        // spinTo(4) makes the drawn wheel stop on the slot that will be paid, so the strip under
        // the arrow can be checked against it.
        bumper.wheel.spinTo(4);
        idleFor(10000);
        assertTrue(shows(stripUnderArrow(bumper.wheel).bitmap1, R.drawable.coin_pot));
        assertEquals(bumper.getString(R.string.won_bumper_coin), dialogText(R.id.congo_description));
    }

    @Test
    public void theBumperWheelPaysTwoOfEachDiamondAtSlotEightOncePerDayAndNothingElsewhere() {
        BumperSpinner bumper = open(BumperSpinner.class);
        bumper.startButton.performClick();
        bumper.slotCount = 8;
        idleFor(10000);
        // Slot 8 adds two of every colour, blue 1 to 3 and green 4 to 6, pays no coins and sets
        // TrueJack.
        assertEquals(3, prefs.getInt("diasb", 0));
        assertEquals(6, prefs.getInt("diasg", 0));
        assertEquals(50, prefs.getInt("numbs", 0));
        assertTrue(prefs.getBoolean("TrueJack", false));
        assertEquals(bumper.getString(R.string.won_bumper_diamond), dialogText(R.id.congo_description));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        // With TrueJack set, the rest of the day's spins never land on slot 8.
        for (int i = 0; i < 4; i++) {
            bumper.startButton.performClick();
            assertTrue(bumper.slotCount != 8);
            // Slot 2 is forced after the check, so each of these spins ends in the better-luck
            // result and pays nothing.
            bumper.slotCount = 2;
            idleFor(10000);
            assertEquals(bumper.getString(R.string.better_luck), dialogText(R.id.congo_description));
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        }
        // Blue stays at 3, so the diamond prize was paid only once.
        assertEquals(3, prefs.getInt("diasb", 0));
    }

    @Test
    public void theMainWheelsResultOkShowsAnAdWhenThreeSpinsAreLeftElseTheInHouseOne() {
        // Starting from 4, the first spin leaves 3, the count at which OK loads an ad.
        prefs.edit().putInt("RewardTimeVar", 4).commit();
        MainSpinner main = open(MainSpinner.class);
        main.startButton.performClick();
        idleFor(10000);
        // With no video ready, OK shows the ad-loading dialog; after the wait the static dialog is
        // cleared to null.
        main.videoReady = false;
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(AdCounters.adLoadingDialog.isShowing());
        idleFor(1000);
        assertNull(AdCounters.adLoadingDialog);

        main.startButton.performClick();
        idleFor(10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The next spin leaves 2, so OK shows the in-house interstitial with its close button
        // instead.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.qureka_inter_close_btn));
    }

    @Test
    public void withoutSpinsStartOffersAVideoThatRefillsThem() {
        prefs.edit().putInt("RewardTimeVar", 0).commit();
        MainSpinner main = open(MainSpinner.class);
        main.startButton.performClick();
        // With 0 spins, start offers a video instead of spinning.
        assertEquals(main.getString(R.string.watch_video), dialogText(R.id.congo_description));
        assertFalse(main.isSpinning);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        // Accepting the offer refills the spins to RewardTime, 10, and the counter text shows it.
        assertEquals(10, prefs.getInt("RewardTimeVar", 0));
        assertEquals("10", text(main, R.id.spin_tv));

        prefs.edit().putInt("RewardTimeVar", 0).commit();
        BumperSpinner bumper = open(BumperSpinner.class);
        bumper.startButton.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.cancel_btn).performClick();
        assertFalse(offer.isShowing());
        // Cancel closes the offer and the count stays at 0.
        assertEquals(0, prefs.getInt("RewardTimeVar", 0));
    }

    @Test
    public void withNoVideoReadyTheOfferOpensTheGameAndRefillsTheSpinsOnReturn() {
        // Offline, no video can be ready, so OK opens a browser package instead.
        setOnline(false);
        prefs.edit().putInt("RewardTimeVar", 0).commit();
        org.robolectric.android.controller.ActivityController<BumperSpinner> controller =
                Robolectric.buildActivity(BumperSpinner.class).setup();
        idle();
        BumperSpinner bumper = controller.get();
        bumper.startButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("com.android.chrome", shadowOf(bumper).getNextStartedActivity().getPackage());
        idle();
        // The refill waits for the user's return, shown here by pause and resume, so the count is
        // still 0 at this point.
        assertEquals(0, prefs.getInt("RewardTimeVar", 0));
        controller.pause().resume();
        assertEquals(10, prefs.getInt("RewardTimeVar", 0));
        assertEquals("10", text(bumper, R.id.spin_tv));
    }

    @Test
    public void backWhileTurningWarnsElseSavesTheCountsAndLeaves() {
        MainSpinner main = open(MainSpinner.class);
        main.startButton.performClick();
        // Taken after start, while the wheel turns, so the snackbar from back is the first view
        // added.
        List<View> added = addedToContent(main);
        main.onBackPressed();
        idle();
        TextView message = added.get(0).findViewById(R.id.snackbar_text);
        assertEquals(main.getString(R.string.cant_leave), message.getText().toString());
        assertFalse(main.isFinishing());
        // The spin still finishes normally after the warning, and its result dialog is closed
        // before trying back again.
        idleFor(10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        AdCounters.coin = 77;
        AdCounters.green = 9;
        main.onBackPressed();
        idle();
        Map<?, ?> user = (Map<?, ?>) readValue("Users/uid-wheel");
        // Back saves the static counters to the user's record, read back as Long, and closes the
        // screen.
        assertEquals(77L, user.get("coin"));
        assertEquals(9L, user.get("green"));
        assertTrue(main.isFinishing());
    }
}
