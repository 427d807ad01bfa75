/*
 * Base for the home tab fragments: it keeps the presenter handed in through showArticles, returned
 * by getPresenter and cleared in onDestroy, and the attaching context as a CountListener, cleared
 * in onDetach.
 */
package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.common.BaseFragment;

public class BaseHomeChildFragment extends BaseFragment {

    private HomePresenter presenter;
    CountListener host;

    public void showArticles(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context implements CountListener.
        host = (CountListener)context;
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    public HomePresenter getPresenter() {
        return presenter;
    }
}
