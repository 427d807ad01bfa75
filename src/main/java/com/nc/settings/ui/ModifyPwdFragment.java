/*
 * Password-change screen built with data binding. The binding receives this fragment and a new
 * ModifyPwdViewModel whose callback is this fragment, so a successful change reaches
 * onPasswordModified here and is forwarded to the host.
 */
package com.nc.settings.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nc.settings.databinding.FragmentModifyPwdBinding;

public class ModifyPwdFragment extends BaseSettingsFragment {
  private FragmentModifyPwdBinding binding;

  @Override public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragmentModifyPwdBinding.inflate(inflater, container, false);
    binding.setFragment(this);
    ModifyPwdViewModel viewModel = new ModifyPwdViewModel(getActivity().getApplicationContext());
    viewModel.setCallback(this);
    binding.setViewModel(viewModel);
    setTitle("修改密码");
    return binding.getRoot();
  }
}
