/*
 * Room DAO over the game_account table: reads return whole GameAccountBean rows or only uid
 * strings, and writes insert, update or hard-delete rows keyed by uid.
 */
package com.dc.angry.plugin_lp_privenix.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AccoutDao {
    /**
     * This query, getAccountByType and getAccountByTimeSort skip rows whose delete flag is set;
     * getAccountToUid, getAccount and both uid lookups still return them.
     */
    @Query("SELECT * FROM game_account WHERE currentLoginAccount = 1 AND `delete` = 0 LIMIT 1")
    GameAccountBean getCurrentAccount();

    @Query("SELECT * FROM game_account WHERE uid = :uid LIMIT 1")
    GameAccountBean getAccountToUid(String uid);

    @Query("SELECT * FROM game_account")
    List<GameAccountBean> getAccount();

    @Query("SELECT * FROM game_account WHERE type = :type AND `delete` = 0 ORDER BY last_login_time DESC")
    List<GameAccountBean> getAccountByType(String type);

    @Query("SELECT * FROM game_account WHERE `delete` = 0 ORDER BY last_login_time DESC")
    List<GameAccountBean> getAccountByTimeSort();

    @Query("SELECT uid FROM game_account WHERE account = :account")
    List<String> getAccountByAccount(String account);

    @Query("SELECT uid FROM game_account WHERE account = :account AND type = :type")
    List<String> getGameAccountBeanByAccountAndType(String account, String type);

    /**
     * REPLACE on the uid primary key: saving a uid that already exists overwrites its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccount(GameAccountBean bean);

    @Update
    void updateAccount(GameAccountBean bean);

    @Update
    void updateAll(List<GameAccountBean> beans);

    /**
     * Physically removes rows, soft-deleted or not, unlike the delete flag that the reads filter
     * on.
     */
    @Query("DELETE FROM game_account WHERE type = :type")
    void deleteAccountByaccountType(String type);

    @Query("DELETE FROM game_account WHERE uid = :uid")
    void deleteAccountByUid(String uid);
}
