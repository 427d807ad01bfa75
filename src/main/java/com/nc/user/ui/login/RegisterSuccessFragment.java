/*
 * Shows the registration success screen with two buttons, both handed to the inherited callback:
 * one continues to information entry and one finishes the activity. It uses no view model and
 * paints the status bar in the accent colour whenever it is visible.
 */
package com.nc.user.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.statusbar.StatusBarUtils;
import com.nc.user.Resources2;
import com.nc.user.databinding.FragmentRegisterSuccessBinding;
import com.nc.user.ui.login.viewmodel.ProtocolViewModel;

public class RegisterSuccessFragment extends BaseLoginFragment<ProtocolViewModel> {
    FragmentRegisterSuccessBinding binding;

    @SuppressWarnings("NullableProblems")
    @Override
    protected ProtocolViewModel createViewModel() {
        // No view model is needed; the buttons call the inherited callback directly.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), Resources2.Color2.colorAccent));
        }
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isHidden()) {
            StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), Resources2.Color2.colorAccent));
        }
        binding = FragmentRegisterSuccessBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        // The listeners are set on the newly inflated binding each time the view is created, so a
        // recreated view is wired again.
        binding.btnImprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.showInformation();
            }
        });
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.finishActivity();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureActionBar(true,"");
    }
}
