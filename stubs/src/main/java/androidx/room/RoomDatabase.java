// Stand-in for androidx.room:room-runtime (RoomDatabase), which is not served. A small working replacement for what
// AppDatabase uses: the database is a real SQLite file opened through SQLiteOpenHelper; the hand-written
// "<Database>_Impl" (what room-compiler would generate) creates its tables and hands out its DAOs.
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class RoomDatabase {
    private SQLiteOpenHelper openHelper;
    private boolean allowMainThreadQueries;

    /** Schema version of the generated database. */
    protected abstract int getSchemaVersion();

    /** Creates every table (the generated CREATE TABLE statements). */
    protected abstract void createAllTables(SQLiteDatabase db);

    /** Drops every table; used on a version change (destructive migration). */
    protected abstract void dropAllTables(SQLiteDatabase db);

    void init(Context context, String name, boolean allowMainThreadQueries) {
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.openHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, getSchemaVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                dropAllTables(db);
                createAllTables(db);
            }
        };
    }

    /** As Room: queries on the main thread are refused unless allowMainThreadQueries() was set. */
    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper() != null
                && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return openHelper.getReadableDatabase();
    }

    public boolean isOpen() {
        return openHelper != null && openHelper.getWritableDatabase().isOpen();
    }

    public void close() {
        if (openHelper != null) openHelper.close();
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean allowMainThreadQueries;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> allowMainThreadQueries() {
            allowMainThreadQueries = true;
            return this;
        }

        /** Instantiates "<database class>_Impl" by reflection, as Room does. */
        public T build() {
            String implName = klass.getName() + "_Impl";
            try {
                @SuppressWarnings("unchecked")
                T db = (T) Class.forName(implName, true, klass.getClassLoader()).getDeclaredConstructor().newInstance();
                db.init(context, name, allowMainThreadQueries);
                return db;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist", e);
            }
        }
    }
}
