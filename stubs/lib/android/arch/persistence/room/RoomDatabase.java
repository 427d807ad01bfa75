// Stand-in for android.arch.persistence.room.RoomDatabase (Room runtime 1.1.1, not served on Maven Central): the
// base of a generated database. Runs transactions, queries and statements on the open helper's database, and
// tells its InvalidationTracker which tables a statement changed once the outermost transaction has ended.
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper mOpenHelper;
    private InvalidationTracker mInvalidationTracker;

    void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mInvalidationTracker = createInvalidationTracker();
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    public SupportSQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return mInvalidationTracker;
    }

    /** Called when the database is opened; the tracker here is told by the statements, so nothing to set up. */
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Unlike Room, whose query first calls assertNotMainThread, this stub also runs a query on the
     * main thread.
     */
    public Cursor query(RoomSQLiteQuery query) {
        return mOpenHelper.getWritableDatabase().query(query.mQuery);
    }

    /** A statement on the database that reports the rows it changes to the tracker. */
    public SupportSQLiteStatement compileStatement(final String sql) {
        final SupportSQLiteStatement statement = mOpenHelper.getWritableDatabase().compileStatement(sql);
        return new SupportSQLiteStatement() {
            @Override
            public void bindNull(int index) {
                statement.bindNull(index);
            }

            @Override
            public void bindLong(int index, long value) {
                statement.bindLong(index, value);
            }

            @Override
            public void bindString(int index, String value) {
                statement.bindString(index, value);
            }

            @Override
            public int executeUpdateDelete() {
                int changed = statement.executeUpdateDelete();
                if (changed > 0) {
                    onWritten(sql);
                }
                return changed;
            }

            @Override
            public long executeInsert() {
                long rowId = statement.executeInsert();
                if (rowId != -1) {
                    onWritten(sql);
                }
                return rowId;
            }

            @Override
            public void close() {
                statement.close();
            }
        };
    }

    private void onWritten(String sql) {
        mInvalidationTracker.noteWrite(sql);
        if (!mOpenHelper.getWritableDatabase().inTransaction()) {
            mInvalidationTracker.notifyWrites();
        }
    }

    public void beginTransaction() {
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * Observers are told synchronously once the outermost transaction ends, even if it was not
     * marked successful; Room instead calls refreshVersionsAsync there.
     */
    public void endTransaction() {
        SupportSQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            mInvalidationTracker.notifyWrites();
        }
    }

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mDatabaseClass;
        private final String mName;

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mDatabaseClass = klass;
            mName = name;
        }

        /** Creates the <Database>_Impl class that Room's processor generated beside the database class. */
        @SuppressWarnings("unchecked")
        public T build() {
            T database;
            try {
                database = (T) Class.forName(mDatabaseClass.getName() + "_Impl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot find implementation for " + mDatabaseClass.getCanonicalName(), e);
            }
            database.init(new DatabaseConfiguration(mContext, mName, new SupportSQLiteOpenHelper.Factory() {
                @Override
                public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
                    return new SupportSQLiteOpenHelper(configuration);
                }
            }));
            return database;
        }
    }
}
