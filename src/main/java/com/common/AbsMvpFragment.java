/*
 * Fragment base that keeps its presenter in a retained PresenterHolder child fragment, so a
 * configuration change reuses the same presenter. onCreate either takes the presenter from the
 * holder and restores it, or creates one, stores it in the holder and initialises it. State is
 * saved through the presenter, which is released only on a real destroy.
 */
package com.common;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * 持有 presenter 的 Fragment。presenter 放在保留实例的 {@link PresenterHolder} 中，页面重建后沿用。
 */
public abstract class AbsMvpFragment<P extends BasePresenter> extends BaseFragment {
    private static final String PRESENTER_HOLDER_TAG = PresenterHolder.class.getName();

    private P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        // A holder is found only when the retained holder survived a recreation such as a
        // rotation.
        PresenterHolder<P> holder = (PresenterHolder<P>) fragmentManager.findFragmentByTag(PRESENTER_HOLDER_TAG);
        if (holder != null && holder.getPresenter() != null) {
            presenter = holder.getPresenter();
            presenter.onRestoreData(savedInstanceState);
        } else {
            presenter = createPresenter();
            if (holder == null) {
                holder = PresenterHolder.of(presenter);
                holder.setRetainInstance(true);
                // commitAllowingStateLoss lets the add go through even if the state has already
                // been saved.
                fragmentManager.beginTransaction().add(holder, PRESENTER_HOLDER_TAG).commitAllowingStateLoss();
            } else {
                holder.setPresenter(presenter);
            }
            presenter.onInitData(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveData(outState);
        }
    }

    @Override
    public void onDestroy() {
        // During a configuration change the presenter is kept for the recreated fragment. It is
        // released only when the fragment is really going away.
        if (presenter != null && !getActivity().isChangingConfigurations()) {
            presenter.setupViews();
            presenter = null;
        }
        super.onDestroy();
    }
}
