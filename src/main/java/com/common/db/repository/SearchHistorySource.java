/*
 * Contract for search-history storage: loadList and clear answer through callbacks with a separate
 * onEmpty case, while save, deleteById and delete return nothing to the caller.
 */
package com.common.db.repository;

import com.common.db.entity.SearchHistory;

import java.util.List;

public interface SearchHistorySource {

    void loadList(ListCallback listCallback);

    void save(SearchHistory searchHistory);

    void clear(final CountCallback countCallback);

    void deleteById(int olderThanId);

    void delete(SearchHistory history);

    interface ListCallback {
        void onLoaded(List<SearchHistory> searchHistories);

        void onEmpty();
    }

    interface CountCallback {
        void onCount(int count);

        void onEmpty();
    }
}
