/*
 * Binds the captcha dialog layout to a CaptchaViewModel. It pulls the typed code, the error text,
 * the error visibility, the loading state and the captcha bitmap from the view model into the
 * views, and it pushes edits in the code field back into captchaInput. Observable changes and
 * setViewModel only OR bits into dirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits and updates only the views whose mask intersects them. Clicks on the three
 * clickable views go through one callback keyed by a source id, which calls loadCaptcha,
 * submitCaptcha or cancel. Instances come from the static inflate and bind methods, which check
 * the root view's tag first.
 */
package com.nc.user.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrilia.prinonia.R;

public class DlgCodeBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the label view id to slot 6 of the bindings array, so mapBindings finds this
        // untagged view by id; slots 0 to 5 are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label, 6);
    }

    // views
    @NonNull
    public final android.support.v7.widget.AppCompatImageView backImage;

    /**
     * Slot 4: enabled only while loading is false, and its clicks run submitCaptcha.
     */
    @NonNull

    public final android.support.v7.widget.AppCompatButton submitButton;

    /**
     * Slot 6, found only by id; no binding expression reads or writes it.
     */
    @NonNull

    public final android.support.v7.widget.AppCompatTextView labelText;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Slot 1: two-way bound to captchaInput and disabled while loading.
     */
    @NonNull

    private final android.support.v7.widget.AppCompatEditText codeInput;

    /**
     * Slot 2: shows the captcha bitmap, is disabled while loading, and its clicks call
     * loadCaptcha.
     */
    @NonNull

    private final android.support.v7.widget.AppCompatImageView clearImage;
    /**
     * Slot 3: shows errorMessage and is VISIBLE only while hasError is true, otherwise INVISIBLE.
     */
    @NonNull
    private final android.support.v7.widget.AppCompatTextView hintText;
    // variables
    @Nullable
    private com.nc.user.ui.login.viewmodel.CaptchaViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    /**
     * Source id 1, dispatched to loadCaptcha.
     */
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;
    /**
     * Source id 2, dispatched to submitCaptcha.
     */
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener codeInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in codeInput once executeBindings installs the watcher. It
        // copies the current text into captchaInput and does nothing while no view model or no
        // captchaInput is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.captchaInput.get()
            //         is viewModel.captchaInput.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            // viewModel
            com.nc.user.ui.login.viewmodel.CaptchaViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // viewModel.captchaInput
                ObservableField<String> viewModelCaptchaInput = viewModel.captchaInput;
                if (viewModelCaptchaInput != null) {
                    viewModelCaptchaInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // bit mask of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public DlgCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots go to super, matching the ids used in onFieldChange and
        // updateRegistration: captchaInput 0, the view model 1, hasError 2, loading 3 and
        // errorMessage 4.
        super(bindingComponent, root, 5);
        // Seven slots: the six tagged views plus the label that sViewsWithIds maps by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.backImage = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.backImage.setTag(null);
        this.submitButton = (android.support.v7.widget.AppCompatButton) bindings[4];
        this.submitButton.setTag(null);
        this.labelText = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.codeInput = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.codeInput.setTag(null);
        this.clearImage = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.clearImage.setTag(null);
        this.hintText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.hintText.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        backClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        clearClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        submitClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Ends construction with a full-refresh request, so the first executeBindings attaches the
        // listeners and reads whatever model has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 is the full-refresh bit. Every mask in executeBindings includes it, and it
            // is the only bit that installs the click listeners and the text watcher. Assigning
            // instead of OR-ing drops other pending bits, which 0x40 already covers.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any dirty bit until executeBindings clears them all at once.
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
        if (com.nc.user.BR.viewModel == variableId) {
            setViewModel((com.nc.user.ui.login.viewmodel.CaptchaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.nc.user.ui.login.viewmodel.CaptchaViewModel ViewModel) {
        // Moves observable slot 1 to the new model so onFieldChange hears its property changes.
        // Bit 0x2 is in every data mask, so each model-derived view is refreshed. A null model
        // leaves the defaults: null text, an invisible hint, enabled views and a null bitmap.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.nc.user.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.nc.user.ui.login.viewmodel.CaptchaViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModel((com.nc.user.ui.login.viewmodel.CaptchaViewModel) object, fieldId);
            case 4:
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCode(ObservableField<String> ViewModelCaptchaInput, int fieldId) {
        // fieldId 0 means the whole observable changed; bit 0x1 rewrites only the code text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.nc.user.ui.login.viewmodel.CaptchaViewModel ViewModel, int fieldId) {
        // Field 0 marks the whole model (0x2). A captchaBitmap property change marks just 0x20, so
        // only the bitmap is re-read. Other properties are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.nc.user.BR.captchaBitmap) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean ViewModelHasError, int fieldId) {
        // hasError changes set 0x4, which refreshes only the hint's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean ViewModelLoading, int fieldId) {
        // loading changes set 0x8, which refreshes the enabled state of the three views.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(ObservableField<String> ViewModelErrorMessage, int fieldId) {
        // errorMessage changes set 0x10, which refreshes only the hint text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears dirtyFlags under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass. Each mask is one source bit plus 0x2 (model swapped) and
        // 0x40 (full refresh); for example 0x4a = 0x40 | 0x8 | 0x2 covers loading. Values are read
        // and their observables re-registered first, and then written to views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> codeInput1 = null;
        ObservableBoolean viewModelEnabled = null;
        java.lang.String hintTextHintViewModelErrorMessageGet = null;
        java.lang.String codeInputCodeViewModelCaptchaInputGet = null;
        int viewModelVisibleInt4 = 0;
        android.graphics.Bitmap viewModelCaptchaBitmap = null;
        com.nc.user.ui.login.viewmodel.CaptchaViewModel viewModel = mViewModel;
        boolean viewModelLoadingJavaLangObjectNull = false;
        boolean viewModelLoadingViewModelLoadingBoolean0Boolean1 = false;
        ObservableBoolean viewModelVisible = null;
        ObservableField<String> viewModelErrorMessage = null;
        boolean viewModelVisibleJavaLangObjectNull = false;

        // 0x7f covers bits 0x1 through 0x40, so the model is read only when some binding is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x43L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.captchaInput
                        codeInput1 = viewModel.captchaInput;
                    }
                    // Runs even when the model is null; passing null drops the listener on the
                    // previous captchaInput.
                    updateRegistration(0, codeInput1);


                if (codeInput1 != null) {
                    // read viewModel.captchaInput.get()
                    codeInputCodeViewModelCaptchaInputGet = codeInput1.get();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasError
                        viewModelVisible = viewModel.hasError;
                    }
                    updateRegistration(2, viewModelVisible);


                if (viewModelVisible != null) {
                    // read viewModel.hasError.get()
                    viewModelVisibleJavaLangObjectNull = viewModelVisible.get();
                }

                if ((dirtyFlags & 0x46L) != 0) {
                    if (viewModelVisibleJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.hasError.get() ? VISIBLE : INVISIBLE
                    viewModelVisibleInt4 = ((viewModelVisibleJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A missing model or loading field leaves the flag false, so !loading is true and the
            // views stay enabled.
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelEnabled = viewModel.loading;
                    }
                    updateRegistration(3, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingJavaLangObjectNull = viewModelEnabled.get();
                }


                    // read !viewModel.loading.get()
                    viewModelLoadingViewModelLoadingBoolean0Boolean1 = !viewModelLoadingJavaLangObjectNull;
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.errorMessage;
                    }
                    updateRegistration(4, viewModelErrorMessage);


                if (viewModelErrorMessage != null) {
                    // read viewModel.errorMessage.get()
                    hintTextHintViewModelErrorMessageGet = viewModelErrorMessage.get();
                }
            }
            // The bitmap comes from a getter, not an observable field, so its updates arrive only
            // as captchaBitmap property notifications on the model (bit 0x20).
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.captchaBitmap
                    viewModelCaptchaBitmap = viewModel.getCaptchaBitmap();
                }
            }


        }
        // Listeners and the text watcher are attached only on a full refresh, after construction
        // or invalidateAll, and not on ordinary data changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.backImage.setOnClickListener(backClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            // Only the after-change InverseBindingListener is given; the three null callbacks add
            // nothing.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
            this.clearImage.setOnClickListener(clearClickListener);
        }
        // One flag drives all three views, so typing, tapping the image and submitting are blocked
        // together while loading.
        if ((dirtyFlags & 0x4aL) != 0) {

            this.codeInput.setEnabled(viewModelLoadingViewModelLoadingBoolean0Boolean1);
            this.clearImage.setEnabled(viewModelLoadingViewModelLoadingBoolean0Boolean1);
            this.submitButton.setEnabled(viewModelLoadingViewModelLoadingBoolean0Boolean1);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Also runs after each user edit, because the inverse listener sets captchaInput and
            // that marks bit 0x1.
            TextViewBindingAdapter.setText(this.codeInput, codeInputCodeViewModelCaptchaInputGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The captcha image is drawn into clearImage through a project binding helper.
            com.nc.user.ui.BitmapBinding.bindBitmap(this.clearImage, viewModelCaptchaBitmap);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.hintText, hintTextHintViewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // INVISIBLE, not GONE, so the hint keeps its space when no error is shown.
            this.hintText.setVisibility(viewModelVisibleInt4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.nc.user.ui.login.viewmodel.CaptchaViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.loadCaptcha();
                }

                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.nc.user.ui.login.viewmodel.CaptchaViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.submitCaptcha();
                }

                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.nc.user.ui.login.viewmodel.CaptchaViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancel();
                }

                break;
            }
        }
    }

    @NonNull
    public static DlgCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for R.layout.dlg_code, and the cast relies on that
        // layout producing this class.
        return ((DlgCodeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dlg_code, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static DlgCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then lets bind check the root tag.
        return bind(inflater.inflate(R.layout.dlg_code, null, false), bindingComponent);
    }

    @NonNull
    public static DlgCodeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view throws a RuntimeException
        // instead of being bound.
        if (!"layout/dlg_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new com.nc.user.databinding.DlgCodeBinding(bindingComponent, view);
    }

}
