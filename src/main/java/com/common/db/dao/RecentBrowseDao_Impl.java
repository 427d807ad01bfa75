/*
 * Carries out RecentBrowseDao against Room. Writes run inside a database transaction and reuse
 * precompiled statements, which are acquired before each call and released after it. Reads map
 * cursor rows into RecentBrowse objects, and Dates cross the SQL boundary only through
 * DateConverter, as epoch milliseconds. getRecentBrowses returns a Flowable that RxRoom re-runs
 * whenever the invalidation tracker reports a write to recent_browse, so changes made here reach
 * subscribers without extra calls.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import com.common.db.converter.DateConverter;
import com.common.db.entity.RecentBrowse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class RecentBrowseDao_Impl implements RecentBrowseDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteBeforeStatement;

    public RecentBrowseDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecentBrowse>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 8 follow this column list, and bind must match it index by
                // index; swapping two indexes would store values in the wrong columns without any
                // error.
                return "INSERT OR REPLACE INTO `recent_browse`(`master_id`,`master_name`,`master_header`,`master_tag`,`answer_num`,`focus_num`,`evaluation_num`,`browse_time`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentBrowse value) {
                // Each nullable field binds NULL instead of a string, so SQL NULL is stored for a
                // missing value.
                if (value.masterId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.masterId);
                }

                if (value.masterName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.masterName);
                }

                if (value.masterHeader == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.masterHeader);
                }

                if (value.masterTag == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.masterTag);
                }

                if (value.answerNum == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.answerNum);
                }

                if (value.focusNum == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.focusNum);
                }

                if (value.evaluationNum == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.evaluationNum);
                }

                // browseTime becomes epoch milliseconds, so a Date 1000 ms after the epoch binds
                // 1000; a null Date binds NULL, and such rows never pass the browse_time < ? cut
                // in deleteBrowsedBefore.
                final Long _tmp = DateConverter.toTimestamp(value.browseTime);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
            }
        };
        // SharedSQLiteStatement compiles its query once and reuses the compiled statement across
        // calls through acquire and release.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM recent_browse WHERE master_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM recent_browse";
                return _query;
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM recent_browse WHERE browse_time < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(RecentBrowse browse) {
        // The transaction makes the insert atomic and, when it ends, lets Room notify observers of
        // recent_browse.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(browse);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls back if setTransactionSuccessful was not reached,
            // for example when the bind or the insert throws.
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByMasterId(String masterId) {
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null id binds NULL, and master_id = NULL is never true in SQL, so nothing is
            // deleted and 0 is returned.
            if (masterId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, masterId);
            }
            // Returns how many rows matched; because master_id is the primary key, this is 0 or 1.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // The statement goes back to the shared holder only after the transaction has ended.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 when the table was already empty.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int deleteBrowsedBefore(Date browseTime) {
        final SupportSQLiteStatement _stmt = this.deleteBeforeStatement.acquire();
        this.database.beginTransaction();
        try {
            // The cutoff is compared in epoch milliseconds: a cutoff of 5000 removes rows stamped
            // 4999 or earlier but keeps a row stamped 5000, and a null cutoff binds NULL and
            // deletes nothing.
            final Long _tmp = DateConverter.toTimestamp(browseTime);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, _tmp);
            }
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteBeforeStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<RecentBrowse>> getRecentBrowses() {
        // LIMIT 30 caps each emission, and rows that tie on browse_time come back in no fixed
        // order.
        final String _sql = "SELECT * FROM recent_browse ORDER BY browse_time DESC LIMIT 30";
        // The pooled query object is held for the Flowable's whole life, since every emission
        // re-runs it, and it is returned to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Naming recent_browse subscribes the Flowable to that table, so each committed write runs
        // call again and emits a fresh list.
        return RxRoom.createFlowable(this.database, new String[]{"recent_browse"}, new Callable<List<RecentBrowse>>() {
            @Override
            public List<RecentBrowse> call() throws Exception {
                final Cursor _cursor = RecentBrowseDao_Impl.this.database.query(_statement);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter,
                    // and a missing column throws instead of reading the wrong data.
                    final int _cursorIndexOfMasterId = _cursor.getColumnIndexOrThrow("master_id");
                    final int _cursorIndexOfMasterName = _cursor.getColumnIndexOrThrow("master_name");
                    final int _cursorIndexOfMasterHeader = _cursor.getColumnIndexOrThrow("master_header");
                    final int _cursorIndexOfMasterTag = _cursor.getColumnIndexOrThrow("master_tag");
                    final int _cursorIndexOfAnswerNum = _cursor.getColumnIndexOrThrow("answer_num");
                    final int _cursorIndexOfFocusNum = _cursor.getColumnIndexOrThrow("focus_num");
                    final int _cursorIndexOfEvaluationNum = _cursor.getColumnIndexOrThrow("evaluation_num");
                    final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browse_time");
                    final List<RecentBrowse> _result = new ArrayList<RecentBrowse>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RecentBrowse _item;
                        final String _tmpMasterId;
                        _tmpMasterId = _cursor.getString(_cursorIndexOfMasterId);
                        _item = new RecentBrowse(_tmpMasterId);
                        _item.masterName = _cursor.getString(_cursorIndexOfMasterName);
                        _item.masterHeader = _cursor.getString(_cursorIndexOfMasterHeader);
                        _item.masterTag = _cursor.getString(_cursorIndexOfMasterTag);
                        _item.answerNum = _cursor.getString(_cursorIndexOfAnswerNum);
                        _item.focusNum = _cursor.getString(_cursorIndexOfFocusNum);
                        _item.evaluationNum = _cursor.getString(_cursorIndexOfEvaluationNum);
                        final Long _tmp;
                        // A NULL browse_time is checked first so that it becomes a null Date
                        // instead of being read as a number.
                        if (_cursor.isNull(_cursorIndexOfBrowseTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfBrowseTime);
                        }
                        _item.browseTime = DateConverter.toDate(_tmp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping throws; the statement is not released
                    // here because later emissions reuse it.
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
    public long countAll() {
        final String _sql = "SELECT COUNT(*) FROM recent_browse";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final long _result;
            // COUNT(*) yields one row even for an empty table, so the 0 fallback covers only an
            // unexpected empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // This one-shot query goes back to the pool right after use, unlike the Flowable's
            // query.
            _statement.release();
        }
    }
}
