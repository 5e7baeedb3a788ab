/*
 * Gives AppDatabase its version-1 schema and its DAO. The schema is a single `agreement` table
 * keyed by `languageAndCode`, and the DAO is one AgreementDao_Impl, built lazily and bound to this
 * database.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * AppDatabase 的实现（room-compiler 生成代码的手写版本），由 Room.databaseBuilder(...).build() 反射创建
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AgreementDao agreementDao;

    @Override
    protected int getSchemaVersion() {
        return 1;
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `agreement` (`languageAndCode` TEXT NOT NULL, `language` TEXT, "
                + "`content` TEXT, `docType` TEXT, `version` TEXT, PRIMARY KEY(`languageAndCode`))");
    }

    @Override
    protected void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `agreement`");
    }

    @Override
    public AgreementDao getAgreementDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO is set, and the
        // second check under the lock stops two racing threads from each building one.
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
