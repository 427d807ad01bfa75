/*
 * Birthplace picker that forwards the selected place to the InformationViewModel. The residence
 * dialog subclasses it to reuse the same picker for a different field.
 */
package com.nc.user.ui.login;

import com.nc.user.ui.login.viewmodel.InformationViewModel;
import com.zennovio.InformationBirthplaceDialog;

public class InformationBirthplaceDialog2 extends InformationBirthplaceDialog
  implements ViewModelAware {
  InformationViewModel viewModel;

  @Override
  public void setViewModel(InformationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onPlaceSelected(String place) {
    viewModel.updateBirthplace(place);
  }
}
