/*
 * Opens the SQLite database of cached events and makes sure its eventList table exists: on create,
 * on every writable open, and after a version change, when the table is dropped and built again.
 */
package com.dc.angry.inner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of cached events: table {@code eventList}. */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dc_event.db";
    /**
     * Raising this runs onUpgrade, which drops eventList together with its cached rows.
     */
    private static final int DB_VERSION = 1;
    /**
     * IF NOT EXISTS lets the same statement run on every open without failing when the table is
     * already there.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS eventList ("
        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "eventId TEXT, eventName TEXT, jsonStr TEXT, timeStamp TEXT, logicalRegionId TEXT)";

    public EventDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base onOpen runs first. A read-only open skips the create, since it could not write.
        super.onOpen(db);
        // the table may have been dropped (IEventDaoHelper.deleteTable): caching starts again empty
        if (!db.isReadOnly()) {
            db.execSQL(CREATE_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS eventList");
        onCreate(db);
    }
}
