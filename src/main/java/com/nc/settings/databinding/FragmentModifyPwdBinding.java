/*
 * Connects the password-change layout to a ModifyPwdViewModel: three password fields, a submit
 * button, and a bindings pass that keeps them in step. Changes to the view model's observable
 * fields set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose bits are set. Typing flows the other way, through
 * three InverseBindingListeners that copy each field's text into the matching ObservableField. The
 * button click comes back as numbered callback 1 and ends in submitPasswordChange.
 */
package com.nc.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrilia.prinonia.R;
import com.nc.settings.ui.ModifyPwdFragment;
import com.nc.settings.ui.ModifyPwdViewModel;

/**
 * Implementing the Listener interface is what lets the numbered OnClickListener created in the
 * constructor hand clicks back to _internalCallbackOnClick.
 */
public class FragmentModifyPwdBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvOldPwdLabel, 5);
        sViewsWithIds.put(com.zennovio.R.id.line1, 6);
        sViewsWithIds.put(R.id.tvNewPwdLabel, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.tvNewPwdRepeatLabel, 9);
        sViewsWithIds.put(com.zennovio.R.id.line3, 10);
    }

    private final @NonNull ConstraintLayout rootLayout;
    private final @Nullable View.OnClickListener submitClickListener;
    /**
     * Runs when etOldPwd's text changes, once the watcher has been attached on a full pass. It
     * stores the text in viewModel.oldPassword. With no view model or a null field, the typed text
     * is stored nowhere. The set raises that field's change, which sets bit 0x1 and makes the next
     * pass call setText on etOldPwd again.
     */
    private InverseBindingListener oldPwdCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String oldPwd = TextViewBindingAdapter.getTextString(etOldPwd);
            ModifyPwdViewModel vm = mViewModel;
            if (vm != null) {
                ObservableField<String> el = vm.oldPassword;
                if (el != null) {
                    el.set(oldPwd);
                }
            }
        }
    };
    /**
     * Same round trip as oldPwdCallback, but for etNewPwd and viewModel.newPassword. A stored
     * value comes back through bit 0x4.
     */
    private InverseBindingListener newPwdCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newPwd = TextViewBindingAdapter.getTextString(etNewPwd);
            ModifyPwdViewModel vm = mViewModel;
            if (vm != null) {
                ObservableField<String> el = vm.newPassword;
                if (el != null) {
                    el.set(newPwd);
                }
            }
        }
    };
    /**
     * Same round trip for etRepeatPwd, whose text goes into viewModel.confirmPassword and comes
     * back through bit 0x10.
     */
    private InverseBindingListener repeatPwdCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String repeatPwd = TextViewBindingAdapter.getTextString(FragmentModifyPwdBinding.this.etRepeatPwd);
            ModifyPwdViewModel vm = FragmentModifyPwdBinding.this.mViewModel;
            if (vm != null) {
                ObservableField<String> el = vm.confirmPassword;
                if (el != null) {
                    el.set(repeatPwd);
                }
            }
        }
    };
    @NonNull
    public final AppCompatEditText etOldPwd;
    @NonNull
    public final AppCompatEditText etNewPwd;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    @NonNull
    public final View viewLine3;
    @NonNull
    private final AppCompatEditText etRepeatPwd;
    @NonNull
    private final TextView btnSubmit;
    @NonNull
    public final TextView tvNewPwdLabel;
    @NonNull
    public final TextView tvNewPwdRepeatLabel;
    @NonNull
    public final TextView tvOldPwdLabel;
    // Frag
    // -- getFragment
    @Nullable
    private ModifyPwdFragment mFragment;
    // View Model
    // -- getViewModel
    @Nullable
    private ModifyPwdViewModel mViewModel;
    /**
     * Bits of pending work: 0x1 oldPassword, 0x2 view model, 0x4 newPassword, 0x8 submitting, 0x10
     * confirmPassword, and 0x40 for a full pass that also attaches listeners. It starts with every
     * bit set until the constructor's invalidateAll replaces it with 0x40. Every read and write
     * synchronizes on this.
     */
    private long mDirtyFlags = -1L;

    public FragmentModifyPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable slots. Slots 0 to 4 are the ids used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 5);
        // 11 view slots: indices 0 to 4 are found by their layout tags, and 5 to 10 come from
        // sViewsWithIds.
        final Object[] objects = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etOldPwd = (AppCompatEditText) objects[2];
        // Clears the marker tag that was used to find this view during mapping.
        this.etOldPwd.setTag(null);
        this.etNewPwd = (AppCompatEditText) objects[1];
        this.etNewPwd.setTag(null);
        this.viewLine1 = (View) objects[6];
        this.viewLine2 = (View) objects[8];
        this.viewLine3 = (View) objects[10];
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.etRepeatPwd = (AppCompatEditText) objects[3];
        this.etRepeatPwd.setTag(null);
        this.btnSubmit = (TextView) objects[4];
        this.btnSubmit.setTag(null);
        this.tvNewPwdLabel = (TextView) objects[7];
        this.tvNewPwdRepeatLabel = (TextView) objects[9];
        this.tvOldPwdLabel = (TextView) objects[5];
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        submitClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first executeBindings with only 0x40 set. That bit is in every mask, so
        // everything is read and attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, the bit shared by every mask in executeBindings. A full pass therefore
            // rereads each field, re-registers observers and reattaches the watchers and the click
            // listener.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means at least one view may still show stale values.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare, leaving the binding
        // unchanged.
        if (com.nc.settings.BR.fragment == variableId) {
            setFragment((ModifyPwdFragment) variable);
        } else if (com.nc.settings.BR.viewModel == variableId) {
            setViewModel((ModifyPwdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable ModifyPwdFragment Fragment) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads mFragment, so this changes no view.
        this.mFragment = Fragment;
    }

    @Nullable
    public ModifyPwdFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable ModifyPwdViewModel ViewModel) {
        // Observes the new view model in slot 1 and stops observing the previous one. Whole-object
        // change notices from it come back as onFieldChange(1, ...).
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is in all four field masks (0x43, 0x46, 0x4a, 0x52), so the next pass
            // rereads every field from the new view model and moves the slot registrations to
            // them. The 0x40 bit is not set, so the watchers stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.nc.settings.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ModifyPwdViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration. Returning true tells the
        // base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeOldPwd((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModel((ModifyPwdViewModel) object, fieldId);
            case 2:
                return onChangeNewPwd((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSubmitEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeRepeatPwd((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOldPwd(ObservableField<String> oldPassword, int fieldId) {
        // fieldId 0 is the whole-value notice that ObservableField raises on set. Any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ModifyPwdViewModel viewModel, int fieldId) {
        // Only a whole-object notice from the view model marks it dirty. A notice for a single
        // property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNewPwd(ObservableField<String> newPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubmitEnabled(ObservableBoolean submitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRepeatPwd(ObservableField<String> confirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a change that arrives mid-pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String newPwd = null;
        String oldPwd = null;
        ObservableField<String> oldPassword = null;
        boolean submittingGetNot = false;
        String repeatPwd = null;
        ModifyPwdViewModel viewModel = mViewModel;
        ObservableField<String> newPassword = null;
        ObservableBoolean submitting = null;
        ObservableField<String> confirmPassword = null;

        // 0x5f covers every bit that needs a read from the view model. If none is set, the reads
        // are skipped and the locals stay null or false.
        if ((dirtyFlags & 0x5fL) != 0) {
            // For example, typing in the old-password field sets 0x1. 0x1 & 0x43 is nonzero but
            // 0x1 & 0x46 is zero, so only oldPassword is reread and only etOldPwd gets new text.
            if ((dirtyFlags & 0x43L) != 0) {

                if (viewModel != null) {
                    // read viewModel.oldPassword
                    oldPassword = viewModel.oldPassword;
                }
                // Runs even with null, which drops the previous observer in slot 0 when there is
                // no view model or field.
                updateRegistration(0, oldPassword);


                if (oldPassword != null) {
                    // read viewModel.oldPassword.get()
                    oldPwd = oldPassword.get();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                if (viewModel != null) {
                    // read viewModel.newPassword
                    newPassword = viewModel.newPassword;
                }
                updateRegistration(2, newPassword);


                if (newPassword != null) {
                    // read viewModel.newPassword.get()
                    newPwd = newPassword.get();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.submitting
                    submitting = viewModel.submitting;
                }
                updateRegistration(3, submitting);


                if (submitting != null) {
                    // read viewModel.submitting.get()
                    submittingGetNot = submitting.get();
                }


                // read !viewModel.submitting.get()
                submittingGetNot = !(submittingGetNot);
            }
            if ((dirtyFlags & 0x52L) != 0) {

                if (viewModel != null) {
                    // read viewModel.confirmPassword
                    confirmPassword = viewModel.confirmPassword;
                }
                updateRegistration(4, confirmPassword);


                if (confirmPassword != null) {
                    // read viewModel.confirmPassword.get()
                    repeatPwd = confirmPassword.get();
                }
            }
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // The three inputs and the button share one enabled value, so they always switch
            // together.
            this.etOldPwd.setEnabled(submittingGetNot);
            this.etNewPwd.setEnabled(submittingGetNot);
            this.etRepeatPwd.setEnabled(submittingGetNot);
            this.btnSubmit.setEnabled(submittingGetNot);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Passes null when the view model or its oldPassword field is missing.
            TextViewBindingAdapter.setText(this.etOldPwd, oldPwd);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full pass. The watchers and the click listener read mViewModel at
            // event time, so replacing the view model needs no reattaching.
            TextViewBindingAdapter.setTextWatcher(this.etOldPwd, null, null, null, oldPwdCallback);
            TextViewBindingAdapter.setTextWatcher(this.etNewPwd, null, null, null, newPwdCallback);
            TextViewBindingAdapter.setTextWatcher(this.etRepeatPwd, null, null, null, repeatPwdCallback);
            this.btnSubmit.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            TextViewBindingAdapter.setText(this.etNewPwd, newPwd);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.etRepeatPwd, repeatPwd);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int mSourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ModifyPwdViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


           viewModel.submitPasswordChange();
        }
    }

    @NonNull
    public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding type registered for
        // frag_modify_pwd.
        return (FragmentModifyPwdBinding) DataBindingUtil.inflate(inflater, R.layout.frag_modify_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the new root directly.
        return bind(inflater.inflate(R.layout.frag_modify_pwd, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentModifyPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentModifyPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker. A view from another layout, or one with no
        // tag, throws and reports the tag it found.
        if (!"layout/frag_modify_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentModifyPwdBinding(bindingComponent, view);
    }
}
