/*
 * Runs the registration screen and implements the code-dialog callbacks for its RegisterViewModel.
 * In onCreate the view model receives this fragment as both its login view and its
 * CodeDialogListener, and a field observer shows toast changes; onDestroy removes the listener and
 * the observer. The CodeDialog lives in the child fragment manager, tagged with its class name.
 * That tag is how showCodeDialog avoids duplicates and how dismissal and view recreation find the
 * dialog again.
 */
package com.nc.user.ui.login;

import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.app.AppInfo;
import com.common.utils.ToastUtils;
import com.common.utils.statusbar.StatusBarUtils;
import com.nc.user.databinding.FragmentRegisterBinding;
import com.nc.user.ui.login.viewmodel.RegisterViewModel;

public class RegisterFragment extends BaseLoginFragment<RegisterViewModel> implements CodeDialogListener {
    @SuppressWarnings("WeakerAccess")
    FragmentRegisterBinding binding;

    private Observable.OnPropertyChangedCallback toastCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.show(getViewModel().toastMessage.get());
        }
    };

    @Override
    protected RegisterViewModel createViewModel() {
        // The debug flag from AppInfo is passed in at construction, so it is fixed for this view
        // model's life.
        return new RegisterViewModel(getContext(), AppInfo.isDebugMode());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setLoginView(this);
        getViewModel().setCodeDialogListener(this);
        getViewModel().toastMessage.addOnPropertyChangedCallback(toastCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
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
        binding = FragmentRegisterBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        // A dialog restored by the child fragment manager is a new instance, so it must be given
        // the view model again before the view is returned.
        restoreCodeDialog();
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        getViewModel().toastMessage.removeOnPropertyChangedCallback(toastCallback);
        // Clearing the listener stops the view model from calling show or dismiss on a fragment
        // that has been destroyed.
        getViewModel().setCodeDialogListener(null);
        super.onDestroy();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureActionBar(false,"");
    }

    /** Re-attaches the view model to a code dialog that survived recreation. */
    private void restoreCodeDialog(){
        @SuppressWarnings("unchecked")
        CodeDialog dialog = (CodeDialog)getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        if (dialog != null) {
            dialog.setViewModel(getViewModel());
        }
    }

    @Override
    public void showCodeDialog() {
        // Only one dialog is created: a second call while one is registered under the tag does
        // nothing.
        if (getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName())==null){
            CodeDialog d = new CodeDialog();
            d.setViewModel(getViewModel());
            d.show(getChildFragmentManager(),CodeDialog.class.getName());
        }
    }

    /**
     * Does nothing; the dialog stays open until dismissCodeDialog or onCancel closes it.
     */
    @Override
    public void onCodeFinished() {

    }

    @Override
    public void dismissCodeDialog() {
        @SuppressWarnings("unchecked")
        CodeDialog d = (CodeDialog)getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        if (d!=null){
            d.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // Same lookup and dismissal as dismissCodeDialog; a missing dialog is ignored.
        @SuppressWarnings("unchecked")
        CodeDialog d = (CodeDialog)getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        if (d!=null){
            d.dismiss();
        }
    }
}
