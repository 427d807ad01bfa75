/*
 * Shows the login screen, binding its layout to a LoginViewModel and to the fragment itself, and
 * showing the view model's toast messages on screen. In onCreate the view model receives this
 * fragment as its login view and the toast observer is attached; onDestroy detaches the observer,
 * so the two calls must stay paired. The options menu adds register and retrieve entries: the
 * first is sent to the view model and the second is handled by showRetrieve.
 */
package com.nc.user.ui.login;

import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.ToastUtils;
import com.common.utils.statusbar.StatusBarUtils;
import com.nc.user.Resources2;
import com.nc.user.databinding.FragmentLoginBinding;
import com.nc.user.ui.login.viewmodel.LoginViewModel;

public class LoginFragment extends BaseLoginFragment<LoginViewModel> {
    FragmentLoginBinding binding;

    /**
     * Fires on every change notification from toastMessage and shows whatever text the field holds
     * at that moment.
     */
    private Observable.OnPropertyChangedCallback callback2 = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.show(getViewModel().toastMessage.get());
        }
    };

    @Override
    protected LoginViewModel createViewModel() {
        return new LoginViewModel(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setLoginView(this);
        getViewModel().toastMessage.addOnPropertyChangedCallback(callback2);
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the view model's field no longer refers to this
        // fragment once it is gone.
        getViewModel().toastMessage.removeOnPropertyChangedCallback(callback2);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reapplies the transparent status bar when this fragment is shown again after another
        // screen changed the colour.
        if (!hidden){
            StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT);
        }
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isHidden()) {
            StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT);
        }
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        binding.setInformation(this);
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(Resources2.Menu.menu_login, menu);
        configureActionBar(false,"");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the superclass
        // at the end.
        if (item.getItemId() == Resources2.Id.action_register) {
            getViewModel().goToRegister();
            return true;
        }
        if (item.getItemId() == Resources2.Id.action_retrieve) {
            showRetrieve();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
