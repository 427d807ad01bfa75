/*
 * Carries out SearchHistoryDao against Room, running each write inside a transaction and letting
 * RxRoom re-run the observable read when search_history changes. Inserting a term replaces any row
 * with the same name under a new, larger id, and that is what moves a repeated search to the head
 * of the newest-first list.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import com.common.db.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchHistoryDao_Impl implements SearchHistoryDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteOlderStatement;

    public SearchHistoryDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // nullif turns a rowId of 0 into NULL so that AUTOINCREMENT picks the id, and the
                // unique search_name index makes an existing name lose its old row. Example: with
                // rows (1,"a") and (2,"b"), inserting "a" with rowId 0 leaves (2,"b") and (3,"a").
                return "INSERT OR REPLACE INTO `search_history`(`id`,`search_name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                // rowId is bound as given, so a non-zero value targets that id and REPLACE
                // overwrites the row that has it.
                stmt.bindLong(1, value.rowId);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so the object's name is ignored, and an unsaved
                // object with rowId 0 matches no row because AUTOINCREMENT ids start at 1.
                return "DELETE FROM `search_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.rowId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM search_history";
                return _query;
            }
        };
        this.deleteOlderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM search_history WHERE id < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(SearchHistory history) {
        // The transaction lets Room notify the getSearchHistories Flowable once the insert
        // commits, and endTransaction in finally rolls back if the insert throws.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(SearchHistory history) {
        this.database.beginTransaction();
        try {
            // handle binds and runs the DELETE for this one entity inside the surrounding
            // transaction.
            this.deletionAdapter.handle(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void deleteOlderThan(int maxId) {
        final SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
        this.database.beginTransaction();
        try {
            // With ids 5 to 10 stored, a maxId of 7 removes rows 5 and 6 and keeps 7 to 10; the
            // affected-row count is dropped because the method returns void.
            _stmt.bindLong(1, maxId);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteOlderStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<SearchHistory>> getSearchHistories() {
        // Ordering by id instead of by time works because replacement gives a repeated term a
        // larger id; LIMIT 4 caps each emission.
        final String _sql = "SELECT * FROM search_history ORDER BY id DESC LIMIT 4";
        // The query object is held until finalize because RxRoom re-runs this query for every
        // emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.database, new String[]{"search_history"}, new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                final Cursor _cursor = SearchHistoryDao_Impl.this.database.query(_statement);
                try {
                    final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("search_name");
                    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistory _item;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item = new SearchHistory(_tmpName);
                        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Long countAll() {
        final String _sql = "SELECT COUNT(*) FROM search_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final Long _result;
            // COUNT(*) always returns one non-null row, so the null branches are reached only for
            // an unexpected empty cursor or NULL value.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
