/*
 * Binds a login form to a LoginViewModel: the account and password fields show and edit the view
 * model's username and password observables, a loading flag enables or disables the inputs, and
 * two clicks are sent to the view model. Observed changes OR bits into dirtyFlags and request a
 * rebind; executeBindings takes and clears those bits under the lock and writes only the views
 * whose masks they hit. Text typed into either field returns through an inverse binding listener
 * that sets the matching observable. The listeners are attached once, on the 0x20 bit that
 * invalidateAll sets.
 */
package com.nc.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrilia.prinonia.R;

/**
 * Receives the generated click callbacks; the two listeners built in the constructor carry source
 * ids 1 and 2.
 */
public class FragmentLoginBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 5 to 10 are views found by id; slots 0 to 4 come from binding tags, which the
     * constructor clears.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.header_bg, 5);
        viewsWithIds.put(R.id.status_bar, 6);
        viewsWithIds.put(R.id.toolbar, 7);
        viewsWithIds.put(R.id.photo, 8);
        viewsWithIds.put(R.id.divider0, 9);
        viewsWithIds.put(R.id.divider1, 10);
    }
    // views
    public final android.view.View divider0View;
    public final android.view.View divider1View;
    public final android.view.View headerBgView;
    public final android.support.v7.widget.AppCompatButton loginButton;
    private final android.widget.ScrollView scrollView;
    public final android.support.v7.widget.AppCompatEditText accountEditText;
    public final android.support.v7.widget.AppCompatEditText passwordEditText;
    public final android.support.v7.widget.AppCompatImageView photoView;
    public final android.support.v7.widget.AppCompatTextView registerTextView;
    public final com.common.utils.statusbar.StatusBarSpaceView statusBarSpace;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private com.nc.user.ui.login.viewmodel.LoginViewModel viewModel;
    private com.nc.user.ui.login.LoginFragment information;
    // listeners
    private android.databinding.InverseBindingListener usernameWatcher = new android.databinding.InverseBindingListener() {
        // Copies the account field's text into viewModel.username; the write is skipped when there
        // is no view model or no username field.
        @Override
        public void onChange() {
            String s = android.databinding.adapters.TextViewBindingAdapter.getTextString(accountEditText);
            com.nc.user.ui.login.viewmodel.LoginViewModel viewModel = FragmentLoginBinding.this.viewModel;
            boolean variableIsNull = (viewModel != null);
            if (variableIsNull) {


                boolean usernameIsNull = false;
                android.databinding.ObservableField<java.lang.String> username = null;
                username = viewModel.username;
                usernameIsNull = (username) == (null);
                if (!usernameIsNull) {
                    username.set(s);
                }
            }
        }
    };
    /**
     * Same round trip for the password field into viewModel.password, with the same two null
     * checks.
     */
    private android.databinding.InverseBindingListener passwordWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String s = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            com.nc.user.ui.login.viewmodel.LoginViewModel viewModel = FragmentLoginBinding.this.viewModel;
            boolean variableIsNull = (viewModel != null);
            if (variableIsNull) {


                boolean passwordIsNull = false;
                android.databinding.ObservableField<java.lang.String> password = null;
                password = viewModel.password;
                passwordIsNull = (password) == (null);
                if (!passwordIsNull) {
                    password.set(s);
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 observable slot 0, 0x2 loading, 0x4 observable slot 2, 0x8 the view
     * model, 0x20 full refresh. Starts at all ones until the constructor's invalidateAll sets
     * 0x20.
     */
    private long dirtyFlags = -1L;
    /**
     * loginClickListener carries source id 1 and forgetClickListener id 2; executeBindings
     * attaches them to registerTextView and loginButton respectively.
     */
    private final android.view.View.OnClickListener loginClickListener;
    private final android.view.View.OnClickListener forgetClickListener;

    public FragmentLoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Four observable slots: executeBindings fills 0 with viewModel.password, 1 with
        // viewModel.loading and 2 with viewModel.username, while setViewModel fills 3 with the
        // view model.
        super(bindingComponent, root, 4);
        // Collects the 11 views: tagged views in slots 0 to 4, id-mapped views in slots 5 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.divider0View = (android.view.View) bindings[9];
        this.divider1View = (android.view.View) bindings[10];
        this.headerBgView = (android.view.View) bindings[5];
        this.loginButton = (android.support.v7.widget.AppCompatButton) bindings[4];
        this.loginButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.accountEditText = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.accountEditText.setTag(null);
        this.passwordEditText = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.passwordEditText.setTag(null);
        this.photoView = (android.support.v7.widget.AppCompatImageView) bindings[8];
        this.registerTextView = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.registerTextView.setTag(null);
        this.statusBarSpace = (com.common.utils.statusbar.StatusBarSpaceView) bindings[6];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        setRootTag(root);
        // listeners
        this.loginClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.forgetClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first full binding.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone matches every mask in executeBindings, so the first pass fills both
                // fields, sets the enabled state and attaches the listeners.
                this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Accepts only the information and viewModel ids; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.nc.user.BR.information == variableId) {
            setInformation((com.nc.user.ui.login.LoginFragment) variable);
        }
        else if (com.nc.user.BR.viewModel == variableId) {
            setViewModel((com.nc.user.ui.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInformation(com.nc.user.ui.login.LoginFragment information) {
        this.information = information;
    }
    public com.nc.user.ui.login.LoginFragment getInformation() {
        return information;
    }

    public void setViewModel(com.nc.user.ui.login.viewmodel.LoginViewModel viewModel) {
        // Slot 3 now watches the new view model; the 0x8 bit then hits every value mask, since
        // each includes it.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.nc.user.BR.viewModel);
        super.requestRebind();
    }
    public com.nc.user.ui.login.viewmodel.LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The slot index picks the handler. Slot 0 is registered with viewModel.password in
     * executeBindings, so a password change reaches onChangeUsername and sets 0x1; slot 2 holds
     * viewModel.username, so a username change sets 0x4.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.nc.user.ui.login.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1 for slot 0, which the 0x29 mask turns into a fresh text write on passwordEditText.
     */
    private boolean onChangeUsername(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
     * Sets 0x4 for slot 2, which the 0x2c mask turns into a text write on accountEditText.
     */
    private boolean onChangePassword(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification (field id 0) is handled; any single-property notification
     * from the view model returns false and triggers nothing.
     */
    private boolean onChangeViewModel(com.nc.user.ui.login.viewmodel.LoginViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, reads the values whose masks are hit, then
     * writes the matching views; views whose mask is not hit keep their content.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.nc.user.ui.login.viewmodel.LoginViewModel viewModel = this.viewModel;
        boolean loadingGetNot = false;
        java.lang.String viewModelPasswordGet = null;
        android.databinding.ObservableField<java.lang.String> password = null;
        android.databinding.ObservableField<java.lang.String> username = null;
        java.lang.String viewModelUsernameGet = null;
        android.databinding.ObservableBoolean loading = null;
        boolean loadingGet = false;


        // 0x2f is the union of the value masks below; without any of those bits no value is read.
        if ((dirtyFlags & 0x2fL) != 0) {


                // Example: the user types a new password; passwordWatcher sets viewModel.password,
                // slot 0 reports, 0x1 is set, and this block rereads the value for
                // passwordEditText.
                if ((dirtyFlags & 0x29L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.password
                            password = viewModel.password;
                        }
                        // Re-points slot 0 at the current password field, or clears it when
                        // absent, so later sets on that field are observed.
                        updateRegistration(0, password);


                        if (password != null) {
                            // read viewModel.password.get()
                            viewModelPasswordGet = password.get();
                        }
                }
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            loading = viewModel.loading;
                        }
                        updateRegistration(1, loading);


                        // With no view model or no loading field loadingGet stays false, leaving
                        // the inputs enabled.
                        if (loading != null) {
                            // read viewModel.loading.get()
                            loadingGet = loading.get();
                        }


                        // read !viewModel.loading
                        loadingGetNot = !loadingGet;
                }
                if ((dirtyFlags & 0x2cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.username
                            username = viewModel.username;
                        }
                        // Re-points slot 2 at the current username field, or clears it when
                        // absent.
                        updateRegistration(2, username);


                        if (username != null) {
                            // read viewModel.username.get()
                            viewModelUsernameGet = username.get();
                        }
                }
        }
        // While loading is true the login button and both text fields are disabled.
        if ((dirtyFlags & 0x2aL) != 0) {

                this.loginButton.setEnabled(loadingGetNot);
                this.accountEditText.setEnabled(loadingGetNot);
                this.passwordEditText.setEnabled(loadingGetNot);
        }
        // Full refresh only: loginButton gets the listener with id 2, which calls login(),
        // registerTextView the one with id 1, which calls register(), and both fields get their
        // inverse watchers.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loginButton.setOnClickListener(forgetClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordWatcher);
            this.registerTextView.setOnClickListener(loginClickListener);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.accountEditText, viewModelUsernameGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

                // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
                // so writing back what the user just typed does not fire the watcher again.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Id 1 calls register() and id 2 calls login(); either tap is dropped when no view model
        // is set.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.nc.user.ui.login.viewmodel.LoginViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.register();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.nc.user.ui.login.viewmodel.LoginViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.login();
                }
                break;
            }
        }
    }
    /**
     * Inflates frag_login into the parent through DataBindingUtil with the default component.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentLoginBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, then checks and wraps the root through bind.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frag_login, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws when the view's tag is not this layout's root tag, quoting the tag it found, so a
     * view of another layout is not mapped into these fields.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/frag_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
