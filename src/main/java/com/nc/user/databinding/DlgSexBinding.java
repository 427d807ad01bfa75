/*
 * Binds the sex-choice dialog layout to an InformationViewModel, where the male state drives two
 * radio buttons, one checked and the other set to its opposite. Only the view model itself is
 * observed, in slot 0. A model swap or a male property change marks dirty bits, and
 * executeBindings then re-reads isMale and sets both buttons. The single click listener is set on
 * backImage and copies maleRadio's checked state into setMale. The static inflate and bind methods
 * build instances after checking the root view's tag.
 */
package com.nc.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrilia.prinonia.R;

public class DlgSexBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // label and radio_group get slots 4 and 5 by id; slots 0 to 3 are found by tag.
        sViewsWithIds.put(R.id.label, 4);
        sViewsWithIds.put(R.id.radio_group, 5);
    }

    // views
    @NonNull

    public final android.support.v7.widget.AppCompatRadioButton femaleRadio;

    @NonNull

    public final android.support.v7.widget.AppCompatTextView labelText;

    @NonNull

    public final android.support.v7.widget.AppCompatRadioButton maleRadio;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull

    public final android.widget.RadioGroup radioGroup;

    /**
     * Slot 3: its click writes the male radio's state to the model.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatImageView backImage;
    // variables
    @Nullable
    private com.nc.user.ui.login.viewmodel.InformationViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener radioClickListener;

    // bit mask of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public DlgSexBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, the view model itself. Tags are cleared only on the tagged views;
        // the label and the radio group, found by id, keep theirs.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.femaleRadio = (android.support.v7.widget.AppCompatRadioButton) bindings[2];
        this.femaleRadio.setTag(null);
        this.labelText = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.maleRadio = (android.support.v7.widget.AppCompatRadioButton) bindings[1];
        this.maleRadio.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioGroup = (android.widget.RadioGroup) bindings[5];
        this.backImage = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.backImage.setTag(null);
        setRootTag(root);
        // listeners
        radioClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass attaches the listener and sets the radios.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit layout: 0x1 is a model swap or whole-model change, 0x2 is the male property, 0x4
            // is a full refresh and the only bit that attaches the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false with nothing
        // changed.
        if (com.nc.user.BR.viewModel == variableId) {
            setViewModel((com.nc.user.ui.login.viewmodel.InformationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.nc.user.ui.login.viewmodel.InformationViewModel ViewModel) {
        // Registers the new model in slot 0 so its property notifications reach onChangeViewModel,
        // then marks 0x1 so isMale is re-read.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.nc.user.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.nc.user.ui.login.viewmodel.InformationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.nc.user.ui.login.viewmodel.InformationViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.nc.user.ui.login.viewmodel.InformationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.nc.user.BR.male) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
        com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = mViewModel;
        boolean viewModelSexViewModelSexInt10 = false;
        boolean viewModelSex = false;

        // Any of the three bits triggers the read. With no model, viewModelSex stays false, so
        // female ends up checked and male unchecked.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isMale()
                    viewModelSex = viewModel.isMale();
                }


                // read !viewModel.isMale()
                viewModelSexViewModelSexInt10 = !viewModelSex;
        }
        // Both buttons are set together, so after each pass exactly one is checked, whatever the
        // group held before.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.femaleRadio, viewModelSexViewModelSexInt10);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.maleRadio, viewModelSex);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full refresh.
            this.backImage.setOnClickListener(radioClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull && maleRadio != null) {
            maleRadio.isChecked();
            viewModel.setMale(maleRadio.isChecked());
        }
    }

    @NonNull
    public static DlgSexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgSexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((DlgSexBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dlg_sex, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static DlgSexBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgSexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then lets bind check the root tag.
        return bind(inflater.inflate(R.layout.dlg_sex, null, false), bindingComponent);
    }

    @NonNull
    public static DlgSexBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgSexBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the dlg_sex binding tag; any other view throws a RuntimeException
        // instead of being bound.
        if (!"layout/dlg_sex_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new com.nc.user.databinding.DlgSexBinding(bindingComponent, view);
    }

}
