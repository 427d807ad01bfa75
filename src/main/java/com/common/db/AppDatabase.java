/*
 * Declares the Room database that holds the search history and recent browse tables, storing Date
 * columns through DateConverter. It hands out one lazily built, process-wide instance whose DAOs
 * feed the repositories.
 */
package com.common.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.common.db.converter.DateConverter;
import com.common.db.dao.RecentBrowseDao;
import com.common.db.dao.SearchHistoryDao;
import com.common.db.entity.RecentBrowse;
import com.common.db.entity.SearchHistory;

@TypeConverters({DateConverter.class})
@Database(entities = {SearchHistory.class, RecentBrowse.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "prinonia_rrs.db";
    private static AppDatabase instance;

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract RecentBrowseDao recentBrowseDao();

    // Double-checked lazy init: the outer test skips locking once the database is built, and the
    // inner test stops a thread that waited on the lock from building a second database.
    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
//            synchronized是保证这段代码只有一个线程执行
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the long-lived singleton does not keep
                    // the caller's Activity or Service alive.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .build();
    }
}
