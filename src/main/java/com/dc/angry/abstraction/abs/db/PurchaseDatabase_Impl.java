/*
 * Concrete Room database with schema version 1 and the single pay_order_info table, whose columns
 * match those OrderInfoDao_Impl writes and reads. The DAO is created on the first request, under
 * double-checked locking on the volatile field, and the same object is returned after that.
 */
package com.dc.angry.abstraction.abs.db;

import android.database.sqlite.SQLiteDatabase;

/** PurchaseDatabase's implementation (the hand-written form of room-compiler's code), built by Room.databaseBuilder. */
public final class PurchaseDatabase_Impl extends PurchaseDatabase {
    private volatile OrderInfoDao orderInfoDao;

    @Override
    protected int getSchemaVersion() {
        return 1;
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so a stale rowId held
        // by an old order never matches a newer row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pay_order_info` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`orderId` TEXT, `payAmount` REAL NOT NULL, `payCurrency` TEXT, `payType` TEXT, `payload` TEXT, "
                + "`quantity` INTEGER NOT NULL, `productId` TEXT, `isUnconsumed` INTEGER NOT NULL)");
    }

    @Override
    protected void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pay_order_info`");
    }

    @Override
    public OrderInfoDao getOrderInfoDao() {
        if (orderInfoDao == null) {
            synchronized (this) {
                if (orderInfoDao == null) {
                    orderInfoDao = new OrderInfoDao_Impl(this);
                }
            }
        }
        return orderInfoDao;
    }
}
