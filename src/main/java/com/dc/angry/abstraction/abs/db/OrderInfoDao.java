/*
 * Room data-access contract for the pay_order_info table: add one order, read all stored orders in
 * row_id order, and delete one order.
 */
package com.dc.angry.abstraction.abs.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;

import java.util.List;

@Dao
public interface OrderInfoDao {
    @Insert
    void insertOrderInfo(PayOrderInfo info);

    @Query("SELECT * FROM pay_order_info ORDER BY row_id")
    List<PayOrderInfo> getOrderInfos();

    @Delete
    void delete(PayOrderInfo info);
}
