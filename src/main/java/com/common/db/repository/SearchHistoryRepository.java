/*
 * Room-backed SearchHistorySource reached through a lazily created singleton. Each operation posts
 * a Runnable to the AppExecutors network executor. loadList and clear then post their result to
 * the main-thread executor before calling back, while save, deleteById and delete report nothing.
 * The DAO's list stream is subscribed from the network thread, and every list it emits reaches the
 * callback.
 */
package com.common.db.repository;

import android.util.Log;

import com.common.db.dao.SearchHistoryDao;
import com.common.db.entity.SearchHistory;
import com.common.utils.AppExecutors;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.List;

public class SearchHistoryRepository implements SearchHistorySource {
    /**
     * volatile backs the double-checked locking in getInstance; the executors and DAO from the
     * first call are kept.
     */
    private static volatile SearchHistoryRepository instance;
    private AppExecutors executors;
    private SearchHistoryDao dao;

    private SearchHistoryRepository(AppExecutors executors, SearchHistoryDao dao) {
        this.executors = executors;
        this.dao = dao;
    }

    public static SearchHistoryRepository getInstance(AppExecutors executors, SearchHistoryDao dao) {
        if (instance == null) {
            synchronized (SearchHistoryRepository.class) {
                if (instance == null)
                    instance = new SearchHistoryRepository(executors, dao);
            }
        }
        return instance;
    }

    @Override
    public void loadList(final ListCallback listCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dao.getSearchHistories()
                        .subscribe(new Subscriber<List<SearchHistory>>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                Log.d("@@@@@@@", s.toString());
                                // Requests unbounded demand so the stream delivers every list it
                                // emits.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(List<SearchHistory> searchHistories) {
                                handleLoaded(searchHistories);
                            }

                            // Errors are ignored here, so the callback is never invoked when the
                            // query fails.
                            @Override
                            public void onError(Throwable t) {

                            }

                            @Override
                            public void onComplete() {
                            }

                            private void handleLoaded(final List<SearchHistory> searchHistories) {
                                // Switches to the main thread before calling back; an empty list
                                // becomes onEmpty instead of onLoaded.
                                executors.getMainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (searchHistories.isEmpty()) {
                                            listCallback.onEmpty();
                                        } else {
                                            listCallback.onLoaded(searchHistories);
                                        }
                                    }
                                });
                            }
                        });
            }
        };
        executors.getNetworkIO().execute(runnable);
    }

    @Override
    public void save(final SearchHistory searchHistory) {
        // A null entry is dropped without queuing work.
        if (searchHistory == null) return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dao.insert(searchHistory);
            }
        };
        executors.getNetworkIO().execute(runnable);
    }

    @Override
    public void clear(final CountCallback countCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Counting happens on the worker thread, and the final local carries the result
                // into the main-thread Runnable.
                final int count = dao.deleteAll();
                executors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike RecentBrowseRepository.clear, zero deleted rows map to onEmpty;
                        // for example, 3 deleted rows give onCount(3).
                        if (count > 0) {
                            countCallback.onCount(count);
                        } else {
                            countCallback.onEmpty();
                        }
                    }
                });
            }
        };
        executors.getNetworkIO().execute(runnable);
    }

    @Override
    public void deleteById(final int olderThanId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The row id goes to deleteOlderThan unchanged; CachedSearchHistorySource supplies
                // the id of the fourth loaded entry.
                dao.deleteOlderThan(olderThanId);
            }
        };
        executors.getNetworkIO().execute(runnable);
    }

    @Override
    public void delete(final SearchHistory history) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Deletes the given entity on the worker thread, with no completion callback.
                dao.delete(history);
            }
        };
        executors.getNetworkIO().execute(runnable);
    }
}
