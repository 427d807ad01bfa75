// Stand-in for android.arch.persistence.room.RxRoom (Room runtime 1.1.1 with rxjava2 support, not served on Maven
// Central): a Flowable of a query that emits its result on subscribe and again whenever one of its tables changes.
package android.arch.persistence.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class RxRoom {

    /**
     * Room runs the callable on the database's query executor and skips null results; this stub
     * runs it on the subscribing or writing thread and emits each result directly.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final String[] tableNames,
                                                 final Callable<T> callable) {
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> source) throws Exception {
                final FlowableEmitter<T> emitter = source.serialize();
                final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                    @Override
                    public void onInvalidated(Set<String> tables) {
                        try {
                            emitter.onNext(callable.call());
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                };
                database.getInvalidationTracker().addObserver(observer);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        database.getInvalidationTracker().removeObserver(observer);
                    }
                });
                emitter.onNext(callable.call());
            }
        }, BackpressureStrategy.LATEST);
    }
}
