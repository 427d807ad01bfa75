/*
 * Contract for recent-browse storage: list, count and clear answer through callbacks whose onEmpty
 * covers the no-result case. count() answers directly, and save and deleteBefore return nothing.
 */
package com.common.db.repository;

import com.common.db.entity.RecentBrowse;

import java.util.Date;
import java.util.List;

public interface RecentBrowseSource {
    void loadList(final ListCallback callback);

    void loadCount(CountCallback callback);

    long count();

    void save(RecentBrowse recentBrowse);

    void clear(CountCallback callback);

    void deleteBefore(Date date);

    interface ListCallback {
        void onLoaded(List<RecentBrowse> recentBrowses);

        void onEmpty();
    }

    interface CountCallback {
        void onCount(int count);

        void onEmpty();
    }
}
