/*
 * Checks that HistoryDbHelper.saveHistory adds a new row to history_table on every call and does
 * not merge identical amount-and-date pairs. The test writes through the helper and then reads the
 * table back with plain SQL.
 */
package app.promo;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryDbHelperTest {
    @Test
    public void saveHistoryAppendsOneRowPerCallKeepingIdenticalRows() {
        HistoryDbHelper helper = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        helper.saveHistory(100, 1700000000000L);
        helper.saveHistory(100, 1700000000000L);
        helper.saveHistory(300, 1700000005000L);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by rowid gives insertion order. The first row is the first call and the last
        // row is the third, so the two identical calls must count as two of the three rows.
        try (Cursor cursor = db.rawQuery("SELECT DATE, AMOUNT FROM history_table ORDER BY rowid", null)) {
            assertEquals(3, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1700000000000L, cursor.getLong(0));
            assertEquals(100, cursor.getInt(1));
            cursor.moveToLast();
            assertEquals(1700000005000L, cursor.getLong(0));
            assertEquals(300, cursor.getInt(1));
        }
    }
}
