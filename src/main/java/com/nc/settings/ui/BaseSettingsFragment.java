/*
 * Base for the settings screens. Each subclass builds its view in createContentView, and every
 * SettingsListener call is forwarded to the hosting activity. onAttach casts the host to
 * AppCompatActivity and to SettingsListener, so a host that is not both makes those casts throw.
 * onCreateView runs createContentView before updateActionBar, so a title set while building the
 * view is the one the bar shows.
 */
package com.nc.settings.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.BaseFragment;
import com.res.R;

public abstract class BaseSettingsFragment extends BaseFragment
    implements SettingsListener {
  SettingsListener listener;
  ActionBar actionBar;
  /**
   * Empty until a subclass calls setTitle. updateActionBar applies whatever is stored here, so a
   * screen that never sets a title shows an empty bar title.
   */
  private String title = "";

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    actionBar = ((AppCompatActivity) context).getSupportActionBar();
    listener = (SettingsListener) context;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Opts in to options-menu callbacks so subclasses such as ModifyPwdSuccessFragment can
    // override onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = createContentView(inflater, container, savedInstanceState);
    updateActionBar();
    return rootView;
  }

  protected void updateActionBar() {
    if (actionBar != null) {
      actionBar.setBackgroundDrawable(
          new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
      actionBar.setTitle(title);
    }
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * The default yields no view. Subclasses override this, and onCreateView returns their result
   * unchanged.
   */
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return null;
  }

  @Override public void onPersonalDataRequested() {
    listener.onPersonalDataRequested();
  }

  @Override public void onModifyPasswordRequested() {
    listener.onModifyPasswordRequested();
  }

  @Override public void onPasswordModified(String oldPassword, String newPassword) {
    // The null check drops results that arrive after onDetach cleared the listener, such as a
    // password request that completes once the user has left the screen.
    if (listener != null) {
      listener.onPasswordModified(oldPassword, newPassword);
    }
  }

  @Override public void onFeedbackRequested() {
    listener.onFeedbackRequested();
  }

  @Override public void onUpdateCheckRequested() {
    listener.onUpdateCheckRequested();
  }

  @Override public void onFinishRequested() {
    listener.onFinishRequested();
  }

  @Override public void onReceiveOrderToggled(boolean success, boolean enabled) {
    listener.onReceiveOrderToggled(success, enabled);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Drops the host reference so the detached fragment does not keep the activity.
    listener = null;
  }
}
