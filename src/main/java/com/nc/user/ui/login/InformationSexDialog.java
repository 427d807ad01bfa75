/*
 * Sex picker dialog whose layout is data-bound to the shared InformationViewModel, so the user's
 * choice reaches the view model through the binding instead of through code here.
 */
package com.nc.user.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nc.user.databinding.DlgSexBinding;
import com.nc.user.ui.login.viewmodel.InformationViewModel;
import com.zennovio.UserDialogFragment;

public class InformationSexDialog extends UserDialogFragment implements ViewModelAware {
  InformationViewModel viewModel;
  DlgSexBinding binding;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DlgSexBinding.inflate(inflater, container, false);
    // setViewModel must run before the view is built, otherwise the binding receives null.
    // InformationFragment calls it before show and again after recreation.
    binding.setViewModel(viewModel);
    return binding.getRoot();
  }

  @Override
  public void setViewModel(InformationViewModel viewModel) {
    this.viewModel = viewModel;
  }

}
