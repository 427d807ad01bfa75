/*
 * Events the settings screens raise toward their host. Fragments and view models call them, and
 * SettingsActivity implements them.
 */
package com.nc.settings.ui;

public interface SettingsListener {
  void onPersonalDataRequested();
  void onModifyPasswordRequested();
  void onPasswordModified(String oldPassword, String newPassword);
  void onFeedbackRequested();
  void onUpdateCheckRequested();
  void onFinishRequested();
  void onReceiveOrderToggled(boolean success, boolean enabled);
}
