package org.obvara;

/**
 * 订阅的句柄, Observer.onSubscribe 收到
 */
public interface Subscription {
}
