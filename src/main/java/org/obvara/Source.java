/*
 * Producer of values that accepts an Observer of T or any supertype of T.
 */
package org.obvara;

public interface Source<T> {
    void subscribe(Observer<? super T> o);
}
