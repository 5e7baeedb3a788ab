/*
 * Gives LogDatabase its version-1 schema and one lazily built ILogDao_Impl. Its AUTOINCREMENT ids
 * never reuse a value from a deleted row, so id order stays insert order after clean().
 */
package com.dc.angry.plugin_log.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * LogDatabase 的实现（room-compiler 生成代码的手写版本），由 Room.databaseBuilder(...).build() 反射创建
 */
public final class LogDatabase_Impl extends LogDatabase {
    private volatile ILogDao dao;

    @Override
    protected int getSchemaVersion() {
        return 1;
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_element` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`content` TEXT, `time` INTEGER NOT NULL, `deleted` INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    protected void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `log_element`");
    }

    @Override
    public ILogDao getEventLogDao() {
        // Double-checked locking on the volatile field: one DAO per database even when threads
        // race on first access.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new ILogDao_Impl(this);
                }
            }
        }
        return dao;
    }
}
