/*
 * Runs the password reset screen for a ResetPasswordViewModel, optionally prefilled with a phone
 * number passed in the fragment arguments. It registers itself as the view model's login view and
 * code-dialog listener and shows toast changes; onDestroy removes the listener and the observer.
 * It keeps at most one CodeDialog in the child fragment manager, tagged with the dialog's class
 * name. When the view is rebuilt, it reconnects a restored dialog to the view model.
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
import com.nc.user.databinding.FragResetBinding;
import com.nc.user.ui.login.viewmodel.ResetPasswordViewModel;

public class ResetFragment extends BaseLoginFragment<ResetPasswordViewModel> implements CodeDialogListener {
    private static final String TAG = ResetFragment.class.getName();
    @SuppressWarnings("WeakerAccess")
    static final String PHONE_ARG_KEY = TAG + ".phone";
    @SuppressWarnings("WeakerAccess")
    FragResetBinding binding;

    private Observable.OnPropertyChangedCallback toastCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.show(getViewModel().toastMessage.get());
        }
    };

    @Override
    protected ResetPasswordViewModel createViewModel() {
        // With no arguments, or no value under that key, the view model receives a null phone.
        return new ResetPasswordViewModel(getContext(),getArguments()== null? null:getArguments().getString(PHONE_ARG_KEY), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setLoginView(this);
        getViewModel().toastMessage.addOnPropertyChangedCallback(toastCallback);
        getViewModel().setCodeDialogListener(this);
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
        binding = FragResetBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setViewModel(getViewModel());
        // Runs on every view creation, so a dialog kept across recreation gets the current view
        // model.
        restoreCodeDialog();
        return binding.getRoot();
    }

    /** Re-attaches the view model to a code dialog that survived recreation. */
    private void restoreCodeDialog(){
        CodeDialog dialog = (CodeDialog)getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        if (dialog != null) {
            dialog.setViewModel(getViewModel());
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first so no dialog callback reaches this fragment while it is being torn down.
        getViewModel().setCodeDialogListener(null);
        getViewModel().toastMessage.removeOnPropertyChangedCallback(toastCallback);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureActionBar(true,"");
    }

    @Override
    public void showCodeDialog() {
        // A dialog already registered under the tag blocks a second one.
        if (getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName()) == null){
            CodeDialog dialog = new CodeDialog();
            dialog.setViewModel(getViewModel());
            dialog.show(getChildFragmentManager(), CodeDialog.class.getName());
        }
    }

    /**
     * Does nothing; closing is left to dismissCodeDialog or onCancel.
     */
    @Override
    public void onCodeFinished() {

    }

    @Override
    public void dismissCodeDialog() {
        CodeDialog dialog = (CodeDialog)getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling closes the dialog exactly as dismissCodeDialog does; if there is no dialog,
        // nothing happens.
        CodeDialog dialog = (CodeDialog)getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
