/*
 * Stores event records in a local SQLite table and reads them back as `EventInfo` lists. The
 * database helper is only created once `onServiceStart` has subscribed `initDatabase` and the
 * application-create event has fired. Until then `eventDatabase` is null: `getAllData` and
 * `insertData` catch the resulting exception and log it, but `deleteTable` throws it.
 * `mAndroidService` must be assigned before `onServiceStart`, because that method dereferences it.
 */
package com.dc.angry.inner.service.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.inner.db.EventDatabaseHelper;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

@ServiceProvider(IEventDaoHelper.class)
public class EventDaoHelper implements IServiceLifecycle<Object>, IEventDaoHelper {
    private String TAG = EventDaoHelper.class.getSimpleName();

    private EventDatabaseHelper eventDatabase;

    private String TABLE_NAME = "eventList";
    /**
     * Projection for the query; rows are read back by column name through `getColumnIndex`, so the
     * order of this array does not affect reading.
     */
    private final String[] columns = new String[]{"id",
            "eventId",
            "eventName",
            "jsonStr",
            "timeStamp",
            "logicalRegionId"
    };


    IAndroidService mAndroidService;

    @Override
    public void onServiceLoad(Object context) {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onServiceStart() {
        // Defers database creation to the application-create lifecycle event, since the helper
        // needs the `Application` as its context.
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(this::initDatabase);
    }

    private void initDatabase(){
        eventDatabase = new EventDatabaseHelper(mAndroidService.getApplication());
    }

    @Override
    public List<EventInfo> getAllData() {
        // both the cursor and the database are closed on every path
        try (SQLiteDatabase database = eventDatabase.getReadableDatabase();
             Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null,null)) {
            // An empty table yields null rather than an empty list, so callers must null-check; an
            // error also yields null, so the two cases look the same.
            if (cursor.getCount() <= 0) {
                return null;
            }
            // Pre-sized to the row count, e.g. 3 rows gives capacity 3, so the list never grows
            // while filling.
            List<EventInfo> events = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EventInfo event = new EventInfo();
                event.id = cursor.getInt(cursor.getColumnIndex("id"));
                event.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
                event.eventName = cursor.getString(cursor.getColumnIndex("eventName"));
                event.jsonStr = cursor.getString(cursor.getColumnIndex("jsonStr"));
                event.timeStamp = cursor.getString(cursor.getColumnIndex("timeStamp"));
                event.logicalRegionId = cursor.getString(cursor.getColumnIndex("logicalRegionId"));
                events.add(event);
            }
            return events;
        } catch (Exception e) {
            Agl.e(TAG, " getAllData e = "+e);
            return null;
        }
    }


    @Override
    public void insertData(String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId) {
        SQLiteDatabase database = null;
        try {
            // `id` is never put into `values`, so its value is left to the table's schema.
            database = eventDatabase.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("eventId", eventId);
            values.put("eventName", eventName);
            values.put("jsonStr", jsonStr);
            values.put("timeStamp", timeStamp);
            values.put("logicalRegionId",logicalRegionId);
            database.insertOrThrow(TABLE_NAME, null, values);
            // Reached only if `insertOrThrow` succeeded; otherwise `endTransaction` in `finally`
            // rolls the insert back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is logged at debug level and swallowed; the caller gets no signal that
            // the row was not stored.
            Agl.d(TAG, " insertData e = "+e);
        } finally {
            // `database` stays null when `getWritableDatabase` itself threw, in which case no
            // transaction exists to end.
            if (database != null){
                database.endTransaction();
                database.close();
            }
        }
    }

    @Override
    public void deleteTable() {
        // Dropping and recreating with `EventDatabaseHelper.CREATE_TABLE` clears every row; this
        // runs without a transaction, and any exception reaches the caller.
        SQLiteDatabase database = eventDatabase.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        database.execSQL(EventDatabaseHelper.CREATE_TABLE);
    }
}
