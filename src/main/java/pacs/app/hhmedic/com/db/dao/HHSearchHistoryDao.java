/*
 * The expert search history in a local SQLite database: one row a keyword, newest first; searching
 * a keyword again moves it to the top.
 */
package pacs.app.hhmedic.com.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.db.table.HHSearchHistory;

/**
 * Every instance uses the same shared helper, so DAOs made from different screens read and write
 * one database.
 */
public class HHSearchHistoryDao {
    private static final String TABLE = "search_history";
    /** One open database for the whole app, as SQLiteOpenHelper is meant to be used. */
    private static SQLiteOpenHelper sHelper;
    private final SQLiteOpenHelper helper;

    /**
     * The application context is passed on because the helper is kept in a static field for the
     * app's lifetime.
     */
    public HHSearchHistoryDao(Context context) {
        helper = helper(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads creating the first DAO at once still build a single helper.
     */
    private static synchronized SQLiteOpenHelper helper(Context context) {
        if (sHelper != null) {
            return sHelper;
        }
        // Database file hh_search.db at schema version 1; onCreate runs only when the database is
        // first created.
        sHelper = new SQLiteOpenHelper(context, "hh_search.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // search_key is the primary key, so each keyword appears at most once and add can
                // replace its row.
                db.execSQL("CREATE TABLE " + TABLE + " (search_key TEXT PRIMARY KEY, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return sHelper;
    }

    /**
     * Returns keys newest first; an empty table yields an empty list, and try-with-resources
     * closes the cursor.
     */
    public List<HHSearchHistory> getAll() {
        List<HHSearchHistory> list = new ArrayList<>();
        // Only search_key is fetched; rowid DESC breaks ties between rows stamped in the same
        // millisecond, putting the later insert first.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"search_key"},
                null, null, null, null, "time DESC, rowid DESC")) {
            while (cursor.moveToNext()) {
                HHSearchHistory history = new HHSearchHistory();
                // Index 0 is search_key, the only column requested.
                history.setKey(cursor.getString(0));
                list.add(history);
            }
        }
        return list;
    }

    public void add(HHSearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("search_key", history.getKey());
        values.put("time", System.currentTimeMillis());
        // REPLACE deletes an existing row with the same key and inserts a fresh one with the new
        // time: add "a" at 100, "b" at 200, then "a" at 300, and getAll returns "a", "b".
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearAll() {
        // Deletes every row but keeps the table for later adds.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
