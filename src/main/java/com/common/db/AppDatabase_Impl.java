/*
 * Implements AppDatabase for Room by building the SQLite open helper that creates, checks and
 * opens the two tables. It registers those tables with the invalidation tracker so observable
 * queries re-run after writes, and it lazily creates one DAO of each kind bound to this database.
 * Room's open helper drives the delegate below: createAllTables on a fresh file, validateMigration
 * after an upgrade, and onOpen on every open. The schema text, the expected TableInfo descriptions
 * and the hash strings must all change together.
 */
package com.common.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.common.db.dao.RecentBrowseDao;
import com.common.db.dao.RecentBrowseDao_Impl;
import com.common.db.dao.SearchHistoryDao;
import com.common.db.dao.SearchHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a DAO published by one thread under the lock is seen fully built by threads
     * that read it without locking.
     */
    private volatile SearchHistoryDao _searchHistoryDao;
    private volatile RecentBrowseDao _recentBrowseDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_name` TEXT)");
                // The unique index makes INSERT OR REPLACE with a repeated search_name remove the
                // old row, so each term is stored only once.
                _db.execSQL("CREATE UNIQUE INDEX `index_search_history_search_name` ON `search_history` (`search_name`)");

//                history information
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_browse` (`master_id` TEXT NOT NULL, `master_name` TEXT, `master_header` TEXT, `master_tag` TEXT, `answer_num` TEXT, `focus_num` TEXT, `evaluation_num` TEXT, `browse_time` INTEGER, PRIMARY KEY(`master_id`))");
                _db.execSQL("CREATE UNIQUE INDEX `index_recent_browse_master_id` ON `recent_browse` (`master_id`)");

                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash passed to the helper, because Room
                // compares them on open to detect a schema that does not match this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ed98e485a5484768289f92452698a958\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                _db.execSQL("DROP TABLE IF EXISTS `recent_browse`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks added through the database builder run after the tables exist; the
                // list may be null, so it is checked before looping.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and invalidation tracking is started before user
                // callbacks run, so a callback that queries finds the database ready.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each Column gives the name, type, NOT NULL flag and primary-key position; for
                // example, id is INTEGER, not null and the first key column, while search_name is
                // nullable and not a key (0).
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
                _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSearchHistory.put("search_name", new TableInfo.Column("search_name", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
                _indicesSearchHistory.add(new TableInfo.Index("index_search_history_search_name", true, Arrays.asList("search_name")));
                final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                // TableInfo.read inspects the live schema, and any difference in columns, keys or
                // indices stops the open with an IllegalStateException that lists both
                // descriptions.
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle search_history(com.common.db.entity.SearchHistory).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }

                // Of the eight recent_browse columns, only master_id is NOT NULL and it is the
                // sole key column; browse_time is an INTEGER that holds epoch milliseconds from
                // DateConverter.
                final HashMap<String, TableInfo.Column> _columnsRecentBrowse = new HashMap<String, TableInfo.Column>(8);
                _columnsRecentBrowse.put("master_id", new TableInfo.Column("master_id", "TEXT", true, 1));
                _columnsRecentBrowse.put("master_name", new TableInfo.Column("master_name", "TEXT", false, 0));
                _columnsRecentBrowse.put("master_header", new TableInfo.Column("master_header", "TEXT", false, 0));
                _columnsRecentBrowse.put("master_tag", new TableInfo.Column("master_tag", "TEXT", false, 0));
                _columnsRecentBrowse.put("answer_num", new TableInfo.Column("answer_num", "TEXT", false, 0));
                _columnsRecentBrowse.put("focus_num", new TableInfo.Column("focus_num", "TEXT", false, 0));
                _columnsRecentBrowse.put("evaluation_num", new TableInfo.Column("evaluation_num", "TEXT", false, 0));
                _columnsRecentBrowse.put("browse_time", new TableInfo.Column("browse_time", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentBrowse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentBrowse = new HashSet<TableInfo.Index>(1);
                _indicesRecentBrowse.add(new TableInfo.Index("index_recent_browse_master_id", true, Arrays.asList("master_id")));
                final TableInfo _infoRecentBrowse = new TableInfo("recent_browse", _columnsRecentBrowse, _foreignKeysRecentBrowse, _indicesRecentBrowse);
                final TableInfo _existingRecentBrowse = TableInfo.read(_db, "recent_browse");
                if (!_infoRecentBrowse.equals(_existingRecentBrowse)) {
                    throw new IllegalStateException("Migration didn't properly handle recent_browse(com.common.db.entity.RecentBrowse).\n"
                            + " Expected:\n" + _infoRecentBrowse + "\n"
                            + " Found:\n" + _existingRecentBrowse);
                }
            }
        }, "ed98e485a5484768289f92452698a958","cde6471dc09180bba89ef65d1d3dd006");
        // The configuration's factory builds the real SQLite helper, with the RoomOpenHelper as
        // its callback so the delegate methods above run on create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only these two tables are tracked, and the DAOs' Flowables re-query when a committed
        // write touches one of them.
        return new InvalidationTracker(this,"search_history","recent_browse");
    }

    @Override
    public void clearAllTables() {
        // Fails fast on the main thread because the deletes, the checkpoint and VACUUM all block
        // on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so one table is emptied only if the other is
            // emptied too.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_history`");
            _db.execSQL("DELETE FROM `recent_browse`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint copies logged pages into the main file so that the following
            // VACUUM can shrink it; the cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the step is skipped while a caller's
            // outer transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        // The unlocked read serves the common case, and the locked re-check stops two threads from
        // creating separate DAO instances.
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized(this) {
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDao_Impl(this);
                }
                return _searchHistoryDao;
            }
        }
    }

    @Override
    public RecentBrowseDao recentBrowseDao() {
        if (_recentBrowseDao != null) {
            return _recentBrowseDao;
        } else {
            synchronized(this) {
                if(_recentBrowseDao == null) {
                    _recentBrowseDao = new RecentBrowseDao_Impl(this);
                }
                return _recentBrowseDao;
            }
        }
    }
}
