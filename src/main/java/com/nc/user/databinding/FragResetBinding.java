/*
 * Binds the reset-password layout to a ResetPasswordViewModel. Setters and observable callbacks
 * set bits in dirtyFlags, and executeBindings later reads and clears those bits so only the
 * affected values are pushed into the views. The first edit shows newPassword and writes typed
 * text back to it, the second edit does the same with phone, and the send-code button's label
 * comes from code. The resetting flag disables both edits and the submit button. The send-code
 * button is enabled only while phoneFieldSuccess is true and resetting is false. Clicks on the two
 * buttons call requestCode or resetPassword on the view model.
 */
package com.nc.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.common.utils.statusbar.StatusBarSpaceView;
import com.lorrilia.prinonia.R;
import com.nc.user.ui.login.ResetFragment;
import com.nc.user.ui.login.viewmodel.ResetPasswordViewModel;

public class FragResetBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Always null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids of views that carry no binding expression to slots 5 to 8 of the bindings
     * array; slots 0 to 4 are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sparseIncludedViews;
    @NonNull
    public final AppCompatEditText firstEdit;
    @NonNull
    public final View divider;
    @NonNull
    public final View divider0;
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatButton sendCodeButton;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    public final AppCompatEditText secondEdit;
    @NonNull
    public final StatusBarSpaceView statusBar;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener sendCodeClickListener;
    @Nullable
    private ResetPasswordViewModel viewModel;
    @Nullable
    private ResetFragment fragment;
    /**
     * Two-way path from the first edit back to the model: on each text change the edit's text is
     * copied into viewModel.newPassword. Nothing happens while the view model or that field is
     * null.
     */
    private InverseBindingListener firstEditAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstEditVar = TextViewBindingAdapter.getTextString(firstEdit);
            ResetPasswordViewModel viewModel = FragResetBinding.this.viewModel;
            if ((viewModel != null ? true : false)) {
                ObservableField<String> newPassword = viewModel.newPassword;
                if ((newPassword == null ? false : true)) {
                    newPassword.set(firstEditVar);
                }
            }
        }
    };
    /**
     * Same two-way path for the second edit, which writes its text into viewModel.phone.
     */
    private InverseBindingListener secondEditAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String secondEditVar = TextViewBindingAdapter.getTextString(secondEdit);
            ResetPasswordViewModel viewModel = FragResetBinding.this.viewModel;
            if ((viewModel != null ? true : false)) {
                ObservableField<String> phone = viewModel.phone;
                if ((phone == null ? false : true)) {
                    phone.set(secondEditVar);
                }
            }
        }
    };
    /**
     * Dirty bits are 0x1 view model, 0x2 resetting, 0x4 phone, 0x8 newPassword, 0x10 code, 0x20
     * phoneFieldSuccess and 0x80 full rebind; 0x100 and 0x200 are set only on the local copy
     * inside executeBindings. The initial -1 marks everything, but the constructor's invalidateAll
     * replaces it with 0x80.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        sparseIncludedViews = new SparseIntArray();
        sparseIncludedViews.put(R.id.status_bar, 5);
        sparseIncludedViews.put(R.id.toolbar, 6);
        sparseIncludedViews.put(R.id.divider, 7);
        sparseIncludedViews.put(R.id.divider0, 8);
    }


    /**
     * The value 6 is the number of observable registration slots (0 to 5, dispatched in
     * onFieldChange), and 9 is the size of the view array. Each slot is cast to its view, and
     * binding tags on tagged views are cleared. invalidateAll at the end schedules the first full
     * bind.
     */
    public FragResetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, sparseIncludedViews);
        this.firstEdit = (AppCompatEditText) bindings[1];
        this.firstEdit.setTag(null);
        this.divider = (View) bindings[7];
        this.divider0 = (View) bindings[8];
        this.submitButton = (AppCompatButton) bindings[4];
        this.submitButton.setTag(null);
        this.sendCodeButton = (AppCompatButton) bindings[2];
        this.sendCodeButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.secondEdit = (AppCompatEditText) bindings[3];
        this.secondEdit.setTag(null);
        this.statusBar = (StatusBarSpaceView) bindings[5];
        this.toolbar = (Toolbar) bindings[6];
        setRootTag(root);
        // listeners
        this.submitClickListener = new OnClickListener(this, 2);
        this.sendCodeClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags instead of ORing them, because every mask tested in executeBindings
        // includes 0x80, so that bit alone forces every value to refresh.
        synchronized (this) {
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true before the first pass, while the 0x80 set by the constructor is still
            // pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.nc.user.BR.viewModel == variableId) {
            setViewModel((ResetPasswordViewModel) variable);
        } else if (com.nc.user.BR.fragment == variableId) {
            setFragment((ResetFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ResetPasswordViewModel viewModel) {
        // Slot 0 makes whole-object notifications from the view model arrive in onFieldChange as
        // localFieldId 0, and a previously registered view model is dropped from that slot.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new view model refreshes
            // every bound value.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.nc.user.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ResetPasswordViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stored: executeBindings never reads the fragment, so no dirty bit is set and no rebind
     * is requested.
     */
    public void setFragment(@Nullable ResetFragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    public ResetFragment getFragment() {
        return fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ResetPasswordViewModel) object, fieldId);
            case 1:
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFirstText((ObservableField) object, fieldId);
            case 3:
                return onChangeSecondText((ObservableField) object, fieldId);
            case 4:
                return onChangeThirdText((ObservableField) object, fieldId);
            case 5:
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change to the whole object, marks the view model dirty; notifications for
     * a single property return false and cause no rebind.
     */
    private boolean onChangeViewModel(ResetPasswordViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.resetting. ObservableBoolean.set notifies with fieldId 0, which sets
     * 0x2.
     */
    private boolean onChangeObservableFlag(ObservableBoolean ObservableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.phone, so its change sets 0x4 and refreshes the second edit.
     */
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds viewModel.newPassword; 0x8 refreshes the first edit.
     */
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.code; 0x10 refreshes the send-code button's label.
     */
    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.phoneFieldSuccess; 0x20 affects only whether the send-code button is
     * enabled.
     */
    private boolean onChangeSecondFlag(ObservableBoolean SecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResetPasswordViewModel viewModel = this.viewModel;
        String viewModelPhoneString = null;
        ObservableBoolean viewModelResetting = null;
        boolean viewModelPhoneFieldSuccessGet;
        boolean viewModelResettingGet;
        String viewModelCodeString;
        String viewModelNewPasswordString;
        boolean firstEditEnabled;

        // 0xbf combines the observable bits 0x1 to 0x20 with 0x80. When none of them is set, every
        // computed value keeps its default and no view is touched.
        if ((dirtyFlags & 0xbfL) != 0) {
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resetting
                    viewModelResetting = viewModel.resetting;
                }
                // Registering again on each pass moves the listener to the field object the
                // current view model holds, or removes it when that field is null.
                updateRegistration(1, viewModelResetting);
                if (viewModelResetting != null) {
                    viewModelResettingGet = viewModelResetting.get();
                } else {
                    viewModelResettingGet = false;
                }
                // Example: resetting true gives false, which disables both edits and the submit
                // button. With no view model the flag reads false, so the views stay enabled.
                firstEditEnabled = !viewModelResettingGet;
            } else {
                firstEditEnabled = false;
                viewModelResetting = null;
                viewModelResettingGet = false;
            }
            if ((dirtyFlags & 0x85L) != 0) {
                ObservableField<String> viewModelPhone;
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.phone;
                } else {
                    viewModelPhone = null;
                }
                // Registration happens before the null check, so a view model without a phone
                // field still clears slot 2.
                updateRegistration(2, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneString = viewModelPhone.get();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                ObservableField<String> viewModelNewPassword;
                if (viewModel != null) {
                    // read viewModel.newPassword
                    viewModelNewPassword = viewModel.newPassword;
                } else {
                    viewModelNewPassword = null;
                }
                updateRegistration(3, viewModelNewPassword);
                if (viewModelNewPassword != null) {
                    viewModelNewPasswordString = viewModelNewPassword.get();
                } else {
                    viewModelNewPasswordString = null;
                }
            } else {
                viewModelNewPasswordString = null;
            }
            if ((dirtyFlags & 0x91L) != 0) {
                ObservableField<String> viewModelCode;
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.code;
                } else {
                    viewModelCode = null;
                }
                updateRegistration(4, viewModelCode);
                if (viewModelCode != null) {
                    viewModelCodeString = viewModelCode.get();
                } else {
                    viewModelCodeString = null;
                }
            } else {
                viewModelCodeString = null;
            }
            if ((dirtyFlags & 0xa3L) != 0) {
                ObservableBoolean viewModelPhoneFieldSuccess;
                if (viewModel != null) {
                    // read viewModel.phoneFieldSuccess
                    viewModelPhoneFieldSuccess = viewModel.phoneFieldSuccess;
                } else {
                    viewModelPhoneFieldSuccess = null;
                }
                updateRegistration(5, viewModelPhoneFieldSuccess);
                if (viewModelPhoneFieldSuccess != null) {
                    viewModelPhoneFieldSuccessGet = viewModelPhoneFieldSuccess.get();
                } else {
                    viewModelPhoneFieldSuccessGet = false;
                }
                if ((dirtyFlags & 0xa3L) != 0) {
                    // 0x200 marks that the resetting flag is needed for the send-code button
                    if (viewModelPhoneFieldSuccessGet) {
                        dirtyFlags = 0x200L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x100L | dirtyFlags;
                    }
                }
            } else {
                viewModelPhoneFieldSuccessGet = false;
            }
        } else {
            viewModelNewPasswordString = null;
            viewModelPhoneFieldSuccessGet = false;
            viewModelResettingGet = false;
            viewModelCodeString = null;
            firstEditEnabled = false;
            viewModelPhoneString = null;
        }

        // Needed because the 0x83 block may have been skipped. If only phoneFieldSuccess changed
        // (0x20), firstEditEnabled is still false from the else branch, and this line recomputes
        // it from resetting so the send-code button gets the right state.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.resetting
                viewModelResetting = viewModel.resetting;
            }
            updateRegistration(1, viewModelResetting);
            firstEditEnabled = viewModelResetting != null ? !viewModelResetting.get() : !viewModelResettingGet;
        }
        // Example: phoneFieldSuccess true and resetting false gives true; resetting true gives
        // false, and phoneFieldSuccess false gives false whatever resetting holds.
        boolean sendCodeEnabled = (dirtyFlags & 0xa3L) != 0 ? viewModelPhoneFieldSuccessGet ? firstEditEnabled : false : false;

        // Both edits and the submit button depend only on the view model and resetting, so a
        // change to phoneFieldSuccess alone leaves them as they are.
        if ((dirtyFlags & 0x83L) != 0) {
            this.firstEdit.setEnabled(firstEditEnabled);
            this.submitButton.setEnabled(firstEditEnabled);
            this.secondEdit.setEnabled(firstEditEnabled);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The adapter skips unchanged text, so text the user typed and firstEditAttrChanged
            // wrote back is not set on the same view again.
            TextViewBindingAdapter.setText(this.firstEdit, viewModelNewPasswordString);
        }
        // Watchers and click listeners do not depend on the view model, so they are attached only
        // on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, firstEditAttrChanged);
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.sendCodeButton.setOnClickListener(this.sendCodeClickListener);
            TextViewBindingAdapter.setTextWatcher(this.secondEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, secondEditAttrChanged);
        }
        if ((dirtyFlags & 0xa3L) != 0) {
            this.sendCodeButton.setEnabled(sendCodeEnabled);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // The send-code button's label is taken from viewModel.code.
            TextViewBindingAdapter.setText(this.sendCodeButton, viewModelCodeString);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.secondEdit, viewModelPhoneString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        ResetPasswordViewModel viewModel = this.viewModel;
        int androidBooleanViewModelNullViewModelCopy = 1;
        switch (sourceId) {

            case 1: {
                boolean androidBooleanViewModelNull = (viewModel == null ? 0 : androidBooleanViewModelNullViewModelCopy) != 0;

                if (androidBooleanViewModelNull) {

                    viewModel.requestCode();
                }
                break;
            }
            case 2: {
                boolean androidBooleanViewModelNull = (viewModel == null ? 0 : androidBooleanViewModelNullViewModelCopy) != 0;

                if (androidBooleanViewModelNull) {

                    viewModel.resetPassword();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragResetBinding) DataBindingUtil.inflate(inflater, R.layout.frag_reset, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root through the tag
        // check below.
        return bind(inflater.inflate(R.layout.frag_reset, null, false), bindingComponent);
    }

    @NonNull
    public static FragResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragResetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checks that the view is the root of frag_reset before the constructor casts its
        // children. Any other tag, including null, throws.
        if (!"layout/frag_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragResetBinding(bindingComponent, view);
    }

}
