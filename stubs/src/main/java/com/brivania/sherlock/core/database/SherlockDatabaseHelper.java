// Stand-in for the Sherlock crash log library's database (com.brivania.sherlock.core.database): crash records in SQLite.
package com.brivania.sherlock.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivania.sherlock.core.investigation.Crash;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SherlockDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sherlock.db";
    private static final int VERSION = 1;
    private static final String TABLE = "crashes";

    public SherlockDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, place TEXT, reason TEXT,"
                + " stacktrace TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Returns the id the crash is stored under.
     */
    public int insertCrash(Crash crash) {
        ContentValues values = new ContentValues();
        values.put("place", crash.place);
        values.put("reason", crash.reason);
        values.put("stacktrace", crash.stackTrace);
        values.put("date", crash.date.getTime());
        return (int) getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest first.
     */
    public List<Crash> getCrashes() {
        List<Crash> crashes = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"_id", "place", "reason", "stacktrace", "date"}, null, null, null, null, "date DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                crashes.add(new Crash(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        new Date(cursor.getLong(4))));
            }
        }
        return crashes;
    }
}
