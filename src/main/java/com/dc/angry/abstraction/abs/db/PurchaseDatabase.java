/*
 * Holds one process-wide Room database, dc_purchase.db, for pending pay orders. It is created
 * lazily under double-checked locking on the volatile INSTANCE. initApplication builds it when an
 * application context is available. getInstance retries the build with Utils.getApp() and throws
 * IllegalStateException if there is still no database. Callers reach the order table through
 * getOrderInfoDao.
 */
package com.dc.angry.abstraction.abs.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;

/** Orders re-delivered by the store (auto consume) that wait for the game's listener. */
@Database(entities = {PayOrderInfo.class}, version = 1, exportSchema = false)
public abstract class PurchaseDatabase extends RoomDatabase {
    private static volatile PurchaseDatabase INSTANCE;

    public static void initApplication(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return; // before the application's create: getInstance() opens it later
        }
        if (INSTANCE == null) {
            synchronized (PurchaseDatabase.class) {
                if (INSTANCE == null) {
                    // Only the application context is kept, not the context passed in, so this
                    // long-lived singleton holds no Activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), PurchaseDatabase.class, "dc_purchase.db")
                            .allowMainThreadQueries().build();
                }
            }
        }
    }

    public static PurchaseDatabase getInstance() {
        if (INSTANCE == null) {
            initApplication(com.dc.angry.utils.common.Utils.getApp());
        }
        if (INSTANCE == null) {
            throw new IllegalStateException("purchase database not init...");
        }
        return INSTANCE;
    }

    public abstract OrderInfoDao getOrderInfoDao();
}
