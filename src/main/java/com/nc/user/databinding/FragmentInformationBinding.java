/*
 * Binds a form's views to an InformationViewModel: it maps the inflated layout's views into
 * fields, writes view-model values into them on rebind, sends edited nickname text back, and
 * routes five clicks to view-model methods. Changes arrive through onFieldChange or setViewModel,
 * which OR bits into dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose masks they hit. The loading flag drives
 * the enabled state of the inputs. Click listeners and the text watcher are attached only on the
 * 0x400 bit that invalidateAll sets.
 */
package com.nc.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrilia.prinonia.R;

/**
 * Also serves as the target of the generated click callbacks: each listener built in the
 * constructor carries a source id that _internalCallbackOnClick switches on.
 */
public class FragmentInformationBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids of views that carry no binding expression to slots 8 to 17 of the bindings
     * array; slots 0 to 7 are the tagged views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.status_bar, 8);
        viewsWithIds.put(R.id.toolbar, 9);
        viewsWithIds.put(R.id.view, 10);
        viewsWithIds.put(R.id.guide, 11);
        viewsWithIds.put(R.id.header_text, 12);
        viewsWithIds.put(R.id.label_nickname, 13);
        viewsWithIds.put(R.id.label_sex, 14);
        viewsWithIds.put(R.id.label_birthday, 15);
        viewsWithIds.put(R.id.label_birthplace, 16);
        viewsWithIds.put(R.id.label_residence, 17);
    }
    // views
    public final android.support.v7.widget.AppCompatTextView residenceView;
    public final android.support.v7.widget.AppCompatTextView birthplaceView;
    public final android.view.View guideView;
    public final android.support.v7.widget.AppCompatImageView avatarView;
    public final android.support.v7.widget.AppCompatTextView headerTextView;
    public final android.support.v7.widget.AppCompatTextView birthdayView;
    public final android.support.v7.widget.AppCompatTextView labelBirthplaceView;
    public final android.support.v7.widget.AppCompatTextView labelNicknameView;
    public final android.support.v7.widget.AppCompatTextView labelResidenceView;
    public final android.support.v7.widget.AppCompatTextView labelSexView;
    public final android.support.v7.widget.AppCompatButton submitButton;
    private final android.widget.ScrollView scrollView;
    public final android.support.v7.widget.AppCompatEditText nicknameEditText;
    public final android.support.v7.widget.AppCompatTextView nicknameView;
    public final android.support.v7.widget.AppCompatTextView sexView;
    public final com.common.utils.statusbar.StatusBarSpaceView statusBarSpace;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.view.View dividerView;
    // variables
    private com.nc.user.ui.login.viewmodel.InformationViewModel viewModel;
    private com.nc.user.ui.login.InformationFragment information;
    // listeners
    private android.databinding.InverseBindingListener nicknameWatcher = new android.databinding.InverseBindingListener() {
        // Reads the current nickname text and passes it to setNickname only when a view model is
        // set; with no view model the edit is dropped.
        @Override
        public void onChange() {
            String s = android.databinding.adapters.TextViewBindingAdapter.getTextString(nicknameEditText);
            com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = FragmentInformationBinding.this.viewModel;
            boolean variableIsNull = (viewModel != null);
            if (variableIsNull) {
                viewModel.setNickname(s);
            }
        }
    };
    /**
     * Bits of pending change: 0x1 avatar bitmap field, 0x2 loading flag, 0x4 the view model as a
     * whole, 0x10 to 0x200 single view-model properties, 0x400 full refresh. It starts at all
     * ones, but the constructor's invalidateAll replaces that with 0x400 before any binding runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Each of the five click listeners forwards to _internalCallbackOnClick with the source id
     * given in the constructor.
     */
    private final android.view.View.OnClickListener sexClickListener;
    private final android.view.View.OnClickListener submitClickListener;
    private final android.view.View.OnClickListener birthplaceClickListener;
    private final android.view.View.OnClickListener nicknameClickListener;
    private final android.view.View.OnClickListener residenceClickListener;

    public FragmentInformationBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Three observable slots: 0 holds viewModel.avatar, 1 holds viewModel.loading and 2 the
        // view model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the 18 views of the layout into one array, by binding tag for slots 0 to 7 and
        // by id through viewsWithIds for slots 8 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includes, viewsWithIds);
        this.residenceView = (android.support.v7.widget.AppCompatTextView) bindings[4];
        // Views found through binding tags have the tag cleared once captured, as every view from
        // slots 0 to 7 does below.
        this.residenceView.setTag(null);
        this.birthplaceView = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.birthplaceView.setTag(null);
        this.guideView = (android.view.View) bindings[11];
        this.avatarView = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.avatarView.setTag(null);
        this.headerTextView = (android.support.v7.widget.AppCompatTextView) bindings[12];
        this.birthdayView = (android.support.v7.widget.AppCompatTextView) bindings[15];
        this.labelBirthplaceView = (android.support.v7.widget.AppCompatTextView) bindings[16];
        this.labelNicknameView = (android.support.v7.widget.AppCompatTextView) bindings[13];
        this.labelResidenceView = (android.support.v7.widget.AppCompatTextView) bindings[17];
        this.labelSexView = (android.support.v7.widget.AppCompatTextView) bindings[14];
        this.submitButton = (android.support.v7.widget.AppCompatButton) bindings[7];
        this.submitButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nicknameEditText = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.nicknameEditText.setTag(null);
        this.nicknameView = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.nicknameView.setTag(null);
        this.sexView = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.sexView.setTag(null);
        this.statusBarSpace = (com.common.utils.statusbar.StatusBarSpaceView) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[9];
        this.dividerView = (android.view.View) bindings[10];
        // Ties this binding object to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.sexClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.submitClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.birthplaceClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.nicknameClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.residenceClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Flags a full first binding, so the first executeBindings fills every view and attaches
        // the listeners.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x400 alone matches every mask in
                // executeBindings, so all bound views are refreshed and the listeners attached.
                this.dirtyFlags = 0x400L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings to clear it.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than information and viewModel, so the caller can tell
        // the variable does not belong to this layout.
        boolean variableSet = true;
        if (com.nc.user.BR.information == variableId) {
            setInformation((com.nc.user.ui.login.InformationFragment) variable);
        }
        else if (com.nc.user.BR.viewModel == variableId) {
            setViewModel((com.nc.user.ui.login.viewmodel.InformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the fragment; no dirty bit is set and no rebind is requested.
     */
    public void setInformation(com.nc.user.ui.login.InformationFragment information) {
        this.information = information;
    }
    public com.nc.user.ui.login.InformationFragment getInformation() {
        return information;
    }

    public void setViewModel(com.nc.user.ui.login.viewmodel.InformationViewModel viewModel) {
        // Moves observable slot 2 to the new view model, so its property notifications come in
        // through onChangeViewModel and the previous one is no longer observed.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is part of every per-value mask, so replacing the view model refreshes every
            // view that reads from it, including the avatar and loading slots, but not the
            // listener block.
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that its viewModel variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(com.nc.user.BR.viewModel);
        super.requestRebind();
    }
    public com.nc.user.ui.login.viewmodel.InformationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Called when an observed slot reports a change; the slot index picks the handler, and a true
     * result means a dirty bit was set and a rebind is due.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 1 :
                return onChangeLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((com.nc.user.ui.login.viewmodel.InformationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change of the avatar bitmap field (field id 0) sets 0x1, which the 0x405 mask turns into a
     * fresh call to bindHeaderBitmap.
     */
    private boolean onChangeAvatar(android.databinding.ObservableField<android.graphics.Bitmap> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A loading change sets 0x2; the 0x406 mask then recomputes the enabled state of the seven
     * input views.
     */
    private boolean onChangeLoading(android.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 means the whole view model reported a change and marks everything depending on
     * it; a named property marks only its own bit. For example a nickname notification sets 0x20,
     * which matches only 0x424 and the listener-free masks, so just nicknameEditText gets new
     * text.
     */
    private boolean onChangeViewModel(com.nc.user.ui.login.viewmodel.InformationViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.nc.user.BR.avatarUrl) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.nc.user.BR.nickname) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.nc.user.BR.male) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.nc.user.BR.birthplace) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.nc.user.BR.residence) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.nc.user.BR.birthday) {
            synchronized(this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on a rebind: snapshots the flags, computes each value whose mask the snapshot hits,
     * then writes the views in a second pass guarded by the same masks. Locals whose mask is not
     * hit keep their defaults and their views are skipped, so untouched views keep their content.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets changes that arrive during this pass set fresh
        // bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelNickname = null;
        java.lang.String viewModelNicknameText = null;
        android.graphics.Bitmap avatarGet = null;
        java.lang.String viewModelResidence = null;
        java.lang.String viewModelBirthplace = null;
        java.lang.String viewModelBirthday = null;
        boolean viewModelSex = false;
        // Read into a local once so every value in this pass comes from the same view model.
        com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = this.viewModel;
        boolean loadingGetNot = false;
        android.databinding.ObservableField<android.graphics.Bitmap> avatar = null;
        java.lang.String sexBirthdayMaleFemale = null;
        android.databinding.ObservableBoolean loading = null;
        boolean loadingGet = false;


        // 0x7f7 is the union of every value mask below; when none of those bits is set, all value
        // reads are skipped.
        if ((dirtyFlags & 0x7f7L) != 0) {


                if ((dirtyFlags & 0x405L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.avatar
                            avatar = viewModel.avatar;
                        }
                        // Points slot 0 at the current avatar field, or clears it when there is
                        // none, so a later set on that field reaches onChangeAvatar.
                        updateRegistration(0, avatar);


                        if (avatar != null) {
                            // read viewModel.avatar.get()
                            avatarGet = avatar.get();
                        }
                }
                if ((dirtyFlags & 0x406L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            loading = viewModel.loading;
                        }
                        updateRegistration(1, loading);


                        // With no view model or no loading field, loadingGet stays false, so
                        // loadingGetNot is true and the inputs end up enabled.
                        if (loading != null) {
                            // read viewModel.loading.get()
                            loadingGet = loading.get();
                        }


                        // read !viewModel.loading
                        loadingGetNot = !loadingGet;
                }
                // Runs for a birthday notification (0x200); the value comes from getBirthday() and
                // is shown in nicknameView.
                if ((dirtyFlags & 0x604L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getNicknameText()
                            viewModelNicknameText = viewModel.getBirthday();
                        }
                }
                if ((dirtyFlags & 0x504L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getResidence()
                            viewModelResidence = viewModel.getResidence();
                        }
                }
                if ((dirtyFlags & 0x484L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getBirthplace()
                            viewModelBirthplace = viewModel.getBirthplace();
                        }
                }
                // Runs for an avatarUrl notification (0x10); the local viewModelBirthday carries
                // the getAvatarUrl() result to bindHeaderUrl.
                if ((dirtyFlags & 0x414L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAvatarUrl()
                            viewModelBirthday = viewModel.getAvatarUrl();
                        }
                }
                if ((dirtyFlags & 0x424L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getNickname()
                            viewModelNickname = viewModel.getNickname();
                        }
                }
                // With no view model viewModelSex stays false, so sexView gets the female string.
                if ((dirtyFlags & 0x444L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isMale()
                            viewModelSex = viewModel.isMale();
                        }
                    // Records the branch taken in the local flag copy: 0x1000 when male, 0x800
                    // otherwise.
                    if((dirtyFlags & 0x444L) != 0) {
                        if(viewModelSex) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read viewModel.isMale() ? @string/information_sex_male : @string/information_sex_female
                        sexBirthdayMaleFemale = viewModelSex ? sexView.getResources().getString(R.string.information_sex_male) : sexView.getResources().getString(R.string.information_sex_female);
                }
        }
        // While loading is true each view below is disabled; once it is false they are enabled
        // again.
        if ((dirtyFlags & 0x406L) != 0) {

                this.residenceView.setEnabled(loadingGetNot);
                this.birthplaceView.setEnabled(loadingGetNot);
                this.avatarView.setEnabled(loadingGetNot);
                this.submitButton.setEnabled(loadingGetNot);
                this.nicknameEditText.setEnabled(loadingGetNot);
                this.nicknameView.setEnabled(loadingGetNot);
                this.sexView.setEnabled(loadingGetNot);
        }
        // Runs only on a full refresh, so listeners and the nickname watcher are attached once per
        // invalidateAll rather than on each change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.residenceView.setOnClickListener(residenceClickListener);
            this.birthplaceView.setOnClickListener(birthplaceClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            // Only the inverse listener is given, so each text edit flows back through
            // nicknameWatcher to the view model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nicknameEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nicknameWatcher);
            this.nicknameView.setOnClickListener(nicknameClickListener);
            this.sexView.setOnClickListener(sexClickListener);
        }
        if ((dirtyFlags & 0x484L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.birthplaceView, viewModelBirthplace);
        }
        if ((dirtyFlags & 0x504L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.residenceView, viewModelResidence);
        }
        // When both avatar masks match, as on a full refresh, bindHeaderBitmap runs before
        // bindHeaderUrl on the same view.
        if ((dirtyFlags & 0x405L) != 0) {

                com.nc.user.ui.HeaderBitmapBinding.bindHeaderBitmap(this.avatarView, avatarGet);
        }
        if ((dirtyFlags & 0x414L) != 0) {

                com.nc.user.ui.HeaderUrlBinding.bindHeaderUrl(this.avatarView, viewModelBirthday);
        }
        if ((dirtyFlags & 0x424L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameEditText, viewModelNickname);
        }
        if ((dirtyFlags & 0x604L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, viewModelNicknameText);
        }
        if ((dirtyFlags & 0x444L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.sexView, sexBirthdayMaleFemale);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Id 1 calls onSexClick, 2 onResidenceClick, 3 onBirthplaceClick, 4 onBirthdayClick from
        // nicknameView, and 5 onSubmitClick; each case does nothing when no view model is set.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = this.viewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSexClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = this.viewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onResidenceClick();
                }
                break;
            }
            case 3: {
                // viewModel
                com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = this.viewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBirthplaceClick();
                }
                break;
            }
            case 4: {
                // viewModel
                com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = this.viewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBirthdayClick();
                }
                break;
            }
            case 5: {
                // viewModel
                com.nc.user.ui.login.viewmodel.InformationViewModel viewModel = this.viewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubmitClick();
                }
                break;
            }
        }
    }
    /**
     * Inflates the layout into the given parent through DataBindingUtil using the default
     * component.
     */
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentInformationBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_information, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, then checks and wraps the root through bind.
     */
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frag_information, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInformationBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws when the view's tag is not this layout's root tag, quoting the tag it found, so a
     * view from another layout is not mapped into these fields.
     */
    @NonNull
    public static FragmentInformationBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/frag_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInformationBinding(bindingComponent, view);
    }
}
