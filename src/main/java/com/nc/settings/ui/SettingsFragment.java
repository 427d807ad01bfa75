/*
 * Main settings screen. It sets the title, binds a SettingsViewModel created with the application
 * context and makes this fragment that view model's callback, so clicks reach the host through
 * BaseSettingsFragment. The notification switch is wired to the view model by hand.
 */
package com.nc.settings.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.nc.settings.databinding.FragmentSettingsBinding;

public class SettingsFragment extends BaseSettingsFragment {
  private FragmentSettingsBinding binding;

  @Nullable @Override public View createContentView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    setTitle("设置");
    binding = FragmentSettingsBinding.inflate(inflater, container, false);
    binding.setFragment(this);
    final SettingsViewModel viewModel =
        new SettingsViewModel(getActivity().getApplicationContext());
    viewModel.setCallback(this);
    binding.setViewModel(viewModel);
    binding.switchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only during a user touch, so changes made to the switch from code send
        // no request.
        if (buttonView.isPressed()) {
          viewModel.updateReceiveOrderStatus(isChecked);
        }
      }
    });
    return binding.getRoot();
  }
}
