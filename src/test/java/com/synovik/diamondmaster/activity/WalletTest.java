/*
 * Robolectric tests for the wallet path: the collection screen shows the diamond counts, the
 * reward screen lists leaderboards and checks each card's threshold, the redeem screen validates
 * and records a request, and the history screen lists past requests. The setup writes the same
 * counts to both shared preferences and the user's database record: blue 250 and red, yellow and
 * green 300 each, plus 500 coins. Many assertions depend on those two copies agreeing. A redeem
 * takes a tier's amount off the database record first, then writes a request and a history entry
 * under one new key, then saves a local SQLite row. A refused write stops every later step.
 */
package com.synovik.diamondmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.AppTestSupport;
import com.synovik.diamondmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.promo.HistoryDbHelper;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {
    /**
     * The spin_it_pref store that holds the local copy of the diamond counts, read back after a
     * redeem.
     */
    private SharedPreferences prefs;

    @Before
    public void signedInWithDiamonds() throws Exception {
        signIn("uid-w");
        prefs = context.getSharedPreferences("spin_it_pref", 0);
        // The local counts match the database record, so blue, at 250, is the lowest colour and
        // sets how far a redeem can go.
        prefs.edit().putInt("diasb", 250).putInt("diasr", 300).putInt("diasy", 300).putInt("diasg", 300).commit();
        // A hide value of 0 keeps the withdraw controls visible; one test later changes it to 1.
        context.getSharedPreferences("spin_it_ad_pref", 0).edit().putInt("hide", 0).commit();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Test User");
        user.put("coin", 500);
        user.put("blue", 250);
        user.put("red", 300);
        user.put("yellow", 300);
        user.put("green", 300);
        FirebaseDatabase.getInstance().getReference("Users/uid-w").setValue(user);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void collectionShowsTheCountsRefreshesOnResumeAndOpensRewards() {
        org.robolectric.android.controller.ActivityController<CollectionActivity> controller =
                Robolectric.buildActivity(CollectionActivity.class).setup();
        idle();
        CollectionActivity activity = controller.get();
        assertEquals("250", text(activity.getWindow().getDecorView(), R.id.diasb_tv));
        prefs.edit().putInt("diasb", 260).commit();
        // The count is read again on resume, so a value changed while the screen was paused
        // appears without rebuilding it.
        controller.pause().resume();
        assertEquals("260", text(activity.getWindow().getDecorView(), R.id.diasb_tv));

        assertEquals(View.VISIBLE, activity.withdrawLayout.getVisibility());
        activity.withdrawButton.performClick();
        idle();
        assertEquals(RewardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        context.getSharedPreferences("spin_it_ad_pref", 0).edit().putInt("hide", 1).commit();
        CollectionActivity hidden = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // With hide set to 1 the withdraw layout becomes INVISIBLE, so it still keeps its space,
        // unlike GONE.
        assertEquals(View.INVISIBLE, hidden.withdrawLayout.getVisibility());
    }

    @Test
    public void rewardsListEachLeaderboardsTotalsLargestFirst() {
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        idle();
        RecyclerView paytm = activity.viewPager.findViewById(R.id.recyclerView);
        paytm.measure(0, 0);
        // A RecyclerView only builds its row views during layout, so without measure and layout
        // findViewByPosition would return null.
        paytm.layout(0, 0, 480, 800);
        assertEquals(3, paytm.getAdapter().getItemCount());
        View first = paytm.getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(first, R.id.key));
        assertEquals("Asha", text(first, R.id.name));
        // Rows are ranked from 1 with the largest total first, so the top row shows rank 1 and the
        // biggest count.
        assertEquals("400", text(first, R.id.dias));

        // A second reward screen keeps its own tab strip apart.
        Robolectric.buildActivity(RewardActivity.class).setup();
        activity.viewPager.setCurrentItem(1);
        idle();
        // The tab strip follows the pager, so selecting page 1 marks child 1 of the first screen's
        // strip, even with a second screen built.
        assertTrue(activity.bubbleTab.getChildAt(1).isSelected());
        activity.gotoWithdraw(null);
        // Withdraw hides the first panel and sets the header to the redeem title.
        assertEquals(View.GONE, activity.firstPanel.getVisibility());
        assertEquals(activity.getString(R.string.redpap), activity.headerText.getText().toString());
    }

    @Test
    public void anEmptyLeaderboardShowsItsNoDataText() {
        FirebaseDatabase.getInstance().getReference("LeaderBoard/PaytmLB").removeValue();
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        idle();
        // The first pager page belongs to the leaderboard removed above, so its empty-state text
        // shows and its spinner is gone.
        View page = activity.viewPager.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void nextOpensRedeemOnlyWhenEveryCountMeetsTheCardsThreshold() {
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        idle();
        activity.thirdCard(null);
        activity.gotoNext(null);
        // With blue at 250 the third card's threshold is not met, so Next shows not_enough and
        // starts nothing.
        assertEquals(activity.getString(R.string.not_enough), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.congo_description));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.secCard(null);
        activity.gotoNext(null);
        Intent redeem = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedActivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals("Payt", redeem.getStringExtra("Type"));
        // The second card passes the check and opens redeem with type Payt and tier 2, then this
        // screen finishes.
        assertEquals(2, redeem.getIntExtra("j", 0));
        assertTrue(activity.isFinishing());
    }

    private RedActivity redeem(String type, int tier) {
        // The type and tier are read from the intent extras, so each redeem screen is built with
        // its own intent.
        Intent intent = new Intent(context, RedActivity.class).putExtra("Type", type).putExtra("j", tier);
        RedActivity activity = Robolectric.buildActivity(RedActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void redeemChecksTheNumberAndEmailBeforeSendingAnything() {
        RedActivity paytm = redeem("Payt", 1);
        assertEquals(View.GONE, paytm.paypalLayout.getVisibility());
        // Blank spaces count as no number, and the field error is set before any progress dialog
        // is made.
        paytm.paytmNumberInput.setText("  ");
        paytm.gotoNext(null);
        assertNotNull(paytm.paytmNumberInput.getError());
        assertNull(paytm.progressDialog);

        RedActivity paypal = redeem("Paypl", 1);
        assertEquals(View.GONE, paypal.paytmLayout.getVisibility());
        paypal.gotoNext(null);
        assertNotNull(paypal.paypalEmailInput.getError());
        paypal.paypalEmailInput.setError(null);
        // An email field is checked twice, empty and then malformed, and each time it is rejected
        // with an error before anything is written.
        paypal.paypalEmailInput.setText("not-an-email");
        paypal.gotoNext(null);
        assertNotNull(paypal.paypalEmailInput.getError());
        assertNull(paypal.progressDialog);
        // A failed check sends nothing, so no Requests node exists for the user.
        assertNull(readValue("Requests/uid-w"));
    }

    @Test
    public void aValidRedeemTakesTheTierOffAndRecordsTheRequestEverywhere() {
        // The redeem screen writes its local row through this static helper, so it must be set
        // before the redeem runs.
        MainActivity.appHelper = new HistoryDbHelper(context);
        RedActivity activity = redeem("Paypl", 2);
        activity.paypalEmailInput.setText("pay@example.com");
        activity.gotoNext(null);
        idle();

        Map<?, ?> user = (Map<?, ?>) readValue("Users/uid-w");
        // Tier 2 takes 200 off each colour: blue 250 becomes 50 and green 300 becomes 100, while
        // coins stay at 500. The database returns whole numbers as Long.
        assertEquals(50L, user.get("blue"));
        assertEquals(100L, user.get("green"));
        assertEquals(500L, user.get("coin"));
        // The local blue count follows the database, 250 to 50.
        assertEquals(50, prefs.getInt("diasb", 0));
        // The request and the history entry share the key of the request reference, so one key
        // finds both.
        String key = activity.requestsRef.getKey();
        Map<?, ?> request = (Map<?, ?>) readValue("Requests/uid-w/" + key);
        assertEquals(200L, request.get("amount"));
        assertEquals("pay@example.com", request.get("pay_account"));
        Map<?, ?> history = (Map<?, ?>) readValue("History/uid-w/" + key);
        assertEquals("pay@example.com", history.get("pay_account"));
        assertEquals("PayPal", history.get("type"));
        // The last local row holds the 200 just redeemed; try-with-resources closes the cursor.
        try (Cursor rows = MainActivity.appHelper.getReadableDatabase().rawQuery("SELECT AMOUNT FROM history_table", null)) {
            assertTrue(rows.moveToLast());
            assertEquals(200, rows.getInt(0));
        }
        assertEquals(activity.getString(R.string.sent_success), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.congo_description));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRedeemAboveTheDatabaseCountsShowsTheFailureDialog() {
        RedActivity activity = redeem("Payt", 3);
        activity.paytmNumberInput.setText("9876543210");
        // Tier 3 asks for more than the 250 blue in the database, so the balance update fails and
        // the failure dialog replaces the progress dialog.
        activity.gotoNext(null);
        idle();
        assertEquals(activity.getString(R.string.not_enough), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.congo_description));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(250L, ((Map<?, ?>) readValue("Users/uid-w")).get("blue"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Unlike the success dialog, OK here keeps the screen open so the user can try another
        // amount.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedWriteShowsTheFailureAndNothingAfterItIsRecorded() throws Exception {
        MainActivity.appHelper = new HistoryDbHelper(context);
        // The balance, the request, then the history entry is refused, each on another redeem path.
        String[][] cases = {{"Users/uid-w", "Paypl", "2"}, {"Requests/uid-w", "Payt", "1"}, {"History/uid-w", "Paypl", "1"}};
        for (String[] refused : cases) {
            // Each case starts from a fresh database, seeded again by the setup method, so one
            // case's refusal cannot leak into the next.
            FirebaseDatabase.reset();
            signedInWithDiamonds();
            // A .write child set to false under the path makes later writes to that node fail in
            // this database.
            FirebaseDatabase.getInstance().getReference(refused[0]).child(".write").setValue(false);
            RedActivity activity = redeem(refused[1], Integer.parseInt(refused[2]));
            activity.paytmNumberInput.setText("9876543210");
            activity.paypalEmailInput.setText("pay@example.com");
            activity.gotoNext(null);
            idle();

            assertEquals(activity.getString(R.string.not_enough), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.congo_description));
            assertFalse(activity.progressDialog.isShowing());
            String key = activity.requestsRef.getKey();
            // Whichever write is refused, no history entry and no local row exist afterwards,
            // since both come later in the chain.
            assertNull(readValue("History/uid-w/" + key));
            try (Cursor rows = MainActivity.appHelper.getReadableDatabase().rawQuery("SELECT AMOUNT FROM history_table", null)) {
                assertEquals(0, rows.getCount());
            }
            if (refused[0].startsWith("Users")) {
                // Only when the balance write itself is refused does the local count stay at 250
                // and no request get stored, because those steps come after the balance.
                assertEquals(250, prefs.getInt("diasb", 0));
                assertNull(readValue("Requests/uid-w/" + key));
            }
        }
    }

    @Test
    public void historyListsTheRequestsNewestFirstWithTheirStatus() {
        Map<String, Object> older = new HashMap<>();
        older.put("amount", 100);
        // Sorted newest first by time: newer at 172800000, then pending at 100000000, then older
        // at 86400000, so the rows read 300, 200, 100.
        older.put("time", 86400000L);
        older.put("status", true);
        Map<String, Object> newer = new HashMap<>();
        newer.put("amount", 300);
        newer.put("time", 172800000L);
        Map<String, Object> pending = new HashMap<>();
        pending.put("amount", 200);
        pending.put("time", 100000000L);
        pending.put("status", false);
        FirebaseDatabase.getInstance().getReference("History/uid-w/-a").setValue(older);
        FirebaseDatabase.getInstance().getReference("History/uid-w/-b").setValue(newer);
        FirebaseDatabase.getInstance().getReference("History/uid-w/-c").setValue(pending);
        History activity = Robolectric.buildActivity(History.class).setup().get();
        idle();
        activity.rv.measure(0, 0);
        activity.rv.layout(0, 0, 480, 800);
        View top = activity.rv.getLayoutManager().findViewByPosition(0);
        assertEquals("300", text(top, R.id.dias));
        // A missing status shows Pending just as false does; only true shows Success.
        assertEquals("Pending", text(top, R.id.status));
        assertEquals("Pending", text(activity.rv.getLayoutManager().findViewByPosition(1), R.id.status));
        assertEquals("Success", text(activity.rv.getLayoutManager().findViewByPosition(2), R.id.status));

        FirebaseDatabase.getInstance().getReference("History/uid-w").removeValue();
        History empty = Robolectric.buildActivity(History.class).setup().get();
        idle();
        // With the node removed, the list has nothing and the no-data text shows.
        assertEquals(View.VISIBLE, empty.noDataTextView.getVisibility());
    }
}
