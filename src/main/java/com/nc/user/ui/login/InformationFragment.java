/*
 * Screen where the user fills in profile details, backed by an InformationViewModel built from the
 * token passed in its arguments. The fragment registers itself with the view model both as
 * InformationView and as LoginView. As InformationView it implements the methods that open and
 * close the sex, birthday, birthplace and residence dialogs, and each of those dialogs receives
 * the same view model. Toasts follow the view model's toastMessage through a property callback
 * that is added in onCreate and removed in onDestroy. Tapping the avatar opens TakePhotoDialog,
 * and the bitmap it returns is handed to the view model.
 */
package com.nc.user.ui.login;

import android.databinding.Observable;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.BaseViewModel;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.common.utils.statusbar.StatusBarUtils;
import com.nc.user.R;
import com.nc.user.databinding.FragmentInformationBinding;
import com.nc.user.ui.login.viewmodel.InformationViewModel;
import com.bramerel.TakePhotoDialog;

import java.util.List;

public class InformationFragment extends BaseLoginFragment
  implements InformationView, TakePhotoDialog.OnPhotoSelectedListener {
  private static final String TAG = InformationFragment.class.getName();
  /**
   * Argument key for the login token; LoginActivity writes it in injectInformationToken.
   */
  static final String ARG_TOKEN = TAG + ".token";

  FragmentInformationBinding binding;
  /**
   * Fires on every change to toastMessage and shows its current text. The callback lives on the
   * view model, which outlives the view, so it is tied to onCreate and onDestroy rather than to
   * the view.
   */
  private Observable.OnPropertyChangedCallback changeCallback = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable observable, int i) {
      ToastUtils.show(((InformationViewModel) getViewModel()).toastMessage.get());
    }
  };

  @Override
  protected BaseViewModel createViewModel() {
    // Returns the typed InformationViewModel, which is what lets the casts to InformationViewModel
    // elsewhere in this class succeed.
    return createViewModel2();
  }

  @Override
  public void onPhotoSelected(Bitmap bitmap) {
    InformationViewModel viewModel = (InformationViewModel) getViewModel();
    // Guards against the photo result arriving when no view model is available.
    if (viewModel != null) {
      viewModel.setAvatarBitmap(bitmap);
    }
  }

  protected InformationViewModel createViewModel2() {
    // With no arguments the token is an empty string; with arguments that lack ARG_TOKEN,
    // getString returns null.
    return new InformationViewModel(getContext(), getArguments() == null ? "" : getArguments().getString(ARG_TOKEN));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((InformationViewModel) getViewModel()).setInformationView(this);
    ((InformationViewModel) getViewModel()).setLoginView(this);
    ((InformationViewModel) getViewModel()).toastMessage.addOnPropertyChangedCallback(changeCallback);
  }

  @Override
  public void onDestroy() {
    ((InformationViewModel) getViewModel()).toastMessage.removeOnPropertyChangedCallback(changeCallback);
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Restores the accent status bar colour when the fragment is shown again through a hide/show
    // transaction; createContentView covers the first display.
    if (!hidden) {
      StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(
        getContext(), R.color.colorAccent));
    }
  }

  @Nullable
  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
    // Only a visible fragment recolours the status bar, so a hidden one does not change the bar
    // under another screen.
    if (!isHidden()) {
      StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(
        getContext(), R.color.colorAccent));
    }
    binding = FragmentInformationBinding.inflate(inflater, container, false);
    binding.setInformation(this);
    binding.setViewModel((InformationViewModel) getViewModel());
    // Dialogs that the child fragment manager restores after recreation come back without their
    // viewModel field; this hands it to them again.
    attachViewModelToDialogs();
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    InformationViewModel viewModel = (InformationViewModel) getViewModel();
    // The bundle is null on first creation; restoreState receives it as is.
    viewModel.restoreState(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.avatarView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // TakePhotoDialog delivers the picked bitmap through OnPhotoSelectedListener, which this
        // fragment implements in onPhotoSelected.
        FragmentUtils.showDialogFragment(getChildFragmentManager(), TakePhotoDialog.class);
      }
    });
  }

  private void attachViewModelToDialogs() {
    // The list can hold null slots, which are skipped. Only ViewModelAware dialogs receive the
    // model.
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    for (int i = 0; i < fragments.size(); i++) {
      DialogFragment dialogFragment = (DialogFragment) fragments.get(i);
      if (dialogFragment == null) continue;
      if (dialogFragment instanceof ViewModelAware) {
        ((ViewModelAware) dialogFragment).setViewModel((InformationViewModel) getViewModel());
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Uses the accent background; the toolbar was already installed as the action bar in
    // onViewCreated.
    configureActionBar(true, "个人信息");
  }

  @Override
  public void finishActivity() {
    callback.finishActivity();
  }

  @Override
  public void showSexDialog() {
    // Each call creates a new dialog tagged with its class name, and the matching dismiss method
    // finds it by that tag.
    InformationSexDialog sexDialog = new InformationSexDialog();
    sexDialog.setViewModel((InformationViewModel) getViewModel());
    sexDialog.show(getChildFragmentManager(), InformationSexDialog.class.getName());
  }

  @Override
  public void showBirthdayDialog() {
    InformationBirthdayDialog2 birthdayDialog = new InformationBirthdayDialog2();
    birthdayDialog.setViewModel((InformationViewModel) getViewModel());
    birthdayDialog.show(getChildFragmentManager(), InformationBirthdayDialog2.class.getName());
  }

  @Override
  public void showBirthplaceDialog() {
    InformationBirthplaceDialog2 birthPlaceDialog = new InformationBirthplaceDialog2();
    birthPlaceDialog.setViewModel((InformationViewModel) getViewModel());
    birthPlaceDialog.show(getChildFragmentManager(), InformationBirthplaceDialog2.class.getName());
  }

  @Override
  public void showResidenceDialog() {
    InformationResidenceDialog residenceDialog = new InformationResidenceDialog();
    residenceDialog.setViewModel((InformationViewModel) getViewModel());
    residenceDialog.show(getChildFragmentManager(), InformationResidenceDialog.class.getName());
  }

  @Override
  public void dismissSexDialog() {
    // findFragmentByTag returns null if the dialog was never shown or is already gone, so dismiss
    // runs only on a live dialog.
    InformationSexDialog sexDialog = (InformationSexDialog) getChildFragmentManager().findFragmentByTag(InformationSexDialog.class.getName());
    if (sexDialog != null) {
      sexDialog.dismiss();
    }
  }

  @Override
  public void dismissBirthdayDialog() {
    InformationBirthdayDialog2 birthdayDialog = (InformationBirthdayDialog2) getChildFragmentManager()
      .findFragmentByTag(InformationBirthdayDialog2.class.getName());
    if (birthdayDialog != null) {
      birthdayDialog.dismiss();
    }
  }

  @Override
  public void dismissBirthplaceDialog() {
    InformationBirthplaceDialog2 birthPlaceDialog = (InformationBirthplaceDialog2) getChildFragmentManager()
      .findFragmentByTag(InformationBirthplaceDialog2.class.getName());
    if (birthPlaceDialog != null) {
      birthPlaceDialog.dismiss();
    }
  }

  @Override
  public void dismissResidenceDialog() {
    InformationResidenceDialog residenceDialog = (InformationResidenceDialog) getChildFragmentManager()
      .findFragmentByTag(InformationResidenceDialog.class.getName());
    if (residenceDialog != null) {
      residenceDialog.dismiss();
    }
  }
}
