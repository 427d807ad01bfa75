/*
 * Room-backed RecentBrowseSource reached through a lazily created singleton. Reads run on the
 * RxJava io scheduler and deliver results to callbacks on the Android main thread. save and
 * deleteBefore post Runnables to the AppExecutors network executor and report nothing back. count
 * queries on the calling thread. Failures in loadList, loadCount and clear surface as onEmpty, so
 * callers see them the same way as no data.
 */
package com.common.db.repository;

import com.common.db.dao.RecentBrowseDao;
import com.common.db.entity.RecentBrowse;
import com.common.utils.AppExecutors;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RecentBrowseRepository implements RecentBrowseSource {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * executors and DAO from the first call are kept for the life of the process.
     */
    private static volatile RecentBrowseRepository instance;
    private AppExecutors executors;
    private RecentBrowseDao dao;

    private RecentBrowseRepository(AppExecutors executors, RecentBrowseDao dao) {
        this.executors = executors;
        this.dao = dao;
    }

    public static RecentBrowseRepository getInstance(AppExecutors executors, RecentBrowseDao dao) {
        if (instance == null) {
            synchronized (RecentBrowseRepository.class) {
                if (instance == null)
                    instance = new RecentBrowseRepository(executors, dao);
            }
        }
        return instance;
    }

    @Override
    public void loadList(final ListCallback callback) {
        // Every list the DAO stream emits is forwarded, so the callback can run more than once per
        // loadList call.
        dao.getRecentBrowses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RecentBrowse>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A reactive-streams publisher sends nothing until demand is requested;
                        // Long.MAX_VALUE asks for an unbounded stream.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<RecentBrowse> recentBrowses) {
                        handleLoaded(recentBrowses);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // Errors are logged and reported as empty.
                        callback.onEmpty();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleLoaded(final List<RecentBrowse> recentBrowses) {
                        // An empty list becomes onEmpty, so onLoaded always gets at least one
                        // entry.
                        if (recentBrowses.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onLoaded(recentBrowses);
                        }
                    }
                });

    }

    @Override
    public void loadCount(final CountCallback callback) {
        Observable.create(new ObservableOnSubscribe<Long>() {

            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                // Emits the single count on the io thread; the observer below receives it on the
                // main thread.
                e.onNext(dao.countAll());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleCount(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleCount(Long l) {
                        // The long count is narrowed to int for the callback.
                        callback.onCount(l.intValue());
                    }
                });
    }

    @Override
    public long count() {
        // Runs as a blocking query on whichever thread calls it, unlike the callback-based
        // loadCount.
        return dao.countAll();
    }

    @Override
    public void save(final RecentBrowse browse) {
        // A null entry is dropped without queuing any work.
        if (browse == null) return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The insert runs on the executor thread, and callers get no signal when it
                // finishes.
                dao.insert(browse);
            }
        };
        executors.getNetworkIO().execute(runnable);
    }

    @Override
    public void clear(final CountCallback callback) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // deleteAll returns the number of rows removed.
                e.onNext(dao.deleteAll());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        handleCount(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleCount(Integer integer) {
                        // Any count, including 0, goes to onCount; onEmpty is reached only on
                        // error.
                        callback.onCount(integer);
                    }
                });
    }

    @Override
    public void deleteBefore(final Date date) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Fire-and-forget: the cached source calls this while it hands its list to the
                // caller.
                dao.deleteBrowsedBefore(date);
            }
        };
        executors.getNetworkIO().execute(runnable);
    }
}
