/*
 * Callbacks a Source pushes to: a subscription handle, items, an error and completion.
 */
package org.obvara;

public interface Observer<T> {
    void onSubscribe(Subscription s);

    void onComplete();

    void onError(Throwable throwable);

    void onNext(T t);
}
