/*
 * Room entity for a saved account, one row per uid in game_account; AccoutDao_Impl copies every
 * stored field to and from the table, keeping the two boolean flags as 0 or 1.
 */
package com.dc.angry.plugin_lp_privenix.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** A saved Privenix account (table {@code game_account}). */
@Entity(tableName = "game_account")
public class GameAccountBean {
    /**
     * Non-null primary key, set only by the constructor; there is no setter, so another uid means
     * another bean.
     */
    @PrimaryKey
    @NonNull
    private String uid;
    private String account;
    private String password;
    /**
     * Primitive fields default to zero or false and map to NOT NULL columns.
     */
    private int count;
    private long last_login_time;
    private String longe_token;
    private String refresh_token;
    private String type;
    private String user_name;
    private String phoneNum;
    /**
     * Soft-delete flag: while it is true the row stays in the table, but getCurrentAccount,
     * getAccountByType and getAccountByTimeSort skip it.
     */
    private boolean delete;
    /**
     * getCurrentAccount returns a row with this flag set and the delete flag clear.
     */
    private boolean currentLoginAccount;
    @Ignore
    public boolean isCommAccount;
    @Ignore
    public int resId;

    public GameAccountBean(@NonNull String uid) { this.uid = uid; }

    public String getUid() { return uid; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getLast_login_time() { return last_login_time; }
    public void setLast_login_time(long last_login_time) { this.last_login_time = last_login_time; }
    public String getLonge_token() { return longe_token; }
    public void setLonge_token(String longe_token) { this.longe_token = longe_token; }
    public String getRefresh_token() { return refresh_token; }
    public void setRefresh_token(String refresh_token) { this.refresh_token = refresh_token; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public boolean isDelete() { return delete; }
    public void setDelete(boolean delete) { this.delete = delete; }
    public boolean isCurrentLoginAccount() { return currentLoginAccount; }
    public void setCurrentLoginAccount(boolean currentLoginAccount) { this.currentLoginAccount = currentLoginAccount; }
}
