/*
 * Wraps another RecentBrowseSource as a process-wide singleton and forwards every call to it.
 * While no delegate is set, each call does nothing, and count returns 0. Its one addition is in
 * loadList: a full page of 30 entries triggers deleteBefore with the browse time of the 30th
 * entry, so older rows are pruned as lists are read.
 */
package com.common.db.repository;

import com.common.db.entity.RecentBrowse;

import java.util.Date;
import java.util.List;

public class CachedRecentBrowseSource implements RecentBrowseSource {
    /**
     * Created by the first getInstance call; delegates passed to later calls are ignored.
     */
    private static CachedRecentBrowseSource instance;
    private final RecentBrowseSource delegate;
    private static final int PAGE_SIZE = 30;

    private CachedRecentBrowseSource(RecentBrowseSource delegate) {
        this.delegate = delegate;
    }


    public static CachedRecentBrowseSource getInstance(RecentBrowseSource delegate) {
        if (instance == null) {
            instance = new CachedRecentBrowseSource(delegate);
        }
        return instance;
    }


    @Override
    public void loadList(final ListCallback callback) {
        // With no delegate, the callback is never invoked.
        if (delegate == null) return;
        delegate.loadList(new ListCallback() {
            @Override
            public void onLoaded(List<RecentBrowse> recentBrowses) {
                // Only an exactly full page prunes: with 30 entries, the browseTime at index 29
                // goes to deleteBefore, and the full list still goes to the caller.
                if (recentBrowses.size() == PAGE_SIZE) {
                    RecentBrowse recentBrowse = recentBrowses.get(PAGE_SIZE - 1);
                    deleteBefore(recentBrowse.browseTime);
                }
                callback.onLoaded(recentBrowses);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });

    }

    @Override
    public void loadCount(CountCallback callback) {
        if (delegate == null) return;
        delegate.loadCount(callback);
    }

    @Override
    public long count() {
        return delegate == null ? 0 : delegate.count();
    }

    @Override
    public void save(RecentBrowse recentBrowse) {
        if (delegate == null) return;
        delegate.save(recentBrowse);
    }

    @Override
    public void clear(CountCallback callback) {
        if (delegate == null) return;
        delegate.clear(callback);
    }

    @Override
    public void deleteBefore(Date date) {
        if (delegate == null) return;
        delegate.deleteBefore(date);
    }
}
