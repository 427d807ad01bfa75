/*
 * Lets an object be given the InformationViewModel it should work with.
 */
package com.nc.user.ui.login;

import com.nc.user.ui.login.viewmodel.InformationViewModel;

@SuppressWarnings("WeakerAccess")
public interface ViewModelAware {
    void setViewModel(InformationViewModel viewModel);
}
