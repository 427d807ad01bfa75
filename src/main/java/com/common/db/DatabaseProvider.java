/*
 * Wires the shared AppDatabase into the caching data sources. Each provider takes the singleton
 * database, wraps its DAO in a repository that is given a fresh AppExecutors, and then wraps that
 * repository in a cached source.
 */
package com.common.db;

import android.content.Context;
import android.support.annotation.NonNull;

import com.common.db.repository.CachedRecentBrowseSource;
import com.common.db.repository.CachedSearchHistorySource;
import com.common.db.repository.RecentBrowseRepository;
import com.common.db.repository.SearchHistoryRepository;
import com.common.utils.AppExecutors;

public class DatabaseProvider {

    /**
     * Any Context will do, since AppDatabase keeps only the application context.
     */
    public static CachedSearchHistorySource provideSearchHistoryRepository(@NonNull Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        return CachedSearchHistorySource.getInstance(
                SearchHistoryRepository.getInstance(
                        new AppExecutors(), database.searchHistoryDao()));
    }

    public static CachedRecentBrowseSource provideRecentBrowseRepository(@NonNull Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        return CachedRecentBrowseSource.getInstance(
                RecentBrowseRepository.getInstance(
                        new AppExecutors(), database.recentBrowseDao()));
    }
}
