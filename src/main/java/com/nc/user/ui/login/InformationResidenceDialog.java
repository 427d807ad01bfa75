/*
 * Reuses the birthplace picker but stores the selection as the residence.
 */
package com.nc.user.ui.login;

public class InformationResidenceDialog extends InformationBirthplaceDialog2 {
  @Override
  public void onPlaceSelected(String line) {
    viewModel.updateResidence(line);
  }
}
