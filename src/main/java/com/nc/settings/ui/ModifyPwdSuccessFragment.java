package com.nc.settings.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nc.settings.R;

/**
 * Confirmation screen shown after a password change. Closing it finishes the host activity, which
 * by then has modifyType set to 2.
 */
public class ModifyPwdSuccessFragment extends BaseSettingsFragment {

  @Override public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    setTitle("修改密码");
    final View view = inflater.inflate(R.layout.frag_modify_pwd_success, container, false);
    bindViews(view);
    return view;
  }

  private void bindViews(View view) {
    TextView successConfirm = (TextView) view.findViewById(R.id.confirmSuccess);
    successConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With SettingsActivity as host, finish returns both passwords to the caller.
        getActivity().finish();
      }
    });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Home finishes the activity here instead of delegating to the base handler.
    if (item.getItemId() == android.R.id.home) {
      getActivity().finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
