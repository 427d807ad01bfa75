/*
 * Singleton wrapper around another SearchHistorySource that forwards every call. loadList adds a
 * cap: when the delegate returns exactly four entries, the row id of the fourth is passed to
 * deleteById, and all four still reach the caller.
 */
package com.common.db.repository;

import android.support.annotation.NonNull;

import com.common.db.entity.SearchHistory;

import java.util.List;

public class CachedSearchHistorySource implements SearchHistorySource {
    /**
     * Holds only the delegate from the first getInstance call.
     */
    private static CachedSearchHistorySource instance;
    private final SearchHistorySource delegate;

    private CachedSearchHistorySource(SearchHistorySource delegate) {
        this.delegate = delegate;
    }


    public static CachedSearchHistorySource getInstance(SearchHistorySource delegate) {
        if (instance == null) {
            instance = new CachedSearchHistorySource(delegate);
        }
        return instance;
    }

    @Override
    public void loadList(@NonNull final ListCallback listCallback) {
        delegate.loadList(new ListCallback() {
            @Override
            public void onLoaded(List<SearchHistory> searchHistories) {
                // Four entries select index 3, and its rowId goes to deleteById, which the
                // repository turns into deleteOlderThan; three or five entries trigger nothing.
                if (searchHistories.size() == 4){
                    SearchHistory searchHistory = searchHistories.get(3);
                    deleteById(searchHistory.rowId);
                }
                listCallback.onLoaded(searchHistories);
            }

            @Override
            public void onEmpty() {
                listCallback.onEmpty();
            }
        });
    }

    @Override
    public void save(SearchHistory searchHistory) {
        delegate.save(searchHistory);
    }

    @Override
    public void clear(@NonNull final CountCallback countCallback) {
        // Wraps the caller's callback and passes onCount and onEmpty through unchanged.
        delegate.clear(new CountCallback() {
            @Override
            public void onCount(int count) {
                countCallback.onCount(count);
            }

            @Override
            public void onEmpty() {
                countCallback.onEmpty();
            }
        });
    }

    @Override
    public void deleteById(int olderThanId) {
        delegate.deleteById(olderThanId);
    }

    @Override
    public void delete(SearchHistory history) {
        delegate.delete(history);
    }

    private void handleLoaded(List<SearchHistory> list) {
    }
}
