/*
 * Binds the settings screen to a SettingsViewModel. Seven observable slots feed text, switch state
 * and a visibility toggle, and five clickable views call back into the view model. An observable
 * change arrives in onFieldChange, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then reads the flagged fields, re-registers them and updates only the views
 * those bits guard. Clicks pass through numbered listeners into _internalCallbackOnClick, which
 * dispatches on the number. The fragment variable is stored, but no view reads it.
 */
package com.nc.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import com.lorrilia.prinonia.R;
import com.nc.settings.ui.SettingsFragment;
import com.nc.settings.ui.SettingsViewModel;

/**
 * Implementing the Listener interface is what routes all five numbered click listeners back into
 * _internalCallbackOnClick.
 */
public class FragmentSettingsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to slots 11 to 19 for views that have ids but nothing bound. Slots 0 to 10
        // hold the views this class sets text, state, visibility or listeners on.
        sViewsWithIds.put(R.id.space, 11);
        sViewsWithIds.put(R.id.tvReceiveOrderLabel, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.view1, 14);
        sViewsWithIds.put(R.id.tvPhoneLabel, 15);
        sViewsWithIds.put(com.zennovio.R.id.line1, 16);
        sViewsWithIds.put(R.id.line2, 17);
        sViewsWithIds.put(com.zennovio.R.id.line3, 18);
        sViewsWithIds.put(R.id.tvCheckUpdate, 19);
    }

    private final @NonNull ConstraintLayout rootLayout;
    /**
     * Each listener carries a source id, and the id, not the field name, decides which view model
     * method runs: 1 onPersonalDataClicked, 2 onModifyPasswordClicked, 3 onFeedbackClicked, 4
     * onUpdateCheckClicked, 5 onFinishClicked.
     */
    private final @Nullable View.OnClickListener modifyPasswordListener;
    private final @Nullable View.OnClickListener updateCheckListener;
    private final @Nullable View.OnClickListener feedbackListener;
    private final @Nullable View.OnClickListener personalDataListener;
    private final @Nullable View.OnClickListener finishListener;
    public final View viewLine;
    public final View viewLine1;
    public final View viewLine2;
    public final View viewLine3;
    private final View viewLogout;
    public final RelativeLayout layoutNotify;
    public final Space spaceDivider;
    public final Switch switchNotify;
    public final TextView tvCheckUpdate;
    public final TextView tvItemLabel;
    public final TextView tvPush;
    public final TextView tvOption;
    public final TextView tvLabelA;
    public final TextView tvPhoneLabel;
    public final TextView tvReceiveOrderLabel;
    public final TextView tvMiddle;
    public final TextView tvValue;
    public final View view1;
    public final TextView tvAccountValue;
    // Frag
    // -- getFragment
    @Nullable
    private SettingsFragment mFragment;
    // View Model
    // -- getViewModel
    @Nullable
    private SettingsViewModel mViewModel;
    /**
     * Bits of pending work: 0x1 versionText, 0x2 autoReceive, 0x4 receiveOrderStatusText, 0x8 view
     * model, 0x10 userName, 0x20 loading, 0x40 receiveOrderEnabled, and 0x100 for a full pass that
     * also attaches click listeners. It starts with every bit set until the constructor's
     * invalidateAll replaces it. Access synchronizes on this.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 observable slots, ids 0 to 6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7);
        // 20 view slots: 0 to 10 are found by layout tags, and 11 to 19 come from sViewsWithIds.
        final Object[] objects = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.viewLine = (View) objects[13];
        this.viewLine1 = (View) objects[16];
        this.viewLine2 = (View) objects[17];
        this.viewLine3 = (View) objects[18];
        this.tvAccountValue = (TextView) objects[10];
        // Clears the marker tag that was used to find this view during mapping.
        this.tvAccountValue.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.viewLogout = (View) objects[8];
        this.viewLogout.setTag(null);
        this.layoutNotify = (RelativeLayout) objects[2];
        this.layoutNotify.setTag(null);
        this.spaceDivider = (Space) objects[11];
        this.switchNotify = (Switch) objects[4];
        this.switchNotify.setTag(null);
        this.tvCheckUpdate = (TextView) objects[19];
        this.tvItemLabel = (TextView) objects[7];
        this.tvItemLabel.setTag(null);
        this.tvPush = (TextView) objects[6];
        this.tvPush.setTag(null);
        this.tvOption = (TextView) objects[1];
        this.tvOption.setTag(null);
        this.tvLabelA = (TextView) objects[5];
        this.tvLabelA.setTag(null);
        this.tvPhoneLabel = (TextView) objects[15];
        this.tvReceiveOrderLabel = (TextView) objects[12];
        this.tvMiddle = (TextView) objects[3];
        this.tvMiddle.setTag(null);
        this.tvValue = (TextView) objects[9];
        this.tvValue.setTag(null);
        this.view1 = (View) objects[14];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        modifyPasswordListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        feedbackListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        personalDataListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        updateCheckListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        finishListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        // Schedules the first pass with only 0x100 set, which every mask includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the bit present in every mask, so the next pass rereads all seven
            // fields and reattaches the click listeners.
            mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means some view may still show stale values.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare.
        if (com.nc.settings.BR.fragment == variableId) {
            setFragment((SettingsFragment) variable);
        } else if (com.nc.settings.BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable SettingsFragment Fragment) {
        // Only stores the reference. No dirty bit or rebind follows, and executeBindings never
        // reads mFragment.
        this.mFragment = Fragment;
    }

    @Nullable
    public SettingsFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // Observes the new view model in slot 3 and stops observing the previous one.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in all six field masks, so the next pass rereads every field of the new
            // view model and moves each slot's registration. The click listeners are not
            // reattached, because they read mViewModel at click time anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.nc.settings.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings. For example, slot 4
        // is userName and slot 6 is receiveOrderEnabled. The helper names do not always match the
        // fields they track.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeNotifyOn((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModel((SettingsViewModel) object, fieldId);
            case 4:
                return onChangeValue((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeSwitchEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        // fieldId 0 is the whole-value notice an observable raises on set. Other ids return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNotifyOn(ObservableBoolean notifyOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SettingsViewModel viewModel, int fieldId) {
        // Only a whole-object notice from the view model marks it dirty. Notices for single
        // property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValue(ObservableField<String> value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSwitchEnabled(ObservableBoolean switchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChecked(ObservableBoolean checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock keeps changes that arrive during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int notifyOnViewVisibleViewGone = 0;
        String version = null;
        String title = null;
        boolean switchEnabled = false;
        boolean checkedGet = false;
        String subtitle = null;
        ObservableField<String> versionText = null;
        SettingsViewModel viewModel = mViewModel;
        ObservableField<String> value = null;
        ObservableBoolean notifyOn = null;
        ObservableBoolean loading = null;
        ObservableField<String> subtitle1 = null;
        ObservableBoolean checked = null;

        // 0x17f is the seven field bits plus 0x100. If none is set, no view model reads happen and
        // the locals keep their defaults.
        if ((dirtyFlags & 0x17fL) != 0) {
            // 0x109 is full pass, view model or versionText. The other masks follow the same
            // pattern with their own field bit: 0x10a autoReceive, 0x10c receiveOrderStatusText,
            // 0x118 userName, 0x128 loading, 0x148 receiveOrderEnabled.
            if ((dirtyFlags & 0x109L) != 0) {
                if (viewModel != null) {
                    // read viewModel.versionText
                    versionText = viewModel.versionText;
                }
                // Runs even with null, so a missing view model or field drops the previous
                // observer in slot 0.
                updateRegistration(0, versionText);


                if (versionText != null) {
                    // read viewModel.versionText.get()
                    version = versionText.get();
                }
            }
            if ((dirtyFlags & 0x10aL) != 0) {
                boolean notifyOnGet = false;

                    if (viewModel != null) {
                        // read viewModel.autoReceive
                        notifyOn = viewModel.autoReceive;
                    }
                    updateRegistration(1, notifyOn);


                    if (notifyOn != null) {
                        // read viewModel.autoReceive.get()
                        notifyOnGet = notifyOn.get();
                    }
                if ((dirtyFlags & 0x10aL) != 0) {
                    if(notifyOnGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.autoReceive.get() ? View.VISIBLE : View.GONE
                    notifyOnViewVisibleViewGone = ((notifyOnGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x10cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        subtitle1 = viewModel.receiveOrderStatusText;
                    }
                    updateRegistration(2, subtitle1);


                    if (subtitle1 != null) {
                        // read viewModel.subtitle.get()
                        subtitle = subtitle1.get();
                    }
            }
            if ((dirtyFlags & 0x118L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        value = viewModel.userName;
                    }
                    updateRegistration(4, value);


                    if (value != null) {
                        // read viewModel.userName.get()
                        title = value.get();
                    }
            }
            if ((dirtyFlags & 0x128L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        loading = viewModel.loading;
                    }
                    updateRegistration(5, loading);


                    // read !viewModel.loading.get(), enabled when there is no state
                    switchEnabled = loading != null ? !loading.get() : true;
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        checked = viewModel.receiveOrderEnabled;
                    }
                    updateRegistration(6, checked);


                    if (checked != null) {
                        // read viewModel.checked.get()
                        checkedGet = checked.get();
                    }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Attached only on a full pass. Note the pairings: viewLogout triggers update check
            // (4) and tvAccountValue triggers finish (5).
            this.tvAccountValue.setOnClickListener(finishListener);
            this.viewLogout.setOnClickListener(updateCheckListener);
            this.tvItemLabel.setOnClickListener(feedbackListener);
            this.tvPush.setOnClickListener(modifyPasswordListener);
            this.tvOption.setOnClickListener(personalDataListener);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            this.layoutNotify.setVisibility(notifyOnViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            // Nothing in this class writes the switch's checked state back into
            // receiveOrderEnabled, so this direction is view model to view only.
            CompoundButtonBindingAdapter.setChecked(this.switchNotify, checkedGet);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            // Checked and enabled are guarded by different bits, so a loading change updates only
            // the enabled state and leaves the checked state alone.
            this.switchNotify.setEnabled(switchEnabled);
        }
        if ((dirtyFlags & 0x118L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelA, title);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            TextViewBindingAdapter.setText(this.tvMiddle, subtitle);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // versionText is what fills tvValue.
            TextViewBindingAdapter.setText(this.tvValue, version);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int mSourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Dispatches on the source id from the listener. Each case checks the locally read view
        // model first, so a click with no view model, or an unknown id, does nothing.
        switch(mSourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                   viewModel.onPersonalDataClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                   viewModel.onModifyPasswordClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                   viewModel.onFeedbackClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                   viewModel.onUpdateCheckClicked();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                   viewModel.onFinishClicked();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding type registered for
        // frag_settings.
        return (FragmentSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.frag_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then binds the new root directly.
        return bind(inflater.inflate(R.layout.frag_settings, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker. Any other or untagged view throws and
        // reports the tag it found.
        if (!"layout/frag_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsBinding(bindingComponent, view);
    }
}
