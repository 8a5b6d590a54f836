/*
 * Exercises PrefsStore counters kept in the "spin_it_pref" preferences of a MainSpinner activity
 * that is built but never started. One test checks incrementDayCount's return values, stored keys
 * and the static AdCounters.blue. The other walks the RewardTimeVar countdown and its refill.
 */
package app.promo;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.synovik.diamondmaster.activity.MainSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdCounters;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void incrementDayCountMapsDaysOneToEightOntoTheFourColoursAndOtherDaysWriteNothing() {
        MainSpinner activity = Robolectric.buildActivity(MainSpinner.class).get();
        SharedPreferences prefs = activity.getSharedPreferences("spin_it_pref", 0);
        prefs.edit().putInt("diasr", 3).commit();
        String[] keys = {"diasb", "diasr", "diasy", "diasg"};
        int blueBefore = AdCounters.blue;
        // Day d maps to keys[(d - 1) % 4], so days 1 and 5 hit diasb, days 2 and 6 hit diasr, and
        // so on. Each call must return the stored count plus one.
        for (int day = 1; day <= 8; day++) {
            int before = prefs.getInt(keys[(day - 1) % 4], 0);
            assertEquals(before + 1, PrefsStore.incrementDayCount(day, activity));
        }
        // diasr started at 3 and was raised by days 2 and 6, giving 5. The keys that started at 0
        // reach 2.
        assertEquals(2, prefs.getInt("diasb", 0));
        assertEquals(5, prefs.getInt("diasr", 0));
        assertEquals(2, prefs.getInt("diasg", 0));
        assertEquals(blueBefore + 2, AdCounters.blue);

        // Days 9 and 0 still return 1 but change no key, as the unchanged counts below show.
        assertEquals(1, PrefsStore.incrementDayCount(9, activity));
        assertEquals(1, PrefsStore.incrementDayCount(0, activity));
        assertEquals(2, prefs.getInt("diasb", 0));
        assertEquals(2, prefs.getInt("diasy", 0));
    }

    @Test
    public void rewardTimeVarCountsDownToZeroAndRefillsFromRewardTime() {
        MainSpinner activity = Robolectric.buildActivity(MainSpinner.class).get();
        activity.getSharedPreferences("spin_it_pref", 0).edit().putInt("RewardTimeVar", 1).putInt("RewardTime", 7).commit();
        // From 1, the first decrement reaches 0 and a second one stays at 0. Reset then copies
        // RewardTime, 7, into RewardTimeVar.
        PrefsStore.decrementRewardTimeVar(activity);
        assertEquals(0, PrefsStore.getRewardTimeVar(activity));
        PrefsStore.decrementRewardTimeVar(activity);
        assertEquals(0, PrefsStore.getRewardTimeVar(activity));
        PrefsStore.resetRewardTimeVar(activity);
        assertEquals(7, PrefsStore.getRewardTimeVar(activity));
    }
}
