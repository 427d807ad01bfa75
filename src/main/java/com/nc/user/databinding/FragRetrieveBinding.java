/*
 * Binds the retrieve layout to a RetrieveViewModel. Setters and observable callbacks set bits in
 * dirtyFlags, and executeBindings reads and clears them so only the affected views are refreshed.
 * The code edit shows viewModel.text and writes typed text back into it. Both the edit and the
 * send-code button are disabled once codeSent is true. A click on the button calls sendCode on the
 * view model.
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
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.common.utils.statusbar.StatusBarSpaceView;
import com.lorrilia.prinonia.R;
import com.nc.user.ui.login.RetrieveFragment;
import com.nc.user.ui.login.viewmodel.RetrieveViewModel;

public class FragRetrieveBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps the ids of views without binding expressions to slots 3 to 6 of the bindings array;
     * slots 0 to 2 are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sparseIncludedViews;
    @NonNull
    public final View divider;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final AppCompatButton sendCodeButton;
    @NonNull
    public final AppCompatEditText codeEdit;
    @NonNull
    public final StatusBarSpaceView statusBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private RetrieveFragment fragment;

    @Nullable
    private RetrieveViewModel viewModel;

    /**
     * Two-way path from the code edit back to the model: each text change is copied into
     * viewModel.text, and the change is skipped while the view model or that field is null.
     */
    private InverseBindingListener editAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String editEt = TextViewBindingAdapter.getTextString(codeEdit);
            RetrieveViewModel viewModel = FragRetrieveBinding.this.viewModel;
            if ((viewModel != null ? true : false)) {
                ObservableField<String> text = viewModel.text;
                if ((text == null ? false : true)) {
                    text.set(editEt);
                }
            }
        }
    };
    /**
     * Dirty bits are 0x1 text, 0x2 codeSent, 0x4 view model and 0x10 full rebind. The
     * constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        sparseIncludedViews = new SparseIntArray();
        sparseIncludedViews.put(R.id.status_bar, 3);
        sparseIncludedViews.put(R.id.toolbar, 4);
        sparseIncludedViews.put(com.zennovio.R.id.title, 5);
        sparseIncludedViews.put(R.id.divider, 6);
    }


    /**
     * The value 3 is the number of registration slots used in onFieldChange, and 7 is the size of
     * the view array. Tagged views have their binding tags cleared.
     */
    public FragRetrieveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sparseIncludedViews);
        this.divider = (View) bindings[6];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.sendCodeButton = (AppCompatButton) bindings[2];
        this.sendCodeButton.setTag(null);
        this.codeEdit = (AppCompatEditText) bindings[1];
        this.codeEdit.setTag(null);
        this.statusBar = (StatusBarSpaceView) bindings[3];
        this.titleText = (AppCompatTextView) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, which every mask in executeBindings includes, so it refreshes everything
            // on the next pass.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than fragment and viewModel.
        boolean variableSet = true;
        if (com.nc.user.BR.fragment == variableId) {
            setFragment((RetrieveFragment) variable);
        } else if (com.nc.user.BR.viewModel == variableId) {
            setViewModel((RetrieveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable RetrieveFragment fragment) {
        // Only stored: executeBindings never reads it, so no rebind follows.
        this.fragment = fragment;
    }

    @Nullable
    public RetrieveFragment getFragment() {
        return fragment;
    }

    public void setViewModel(@Nullable RetrieveViewModel viewModel) {
        // Slot 2 routes whole-object notifications from the view model to onChangeViewModel.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.nc.user.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RetrieveViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeText((ObservableField) object, fieldId);
            case 1:
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModel((RetrieveViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableFlag(ObservableBoolean ObservableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(RetrieveViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The default false is never applied on its own, because the enabled state is written only
        // under mask 0x16, and in that case the block below has already set this value.
        boolean codeEditEnabled = false;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RetrieveViewModel viewModel = this.viewModel;
        String viewModelTextString;

        // 0x17 covers every observable bit plus 0x10; with none of them set, no value is read and
        // no view changes.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<String> viewModelText;
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                } else {
                    viewModelText = null;
                }
                // Registering on each pass moves the listener to the current view model's text
                // field, or removes it when that field is null.
                updateRegistration(0, viewModelText);
                if (viewModelText != null) {
                    viewModelTextString = viewModelText.get();
                } else {
                    viewModelTextString = null;
                }
            } else {
                viewModelTextString = null;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableBoolean viewModelCodeSent;
                if (viewModel != null) {
                    // read viewModel.codeSent
                    viewModelCodeSent = viewModel.codeSent;
                } else {
                    viewModelCodeSent = null;
                }
                updateRegistration(1, viewModelCodeSent);
                // Example: with no view model or no codeSent field the result is true; once
                // codeSent is true, both the button and the edit are disabled.
                codeEditEnabled = viewModelCodeSent != null ? !viewModelCodeSent.get() : true;
            }
        } else {
            viewModelTextString = null;
        }

        if ((dirtyFlags & 0x16L) != 0) {
            this.sendCodeButton.setEnabled(codeEditEnabled);
            this.codeEdit.setEnabled(codeEditEnabled);
        }
        // The click listener and text watcher do not depend on the view model, so they are
        // attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.sendCodeButton.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The adapter skips unchanged text, so text that editAttrChanged wrote back is not set
            // on the edit again.
            TextViewBindingAdapter.setText(this.codeEdit, viewModelTextString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        RetrieveViewModel viewModel = this.viewModel;
        boolean androidBooleanViewModelNull = (viewModel != null ? true : false);
        if (androidBooleanViewModelNull) {

            viewModel.sendCode();
        }
    }
    @NonNull
    public static FragRetrieveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragRetrieveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate frag_retrieve under root and return the binding created for
        // it.
        return (FragRetrieveBinding) DataBindingUtil.inflate(inflater, R.layout.frag_retrieve, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragRetrieveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragRetrieveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the new root through the tag check below.
        return bind(inflater.inflate(R.layout.frag_retrieve, null, false), bindingComponent);
    }

    @NonNull
    public static FragRetrieveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragRetrieveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Confirms the view is the root of frag_retrieve before the constructor casts its
        // children; any other tag, including null, throws.
        if (!"layout/frag_retrieve_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragRetrieveBinding(bindingComponent, view);
    }

}
