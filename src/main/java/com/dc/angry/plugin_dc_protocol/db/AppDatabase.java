/*
 * Keeps one Room database, "dc_protocol.db", per process. The Context overload builds it on the
 * first call, and later calls ignore their context.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // The check is repeated under the lock so that two racing threads build only one
                // database.
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context, AppDatabase.class, "dc_protocol.db").allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Throws IllegalStateException until getInstance(Context) has run once.
     */
    public static AppDatabase getInstance() {
        if (null == INSTANCE) {
            throw new IllegalStateException("app database not init...");
        }
        return INSTANCE;
    }

    public abstract AgreementDao getAgreementDao();
}
