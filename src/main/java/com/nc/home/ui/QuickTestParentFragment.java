/*
 * Hosts QuickTestFragment as a child of a retained fragment and turns the status bar white
 * whenever this page is visible. That happens when its view is created while not hidden and again
 * each time it is shown after being hidden.
 */
package com.nc.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nc.home.R2;

public class QuickTestParentFragment extends BaseHomeChildFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            host.onStatusBarColorChanged(Color.WHITE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isHidden()) {
            host.onStatusBarColorChanged(Color.WHITE);
        }
        return inflater.inflate(R2.layout.frag_quick_test_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag lookup keeps a child that the child FragmentManager already holds from being
        // added a second time when the view is created again.
        if (getChildFragmentManager().findFragmentByTag(QuickTestFragment.class.getSimpleName()) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R2.id.container, new QuickTestFragment(), QuickTestFragment.class.getSimpleName());
            transaction.commit();
        }
    }

}
