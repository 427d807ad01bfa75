/*
 * Shows the retrieve screen backed by a RetrieveViewModel, binding the layout to both the view
 * model and this fragment. It becomes the view model's login view in onCreate and shows the view
 * model's toast text through an observer attached there and removed in onDestroy. The status bar
 * takes the accent colour whenever the fragment is visible.
 */
package com.nc.user.ui.login;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.ToastUtils;
import com.common.utils.statusbar.StatusBarUtils;
import com.nc.user.Resources2;
import com.nc.user.databinding.FragRetrieveBinding;
import com.nc.user.ui.login.viewmodel.RetrieveViewModel;

public class RetrieveFragment extends BaseLoginFragment<RetrieveViewModel> {
    FragRetrieveBinding binding;
    /**
     * Shows the current toastMessage text on every change notification from that field.
     */
    private Observable.OnPropertyChangedCallback toastCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.show(getViewModel().toastMessage.get());
        }
    };

    @Override
    protected RetrieveViewModel createViewModel() {
        return new RetrieveViewModel(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setLoginView(this);
        getViewModel().toastMessage.addOnPropertyChangedCallback(toastCallback);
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
            // Only a visible fragment sets the colour, so a hidden one does not overwrite the
            // colour of the screen in front.
            StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), Resources2.Color2.colorAccent));
        }
        binding = FragRetrieveBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Removing the observer before super.onDestroy keeps the view model from holding this
        // fragment after destruction.
        getViewModel().toastMessage.removeOnPropertyChangedCallback(toastCallback);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureActionBar(true,"");
    }
}
