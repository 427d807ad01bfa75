// Stand-in for android.arch.persistence.db.SupportSQLiteStatement (android.arch.persistence:db 1.1.1, not served
// on Maven Central): a compiled statement, bound and run on the framework's SQLiteStatement.
package android.arch.persistence.db;

public interface SupportSQLiteStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    /** @return the number of rows changed */
    int executeUpdateDelete();

    /** @return the row id of the inserted row, -1 if none */
    long executeInsert();

    void close();
}
