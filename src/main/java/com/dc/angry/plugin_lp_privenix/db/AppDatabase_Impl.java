/*
 * Concrete database for AppDatabase: it defines schema version 1 with the game_account and
 * agreement tables, drops both on request, and creates each DAO lazily, one per database instance.
 */
package com.dc.angry.plugin_lp_privenix.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * AppDatabase 的实现（room-compiler 生成代码的手写版本），由 Room.databaseBuilder(...).build() 反射创建
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AccoutDao accountDao;
    private volatile AgreementDao agreementDao;

    @Override
    protected int getSchemaVersion() {
        return 1;
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // IF NOT EXISTS keeps existing data when this runs again; uid is the primary key that the
        // REPLACE inserts and the uid-based updates and deletes rely on, and the primitive bean
        // fields map to NOT NULL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_account` (`uid` TEXT NOT NULL, `account` TEXT, `password` TEXT, "
                + "`count` INTEGER NOT NULL, `last_login_time` INTEGER NOT NULL, `longe_token` TEXT, `refresh_token` TEXT, "
                + "`type` TEXT, `user_name` TEXT, `phoneNum` TEXT, `delete` INTEGER NOT NULL, "
                + "`currentLoginAccount` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `agreement` (`languageAndCode` TEXT NOT NULL, `languagerange` TEXT, "
                + "`content` TEXT, `docType` TEXT, `versition` TEXT, PRIMARY KEY(`languageAndCode`))");
    }

    @Override
    protected void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `game_account`");
        db.execSQL("DROP TABLE IF EXISTS `agreement`");
    }

    @Override
    public AccoutDao getAccountDao() {
        // Double-checked lazy creation under this object's lock, with a volatile field, so
        // concurrent callers share one AccoutDao_Impl.
        if (accountDao == null) {
            synchronized (this) {
                if (accountDao == null) {
                    accountDao = new AccoutDao_Impl(this);
                }
            }
        }
        return accountDao;
    }

    @Override
    public AgreementDao getAgreementDao() {
        // Same pattern for the agreement DAO.
        if (agreementDao == null) {
            synchronized (this) {
                if (agreementDao == null) {
                    agreementDao = new AgreementDao_Impl(this);
                }
            }
        }
        return agreementDao;
    }
}
