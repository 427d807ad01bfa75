/*
 * Callbacks a personal-information page implements so that its view model can open and close the
 * sex, birthday, birthplace and residence pickers.
 */
package com.nc.user.ui.login;

/**
 * 个人信息页：显示、关闭选择性别、生日、出生地、居住地的对话框
 */
public interface InformationView {
  void showSexDialog();

  void showBirthdayDialog();

  void showBirthplaceDialog();

  void showResidenceDialog();

  void dismissSexDialog();

  void dismissBirthdayDialog();

  void dismissBirthplaceDialog();

  void dismissResidenceDialog();
}
