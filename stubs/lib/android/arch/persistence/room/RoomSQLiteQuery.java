// Stand-in for android.arch.persistence.room.RoomSQLiteQuery (Room runtime 1.1.1, not served on Maven Central): a
// query of a generated DAO, run by RoomDatabase.query.
package android.arch.persistence.room;

public class RoomSQLiteQuery {
    final String mQuery;

    private RoomSQLiteQuery(String query) {
        mQuery = query;
    }

    /** The generated DAOs here pass no arguments, so argumentCount is always 0. */
    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        return new RoomSQLiteQuery(query);
    }

    public void release() {
    }
}
