/*
 * A support Fragment whose only job is to hold one presenter object, created through of and read
 * back with getPresenter.
 */
package com.common;

import android.support.v4.app.Fragment;

public class PresenterHolder<P> extends Fragment {
    P presenter;

    public static <PP> PresenterHolder<PP> of(PP p) {
        PresenterHolder<PP> otherPresenterHolder = new PresenterHolder<>();
        otherPresenterHolder.setPresenter(p);
        return otherPresenterHolder;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }
}
