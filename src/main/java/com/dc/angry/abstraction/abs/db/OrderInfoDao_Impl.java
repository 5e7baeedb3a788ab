/*
 * Runs the order DAO directly on the SQLite database held by the Room database. Each method checks
 * that it is off the main thread before it inserts, reads or deletes rows of pay_order_info.
 * Insert writes the new row_id back into the order, and delete matches on that row_id, so an order
 * must come from insertOrderInfo or getOrderInfos before it can be deleted.
 */
package com.dc.angry.abstraction.abs.db;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

/** OrderInfoDao's implementation: the DAO's @Insert / @Query / @Delete on SQLite (rows keyed by row_id). */
public final class OrderInfoDao_Impl implements OrderInfoDao {
    private final RoomDatabase db;

    OrderInfoDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insertOrderInfo(PayOrderInfo info) {
        db.assertNotMainThread();
        ContentValues v = new ContentValues();
        v.put("orderId", info.orderId);
        v.put("payAmount", info.payAmount);
        v.put("payCurrency", info.payCurrency);
        v.put("payType", info.payType);
        v.put("payload", info.payload);
        v.put("quantity", info.quantity);
        v.put("productId", info.productId);
        // The flag is stored as 1 or 0 because the column is INTEGER NOT NULL, and getOrderInfos
        // reads any non-zero value back as true.
        v.put("isUnconsumed", info.getIsUnconsumed() ? 1 : 0);
        // insertOrThrow throws an SQLException on failure instead of returning -1, so rowId is
        // only ever set to a real key.
        info.rowId = db.getWritableDatabase().insertOrThrow("pay_order_info", null, v);
    }

    @Override
    public List<PayOrderInfo> getOrderInfos() {
        db.assertNotMainThread();
        List<PayOrderInfo> ret = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws
        // IllegalArgumentException for a missing column.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM pay_order_info ORDER BY row_id", null)) {
            while (c.moveToNext()) {
                PayOrderInfo info = new PayOrderInfo(c.getString(c.getColumnIndexOrThrow("orderId")),
                        c.getInt(c.getColumnIndexOrThrow("isUnconsumed")) != 0);
                info.rowId = c.getLong(c.getColumnIndexOrThrow("row_id"));
                info.payAmount = c.getFloat(c.getColumnIndexOrThrow("payAmount"));
                info.payCurrency = c.getString(c.getColumnIndexOrThrow("payCurrency"));
                info.payType = c.getString(c.getColumnIndexOrThrow("payType"));
                info.payload = c.getString(c.getColumnIndexOrThrow("payload"));
                info.quantity = c.getInt(c.getColumnIndexOrThrow("quantity"));
                info.productId = c.getString(c.getColumnIndexOrThrow("productId"));
                ret.add(info);
            }
        }
        return ret;
    }

    @Override
    public void delete(PayOrderInfo info) {
        // A null order returns at once, before the thread check, and deletes nothing.
        if (info == null) return;
        db.assertNotMainThread();
        db.getWritableDatabase().delete("pay_order_info", "row_id = ?", new String[]{String.valueOf(info.rowId)});
    }
}
