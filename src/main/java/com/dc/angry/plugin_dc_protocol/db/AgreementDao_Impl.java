/*
 * Carries out the agreement DAO directly on SQLite through the app database, asserting first that
 * it is not on the main thread. The lookup maps the first matching row into a ProtocolBean, and
 * the insert writes the same five stored columns with replace on conflict.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;

/**
 * AgreementDao 的实现（room-compiler 生成代码的手写版本）：@Query / @Insert 在 SQLite 上执行
 */
public final class AgreementDao_Impl implements AgreementDao {
    private final AppDatabase db;

    public AgreementDao_Impl(AppDatabase db) {
        this.db = db;
    }

    @Override
    public ProtocolBean getAgreementByLanguage(String languageAndCode) {
        db.assertNotMainThread();
        // The key is bound as a query argument, not joined into the SQL. Try-with-resources closes
        // the cursor on every path, including the early null return.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT * FROM agreement WHERE languageAndCode = ? LIMIT 1", new String[]{languageAndCode})) {
            if (!c.moveToFirst()) {
                return null;
            }
            ProtocolBean bean = new ProtocolBean();
            // Only the five stored columns are read; errorInfo and updateFlag keep their defaults,
            // null and false.
            bean.setLanguageAndCode(c.getString(c.getColumnIndexOrThrow("languageAndCode")));
            bean.setLanguage(c.getString(c.getColumnIndexOrThrow("language")));
            bean.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            bean.setDocType(c.getString(c.getColumnIndexOrThrow("docType")));
            bean.setVersion(c.getString(c.getColumnIndexOrThrow("version")));
            return bean;
        }
    }

    @Override
    public void insert(ProtocolBean bean) {
        db.assertNotMainThread();
        ContentValues values = new ContentValues();
        values.put("languageAndCode", bean.getLanguageAndCode());
        values.put("language", bean.getLanguage());
        values.put("content", bean.getContent());
        values.put("docType", bean.getDocType());
        values.put("version", bean.getVersion());
        // CONFLICT_REPLACE deletes any row with the same key and writes this one, so a newer
        // version of a document overwrites the cached copy.
        db.getWritableDatabase().insertWithOnConflict("agreement", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
