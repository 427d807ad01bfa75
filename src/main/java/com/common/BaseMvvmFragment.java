/*
 * Fragment base that creates its ViewModel in onCreate and hands it the fragment arguments.
 * Subclasses build the view, and the ViewModel is cleared in onDestroy.
 */
package com.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 数据绑定页面：创建 ViewModel，由子类用 createContentView 绑定视图。
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends BaseFragment {
    private VM viewModel;

    protected abstract VM createViewModel();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        // createViewModel may return null. In that case onCreate and onCleared are skipped and
        // getViewModel returns null.
        if (viewModel != null) {
            viewModel.onCreate(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass builds the whole view; nothing is inflated here.
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.onCleared();
        }
        super.onDestroy();
    }
}
