/*
 * Birthday picker that passes each chosen date to the InformationViewModel it was given; that view
 * model must be set before the user picks a date.
 */
package com.nc.user.ui.login;

import com.nc.user.ui.login.viewmodel.InformationViewModel;
import com.zennovio.InformationBirthdayDialog;

import java.util.Date;

public class InformationBirthdayDialog2 extends InformationBirthdayDialog
  implements ViewModelAware {
  InformationViewModel viewModel;

  @Override
  public void setViewModel(InformationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected void onBirthdayChanged(Date date) {
    viewModel.updateBirthday(date);
  }
}
