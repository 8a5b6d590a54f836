/*
 * Keeps a single SQLite table in "SpinIt.db". Each saveHistory call appends one row pairing an int
 * amount with a long date value.
 */
package app.promo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDbHelper extends SQLiteOpenHelper {
    public HistoryDbHelper(Context context) {
        super(context, "SpinIt.db", null, 1);
    }

    public void saveHistory(int amount, long date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("DATE", date);
        contentValues.put("AMOUNT", amount);
        db.insert("history_table", null, contentValues);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String table = "create table history_table (DATE INTEGER,AMOUNT INTEGER)";
        db.execSQL(table);
    }

    /**
     * Any version change drops history_table and recreates it empty, so all stored rows are lost.
     * The two version arguments are ignored.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS history_table");
        String table = "create table history_table (DATE INTEGER,AMOUNT INTEGER)";
        db.execSQL(table);
    }
}
