/*
 * Dialog that shows a captcha from a CaptchaViewModel, which the caller must supply through
 * setViewModel before the view is built. Each time the view is created, it binds the layout to the
 * view model and asks for a fresh captcha. Destroying the view cancels any captcha load that is
 * still pending.
 */
package com.nc.user.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nc.user.databinding.DlgCodeBinding;
import com.nc.user.ui.login.viewmodel.CaptchaViewModel;
import com.zennovio.UserDialogFragment;

public class CodeDialog extends UserDialogFragment {
  CaptchaViewModel viewModel;
  DlgCodeBinding binding;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void setViewModel(CaptchaViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DlgCodeBinding.inflate(inflater, container, false);
    binding.setViewModel(viewModel);
    // If setViewModel was not called first, this call throws because viewModel is still null.
    viewModel.refreshCaptcha();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    viewModel.cancelCaptchaLoad();
    super.onDestroyView();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }
}
