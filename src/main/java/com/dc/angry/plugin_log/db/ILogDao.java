/*
 * Room DAO for one cache database's `log_element` table. Rows store text content and a time in
 * epoch milliseconds, the unit clean() uses for its cutoff. getElements and deleteElementsLogical
 * pair up: a batch that was read gets flagged once it has been uploaded.
 */
package com.dc.angry.plugin_log.db;

import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.PrimaryKey;
import androidx.room.Query;

import java.util.List;

/**
 * 事件日志缓存表：上传成功的记录先逻辑删除（deleted = 1），下次取数前 clean 物理删除
 */
@Dao
public interface ILogDao {

    @Entity(tableName = "log_element")
    class Element {
        /**
         * autoGenerate gives ids in insert order, which the ORDER BY id in getElements relies on.
         */
        @PrimaryKey(autoGenerate = true)
        public long id;
        public String content;
        public long time;
        @ColumnInfo(defaultValue = "0")
        public int deleted;

        public Element(String content, long time) {
            this.content = content;
            this.time = time;
        }

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    @Insert
    void insert(Element element);

    /** 物理删除已上传（逻辑删除）的记录与超过 30 天的记录 */
    @Query("DELETE FROM log_element WHERE deleted = 1 OR time < :expireBefore")
    int clean(long expireBefore);

    default int clean() {
        // 30 days is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. That is above Int.MAX_VALUE, so
        // the L keeps the product in long arithmetic.
        return clean(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);
    }

    /** 未上传的记录，按写入顺序，每批至多 100 条 */
    @Query("SELECT * FROM log_element WHERE deleted = 0 ORDER BY id LIMIT 100")
    List<Element> getElements();

    @Query("UPDATE log_element SET deleted = 1 WHERE id IN (:ids)")
    void deleteElementsLogical(List<Long> ids);
}
