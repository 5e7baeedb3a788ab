/*
 * Implements AgreementDao with raw SQL on AppDatabase; the lookup builds an AgreementBean from one
 * cursor row and the insert writes all five columns.
 */
package com.dc.angry.plugin_lp_privenix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * AgreementDao 的实现（room-compiler 生成代码的手写版本）：@Query / @Insert 在 SQLite 上执行
 */
public final class AgreementDao_Impl implements AgreementDao {
    private final AppDatabase db;

    public AgreementDao_Impl(AppDatabase db) {
        this.db = db;
    }

    @Override
    public AgreementBean getAgreementByLanguage(String languageAndCode) {
        db.assertNotMainThread();
        // The key binds to the ? placeholder, and try-with-resources closes the cursor on every
        // return path, including the early null.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT * FROM agreement WHERE languageAndCode = ? LIMIT 1", new String[]{languageAndCode})) {
            // An empty result returns null rather than an empty bean, so callers must check before
            // using it.
            if (!c.moveToFirst()) {
                return null;
            }
            AgreementBean bean = new AgreementBean();
            bean.setLanguageAndCode(c.getString(c.getColumnIndexOrThrow("languageAndCode")));
            bean.setLanguagerange(c.getString(c.getColumnIndexOrThrow("languagerange")));
            bean.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            bean.setDocType(c.getString(c.getColumnIndexOrThrow("docType")));
            bean.setVersition(c.getString(c.getColumnIndexOrThrow("versition")));
            return bean;
        }
    }

    @Override
    public void insert(AgreementBean bean) {
        db.assertNotMainThread();
        ContentValues values = new ContentValues();
        values.put("languageAndCode", bean.getLanguageAndCode());
        values.put("languagerange", bean.getLanguagerange());
        values.put("content", bean.getContent());
        values.put("docType", bean.getDocType());
        values.put("versition", bean.getVersition());
        // CONFLICT_REPLACE swaps out an existing row with the same languageAndCode; saving a newer
        // text under the same key keeps only the new one.
        db.getWritableDatabase().insertWithOnConflict("agreement", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
