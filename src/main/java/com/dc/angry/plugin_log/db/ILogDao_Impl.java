/*
 * Runs each ILogDao query directly on the SQLite handles that LogDatabase opens. Every method
 * first asserts it is not on the main thread.
 */
package com.dc.angry.plugin_log.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * ILogDao 的实现（room-compiler 生成代码的手写版本）：在 SQLite 上执行 DAO 的 @Query / @Insert
 */
public final class ILogDao_Impl implements ILogDao {
    private final LogDatabase db;

    ILogDao_Impl(LogDatabase db) {
        this.db = db;
    }

    @Override
    public void insert(Element element) {
        db.assertNotMainThread();
        ContentValues values = new ContentValues();
        values.put("content", element.content);
        values.put("time", element.time);
        values.put("deleted", element.deleted);
        // insertOrThrow throws on failure instead of returning -1, so the id written back into the
        // element is a real row id.
        element.id = db.getWritableDatabase().insertOrThrow("log_element", null, values);
    }

    @Override
    public int clean(long expireBefore) {
        db.assertNotMainThread();
        return db.getWritableDatabase().delete("log_element", "deleted = 1 OR time < ?",
                new String[]{String.valueOf(expireBefore)});
    }

    @Override
    public List<Element> getElements() {
        db.assertNotMainThread();
        List<Element> result = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws. Indexes 0 to 3 follow
        // the explicit column list id, content, time, deleted.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT id, content, time, deleted FROM log_element WHERE deleted = 0 ORDER BY id LIMIT 100", null)) {
            while (c.moveToNext()) {
                Element e = new Element(c.getString(1), c.getLong(2));
                e.id = c.getLong(0);
                e.deleted = c.getInt(3);
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public void deleteElementsLogical(List<Long> ids) {
        db.assertNotMainThread();
        // A null or empty id list returns here, with no database write.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.size()];
        // Builds one placeholder per id with matching string args. For ids [4, 7, 9] the clause is
        // `id IN (?,?,?)` with args "4", "7", "9".
        for (int i = 0; i < ids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        db.getWritableDatabase().update("log_element", values, "id IN (" + in + ")", args);
    }
}
