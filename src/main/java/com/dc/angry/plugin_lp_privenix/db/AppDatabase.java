/*
 * Process-wide holder of the Room database file privenix_account.db, handing out the account and
 * agreement DAOs.
 */
package com.dc.angry.plugin_lp_privenix.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The plugin's account store (saved accounts for fast login and the account lists). */
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase INSTANCE;

    /**
     * Double-checked creation: only the first call builds the database and later calls return at
     * once; the volatile INSTANCE lets other threads see the finished object.
     */
    public static void initApplication(Application application) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(application, AppDatabase.class, "privenix_account.db")
                            .allowMainThreadQueries().build();
                }
            }
        }
    }

    /**
     * Throws until initApplication has run, so initialisation must come first.
     */
    public static AppDatabase getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("privenix account database not init...");
        }
        return INSTANCE;
    }

    public abstract AccoutDao getAccountDao();

    public abstract AgreementDao getAgreementDao();
}
