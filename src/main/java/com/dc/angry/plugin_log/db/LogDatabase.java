/*
 * Keeps one Room database per msgTag in a static map for the life of the process. Each is built on
 * the application context, so no activity is held. getInstance is synchronized, so two threads
 * asking for the same tag get the same instance.
 */
package com.dc.angry.plugin_log.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志缓存数据库，每个 msgTag 一个库（angry_event → angry_event.db）
 */
@Database(entities = {ILogDao.Element.class}, version = 1, exportSchema = false)
public abstract class LogDatabase extends RoomDatabase {
    private static final Map<String, LogDatabase> INSTANCES = new HashMap<>();

    public abstract ILogDao getEventLogDao();

    public static synchronized LogDatabase getInstance(Context context, String msgTag) {
        LogDatabase db = INSTANCES.get(msgTag);
        if (db == null) {
            db = Room.databaseBuilder(context.getApplicationContext(), LogDatabase.class, msgTag + ".db").build();
            INSTANCES.put(msgTag, db);
        }
        return db;
    }
}
