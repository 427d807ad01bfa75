// Stand-in for android.arch.persistence.db.SupportSQLiteDatabase (android.arch.persistence:db 1.1.1, not served
// on Maven Central): the members Room's generated code calls, on the framework's SQLiteDatabase.
package android.arch.persistence.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * In the library SupportSQLiteDatabase is an interface that the framework wrapper implements; this
 * stub is a concrete class wrapping SQLiteDatabase with only these few methods.
 */
public class SupportSQLiteDatabase {
    private final SQLiteDatabase mDelegate;

    public SupportSQLiteDatabase(SQLiteDatabase delegate) {
        mDelegate = delegate;
    }

    public void execSQL(String sql) {
        mDelegate.execSQL(sql);
    }

    public Cursor query(String query) {
        return mDelegate.rawQuery(query, null);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        final SQLiteStatement statement = mDelegate.compileStatement(sql);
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
                return statement.executeUpdateDelete();
            }

            @Override
            public long executeInsert() {
                return statement.executeInsert();
            }

            @Override
            public void close() {
                statement.close();
            }
        };
    }

    public void beginTransaction() {
        mDelegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDelegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDelegate.endTransaction();
    }

    public boolean inTransaction() {
        return mDelegate.inTransaction();
    }
}
