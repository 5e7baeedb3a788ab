/*
 * Implements each AccoutDao method with hand-written SQL on AppDatabase, using the same statements
 * as the annotations. Reads go through query, which maps every column of each row into a
 * GameAccountBean, or through uids, which collects the first column as strings; single-row lookups
 * pass the list to first. Writes turn a bean into ContentValues with values and key updates and
 * deletes on uid. Every read and write calls db.assertNotMainThread() before it opens the
 * database.
 */
package com.dc.angry.plugin_lp_privenix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * AccoutDao 的实现（room-compiler 生成代码的手写版本）：@Query / @Insert / @Update 在 SQLite 上执行
 */
public final class AccoutDao_Impl implements AccoutDao {
    private static final String T = "game_account";
    private final AppDatabase db;

    public AccoutDao_Impl(AppDatabase db) {
        this.db = db;
    }

    /**
     * Arguments bind to the ? placeholders in order, so account, type and uid values never become
     * part of the SQL text; no matching rows gives an empty list, never null.
     */
    private List<GameAccountBean> query(String sql, String... args) {
        db.assertNotMainThread();
        List<GameAccountBean> list = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // Columns are found by name, so SELECT * column order does not matter, but a
                // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
                GameAccountBean b = new GameAccountBean(c.getString(c.getColumnIndexOrThrow("uid")));
                b.setAccount(c.getString(c.getColumnIndexOrThrow("account")));
                b.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
                b.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
                b.setLast_login_time(c.getLong(c.getColumnIndexOrThrow("last_login_time")));
                b.setLonge_token(c.getString(c.getColumnIndexOrThrow("longe_token")));
                b.setRefresh_token(c.getString(c.getColumnIndexOrThrow("refresh_token")));
                b.setType(c.getString(c.getColumnIndexOrThrow("type")));
                b.setUser_name(c.getString(c.getColumnIndexOrThrow("user_name")));
                b.setPhoneNum(c.getString(c.getColumnIndexOrThrow("phoneNum")));
                // Flags are stored as integers and any nonzero value reads as true, so 1 gives
                // true and 0 gives false.
                b.setDelete(c.getInt(c.getColumnIndexOrThrow("delete")) != 0);
                b.setCurrentLoginAccount(c.getInt(c.getColumnIndexOrThrow("currentLoginAccount")) != 0);
                list.add(b);
            }
        }
        return list;
    }

    private List<String> uids(String sql, String... args) {
        db.assertNotMainThread();
        List<String> list = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // Reads column 0, so this helper only suits statements that select uid first.
                list.add(c.getString(0));
            }
        }
        return list;
    }

    /**
     * Writes every stored column including uid, with the booleans as 1 or 0; isCommAccount and
     * resId are left out because the table has no such columns.
     */
    private static ContentValues values(GameAccountBean b) {
        ContentValues v = new ContentValues();
        v.put("uid", b.getUid());
        v.put("account", b.getAccount());
        v.put("password", b.getPassword());
        v.put("count", b.getCount());
        v.put("last_login_time", b.getLast_login_time());
        v.put("longe_token", b.getLonge_token());
        v.put("refresh_token", b.getRefresh_token());
        v.put("type", b.getType());
        v.put("user_name", b.getUser_name());
        v.put("phoneNum", b.getPhoneNum());
        v.put("`delete`", b.isDelete() ? 1 : 0);
        v.put("currentLoginAccount", b.isCurrentLoginAccount() ? 1 : 0);
        return v;
    }

    private static GameAccountBean first(List<GameAccountBean> list) {
        // Turns the LIMIT 1 result into that row, or null when nothing matched.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public GameAccountBean getCurrentAccount() {
        return first(query("SELECT * FROM game_account WHERE currentLoginAccount = 1 AND `delete` = 0 LIMIT 1"));
    }

    @Override
    public GameAccountBean getAccountToUid(String uid) {
        return first(query("SELECT * FROM game_account WHERE uid = ? LIMIT 1", uid));
    }

    @Override
    public List<GameAccountBean> getAccount() {
        return query("SELECT * FROM game_account");
    }

    @Override
    public List<GameAccountBean> getAccountByType(String type) {
        return query("SELECT * FROM game_account WHERE type = ? AND `delete` = 0 ORDER BY last_login_time DESC", type);
    }

    @Override
    public List<GameAccountBean> getAccountByTimeSort() {
        return query("SELECT * FROM game_account WHERE `delete` = 0 ORDER BY last_login_time DESC");
    }

    @Override
    public List<String> getAccountByAccount(String account) {
        return uids("SELECT uid FROM game_account WHERE account = ?", account);
    }

    @Override
    public List<String> getGameAccountBeanByAccountAndType(String account, String type) {
        return uids("SELECT uid FROM game_account WHERE account = ? AND type = ?", account, type);
    }

    @Override
    public void insertAccount(GameAccountBean bean) {
        db.assertNotMainThread();
        // CONFLICT_REPLACE makes SQLite drop any row with the same uid before inserting, so a
        // re-saved account replaces the old one instead of failing.
        db.getWritableDatabase().insertWithOnConflict(T, null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateAccount(GameAccountBean bean) {
        db.assertNotMainThread();
        // Matches on uid; if no row has that uid, nothing changes and no error is raised, since
        // the returned row count is ignored.
        db.getWritableDatabase().update(T, values(bean), "uid = ?", new String[]{bean.getUid()});
    }

    @Override
    public void updateAll(List<GameAccountBean> beans) {
        // Each bean is its own update statement with no surrounding transaction, so a failure part
        // way leaves the earlier rows already updated; an empty list does nothing.
        for (GameAccountBean bean : beans) {
            updateAccount(bean);
        }
    }

    @Override
    public void deleteAccountByaccountType(String type) {
        db.assertNotMainThread();
        // Removes every row of this type, including rows whose delete flag is set.
        db.getWritableDatabase().delete(T, "type = ?", new String[]{type});
    }

    @Override
    public void deleteAccountByUid(String uid) {
        db.assertNotMainThread();
        db.getWritableDatabase().delete(T, "uid = ?", new String[]{uid});
    }
}
