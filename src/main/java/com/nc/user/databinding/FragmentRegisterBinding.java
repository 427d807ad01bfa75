/*
 * Binds the registration form layout to a RegisterViewModel, with two-way text binding for the
 * phone, verification code and password fields. The constructor maps the inflated views and
 * schedules a full bind. Observable fields of the view model are registered in numbered slots, and
 * each slot's change callback sets one dirty bit. executeBindings later reads and clears those
 * bits and pushes only the affected values into the views. Edits typed by the user flow back
 * through the inverse listeners, and clicks flow through _internalCallbackOnClick to view model
 * actions.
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
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.common.utils.statusbar.StatusBarSpaceView;
import com.lorrilia.prinonia.R;
import com.nc.user.ui.login.RegisterFragment;
import com.nc.user.ui.login.viewmodel.RegisterViewModel;

public class FragmentRegisterBinding extends ViewDataBinding implements OnClickListener.Listener {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to binding slots 7–14 for views that have no binding expressions but are still
	 * exposed as fields; slots 0–6 hold the views found through binding tags.
	 */
	private static final SparseIntArray sViewsWithIds;
	@NonNull
	private final ScrollView rootScrollView;
	@NonNull
	public final AppCompatEditText etPhone;
	@NonNull
	public final View divider;
	@NonNull
	public final View divider0;
	@NonNull
	public final View divider1;
	@Nullable
	private RegisterViewModel viewModel;
	
	@NonNull
	public final AppCompatButton btnSubmit;
	@NonNull
	public final View headerBg;
	@NonNull
	public final AppCompatTextView label;
	@Nullable
	private final View.OnClickListener privacyClickListener;
	@NonNull
	public final AppCompatButton btnVerify;
	@NonNull
	public final AppCompatEditText etVerifyCode;
	@NonNull
	public final AppCompatEditText etPassword;
	@NonNull
	public final AppCompatImageView photo;
	@NonNull
	public final AppCompatTextView tvPrivacy;
	@NonNull
	public final StatusBarSpaceView statusBar;
	@NonNull
	public final Toolbar toolbar;
	@Nullable
	private final View.OnClickListener verifyClickListener;
	@Nullable
	private final View.OnClickListener submitClickListener;
	/**
	 * Bit layout: 1 view model, 2 account, 4 registering, 8 submitText, 16 password, 32
	 * submitEnabled, 64 mobile, 256 full rebind, with 512/1024 used only inside executeBindings.
	 * Starts with every bit set, and the constructor then resets it to 256.
	 */
	private long dirtyFlags = -1L;
	@Nullable
	private RegisterFragment fragment;
	
	/**
	 * Two-way path for etPhone: copies the current text into viewModel.mobile, and silently drops
	 * the edit when the view model or field is null.
	 */
	private InverseBindingListener phoneTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(etPhone);
			boolean hasViewModel = viewModel != null;
			if (hasViewModel) {
				ObservableField<String> account = viewModel.mobile;
				boolean hasField = account != null;
				if (hasField) {
					account.set(text);
				}
			}
		}
	};
	
	/**
	 * Copies etVerifyCode text into viewModel.account, the same field that executeBindings reads
	 * back into etVerifyCode.
	 */
	private InverseBindingListener verifyCodeTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(etVerifyCode);
			boolean hasViewModel = viewModel != null;
			if (hasViewModel) {
				ObservableField<String> account = viewModel.account;
				boolean hasField = account != null;
				if (hasField) {
					account.set(text);
				}
			}
		}
	};
	
	/**
	 * Copies etPassword text into viewModel.password, skipping the write when either is null.
	 */
	private InverseBindingListener passwordTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(etPassword);
			boolean hasViewModel = viewModel != null;
			if (hasViewModel) {
				ObservableField<String> phone = viewModel.password;
				boolean hasField = phone != null;
				if (hasField) {
					phone.set(text);
				}
			}
		}
	};
	
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.header_bg, 7);
		sViewsWithIds.put(R.id.status_bar, 8);
		sViewsWithIds.put(R.id.toolbar, 9);
		sViewsWithIds.put(R.id.photo, 10);
		sViewsWithIds.put(R.id.divider, 11);
		sViewsWithIds.put(R.id.divider0, 12);
		sViewsWithIds.put(R.id.divider1, 13);
		sViewsWithIds.put(R.id.label, 14);
	}
	
	public FragmentRegisterBinding(@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// The 7 is the number of observable slots (0–6) used by updateRegistration and
		// onFieldChange.
		super(bindingComponent, root, 7);
		// Finds 15 views: indices 0–6 come from binding tags in the layout, and 7–14 come from
		// sViewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
		this.etPhone = (AppCompatEditText) bindings[3];
		// Clears the binding tag on each tagged view once it has been located, so the tag no
		// longer holds binding data.
		this.etPhone.setTag(null);
		this.divider = (View) bindings[11];
		this.divider0 = (View) bindings[12];
		this.divider1 = (View) bindings[13];
		this.btnSubmit = (AppCompatButton) bindings[2];
		this.btnSubmit.setTag(null);
		this.headerBg = (View) bindings[7];
		this.label = (AppCompatTextView) bindings[14];
		this.btnVerify = (AppCompatButton) bindings[5];
		this.btnVerify.setTag(null);
		this.rootScrollView = (ScrollView) bindings[0];
		this.rootScrollView.setTag(null);
		this.etVerifyCode = (AppCompatEditText) bindings[4];
		this.etVerifyCode.setTag(null);
		this.etPassword = (AppCompatEditText) bindings[1];
		this.etPassword.setTag(null);
		this.photo = (AppCompatImageView) bindings[10];
		this.tvPrivacy = (AppCompatTextView) bindings[6];
		this.tvPrivacy.setTag(null);
		this.statusBar = (StatusBarSpaceView) bindings[8];
		this.toolbar = (Toolbar) bindings[9];
		setRootTag(root);
		// The numbers are source ids that _internalCallbackOnClick switches on: 1 submit, 2
		// verify, 3 privacy.
		this.privacyClickListener = new OnClickListener(this, 3);
		this.verifyClickListener = new OnClickListener(this, 2);
		this.submitClickListener = new OnClickListener(this, 1);
		// Bit 256 makes the first executeBindings run every block, including attaching the text
		// watchers and click listeners.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 256L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any dirty bit left, including the bit set before the first bind, counts as a pending
			// binding.
			return this.dirtyFlags != 0;
		}
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean handled = true;
		// Returns false for any other variable id so the caller knows it was not consumed.
		if (com.nc.user.BR.viewModel == variableId) {
			setViewModel((RegisterViewModel) variable);
		} else if (com.nc.user.BR.fragment == variableId) {
			setFragment((RegisterFragment) variable);
		} else {
			handled = false;
		}
		
		return handled;
	}
	
	public void setViewModel(@Nullable RegisterViewModel viewModel) {
		// Moves the slot 0 observer from any previous view model to this one, and unregisters it
		// when null is passed.
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		
		notifyPropertyChanged(com.nc.user.BR.viewModel);
		// Bit 1 is in every mask, so a new view model refreshes all bound values and re-registers
		// every field slot.
		super.requestRebind();
	}
	
	@Nullable
	public RegisterViewModel getViewModel() {
		return this.viewModel;
	}
	
	public void setFragment(@Nullable RegisterFragment fragment) {
		// Stores the reference only; no binding expression reads it, so no dirty bit is set and no
		// rebind is requested.
		this.fragment = fragment;
	}
	
	@Nullable
	public RegisterFragment getFragment() {
		return this.fragment;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Routes a change notification by the slot number its observable was registered under;
		// each callback marks its own dirty bit.
		switch (localFieldId) {
		case 0:
			return this.onChangeViewModel((RegisterViewModel) object, fieldId);
		case 1:
			return this.onChangePhone((ObservableField<String>) object, fieldId);
		case 2:
			return this.onChangeAgreement((ObservableBoolean) object, fieldId);
		case 3:
			return this.onChangeCode((ObservableField<String>) object, fieldId);
		case 4:
			return this.onChangePassword((ObservableField<String>) object, fieldId);
		case 5:
			return this.onChangeAgreementFlag((ObservableBoolean) object, fieldId);
		case 6:
			return this.onChangeTitle((ObservableField<String>) object, fieldId);
		default:
			return false;
		}
	}
	
	private boolean onChangeViewModel(RegisterViewModel viewModel, int fieldId) {
		// Reacts only to field id 0, the generic change notification; other property ids on the
		// view model are ignored.
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Slot 1 is registered with viewModel.account, so bit 2 re-runs the etVerifyCode text block.
	 */
	private boolean onChangePhone(ObservableField<String> field, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 2L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Slot 2 holds viewModel.registering; bit 4 recomputes the enabled state of the inputs and of
	 * the submit button.
	 */
	private boolean onChangeAgreement(ObservableBoolean field, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 4L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Slot 3 holds viewModel.submitText; bit 8 refreshes the submit button label.
	 */
	private boolean onChangeCode(ObservableField<String> field, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 8L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Slot 4 holds viewModel.password; bit 16 refreshes etPassword.
	 */
	private boolean onChangePassword(ObservableField<String> field, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 16L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Slot 5 holds viewModel.submitEnabled; bit 32 recomputes the submit button's enabled state.
	 */
	private boolean onChangeAgreementFlag(ObservableBoolean field, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 32L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Slot 6 holds viewModel.mobile; bit 64 refreshes etPhone.
	 */
	private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 64L;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			// Snapshots the flags and clears them under the lock, so a change arriving mid-bind
			// sets fresh bits for the next pass instead of being lost.
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		
		RegisterViewModel currentViewModel = this.viewModel;
		String submitText = null;
		String verifyCodeText = null;
		String phoneText = null;
		String passwordText = null;
		ObservableBoolean loadingField = null;
		boolean inputsEnabled = false;
		boolean submitAllowed = false;
		boolean loadingValue = false;
		boolean submitEnabledValue = false;
		// 383 is the union of bits 1–64 and 256, so this section is skipped when only 512 or 1024
		// are set.
		if ((flags & 383L) != 0L) {
			if ((flags & 259L) != 0L) {
				ObservableField<String> verifyCodeField;
				if (currentViewModel != null) {
					verifyCodeField = currentViewModel.account;
				} else {
					verifyCodeField = null;
				}
				
				// Re-registers slot 1 on every pass, which also drops the observer when the view
				// model or field is null.
				updateRegistration(1, verifyCodeField);
				if (verifyCodeField != null) {
					verifyCodeText = verifyCodeField.get();
				}
			}
			
			if ((flags & 261L) != 0L) {
				ObservableBoolean loadingObservable;
				if (currentViewModel != null) {
					loadingObservable = currentViewModel.registering;
				} else {
					loadingObservable = null;
				}
				
				updateRegistration(2, loadingObservable);
				if (loadingObservable != null) {
					loadingValue = loadingObservable.get();
				}
				
				// Inputs are disabled while registering is true; with no view model this gives
				// true, since loadingValue stays false.
				inputsEnabled = !loadingValue;
				loadingField = loadingObservable;
			}
			
			if ((flags & 265L) != 0L) {
				ObservableField<String> submitTextField;
				if (currentViewModel != null) {
					submitTextField = currentViewModel.submitText;
				} else {
					submitTextField = null;
				}
				
				updateRegistration(3, submitTextField);
				if (submitTextField != null) {
					submitText = submitTextField.get();
				}
			}
			
			if ((flags & 273L) != 0L) {
				ObservableField<String> passwordField;
				if (currentViewModel != null) {
					passwordField = currentViewModel.password;
				} else {
					passwordField = null;
				}
				
				updateRegistration(4, passwordField);
				if (passwordField != null) {
					passwordText = passwordField.get();
				}
			}
			
			if ((flags & 293L) != 0L) {
				ObservableBoolean submitEnabledField;
				if (currentViewModel != null) {
					submitEnabledField = currentViewModel.submitEnabled;
				} else {
					submitEnabledField = null;
				}
				
				updateRegistration(5, submitEnabledField);
				if (submitEnabledField != null) {
					submitEnabledValue = submitEnabledField.get();
				}
				
				// 1024 means the submit button also depends on the loading state
				if ((flags & 293L) != 0L) {
					// Bit 1024 asks for registering to be read again below, because the submit
					// button needs it even when bit 4 was not dirty.
					if (submitEnabledValue) {
						flags |= 1024L;
					} else {
						flags |= 512L;
					}
				}
				
				submitAllowed = submitEnabledValue;
			}
			
			if ((flags & 321L) != 0L) {
				ObservableField<String> phoneField;
				if (currentViewModel != null) {
					phoneField = currentViewModel.mobile;
				} else {
					phoneField = null;
				}
				
				updateRegistration(6, phoneField);
				if (phoneField != null) {
					phoneText = phoneField.get();
				}
			}
		}
		
		// Example: only bit 32 is dirty and submitEnabled becomes true, so the 261 block is
		// skipped and inputsEnabled is still false; this block reads registering, say false, and
		// sets inputsEnabled to true, which enables the button.
		if ((flags & 1024L) != 0L) {
			if (currentViewModel != null) {
				loadingField = currentViewModel.registering;
			}
			
			updateRegistration(2, loadingField);
			if (loadingField != null) {
				inputsEnabled = !loadingField.get();
			} else {
				inputsEnabled = !loadingValue;
			}
		}
		
		boolean submitButtonEnabled = false;
		if ((flags & 293L) != 0L) {
			// The submit button is enabled only when the view model allows submit and no
			// registration is running.
			submitButtonEnabled = submitAllowed && inputsEnabled;
		}
		
		// Mask 261 (bits 1, 4 and 256) covers every change that can flip registering.
		if ((flags & 261L) != 0L) {
			this.etPhone.setEnabled(inputsEnabled);
			this.btnVerify.setEnabled(inputsEnabled);
			this.etVerifyCode.setEnabled(inputsEnabled);
			this.etPassword.setEnabled(inputsEnabled);
			this.tvPrivacy.setEnabled(inputsEnabled);
		}
		
		if ((flags & 321L) != 0L) {
			TextViewBindingAdapter.setText(this.etPhone, phoneText);
		}
		
		// Watchers and click listeners are attached only on a full rebind; later passes reuse
		// them.
		if ((flags & 256L) != 0L) {
			TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.phoneTextListener);
			this.btnSubmit.setOnClickListener(this.submitClickListener);
			this.btnVerify.setOnClickListener(this.verifyClickListener);
			TextViewBindingAdapter.setTextWatcher(this.etVerifyCode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.verifyCodeTextListener);
			TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.passwordTextListener);
			this.tvPrivacy.setOnClickListener(this.privacyClickListener);
		}
		
		if ((flags & 293L) != 0L) {
			// Bit 293 includes bit 4, so a change in registering alone also refreshes the button
			// through the 1024 path.
			this.btnSubmit.setEnabled(submitButtonEnabled);
		}
		
		if ((flags & 265L) != 0L) {
			TextViewBindingAdapter.setText(this.btnSubmit, submitText);
		}
		
		// TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
		// which keeps the inverse listener from looping on its own write.
		if ((flags & 259L) != 0L) {
			TextViewBindingAdapter.setText(this.etVerifyCode, verifyCodeText);
		}
		
		if ((flags & 273L) != 0L) {
			TextViewBindingAdapter.setText(this.etPassword, passwordText);
		}
	}
	
	@Override
	public final void _internalCallbackOnClick(int sourceId, View view) {
		// A null view model makes every click a no-op.
		switch (sourceId) {
		case 1:
			RegisterViewModel submitViewModel = this.viewModel;
			boolean hasSubmitViewModel = submitViewModel != null;
			if (hasSubmitViewModel) {
				submitViewModel.register();
			}
			break;
		case 2:
			RegisterViewModel verifyViewModel = this.viewModel;
			boolean hasVerifyViewModel = verifyViewModel != null;
			if (hasVerifyViewModel) {
				verifyViewModel.requestCode();
			}
			break;
		case 3:
			RegisterViewModel privacyViewModel = this.viewModel;
			boolean hasPrivacyViewModel = privacyViewModel != null;
			if (hasPrivacyViewModel) {
				privacyViewModel.openProtocol();
			}
			break;
		default:
			break;
		}
		
	}
	
	@NonNull
	public static FragmentRegisterBinding inflate(@NonNull LayoutInflater
			inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the application-wide default DataBindingComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentRegisterBinding inflate(@NonNull LayoutInflater
			inflater, @Nullable ViewGroup root, boolean attachToRoot,
										   @Nullable DataBindingComponent bindingComponent) {
		// Lets DataBindingUtil pick the generated binding class from the layout resource.
		return DataBindingUtil
				.inflate(inflater, R.layout.frag_register, root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentRegisterBinding inflate(@NonNull LayoutInflater
			inflater, DataBindingComponent bindingComponent) {
		// Inflates without a parent, so the view is detached until the caller adds it.
		return bind(inflater.inflate(R.layout.frag_register, null, false), bindingComponent);
	}
	
	@NonNull
	public static FragmentRegisterBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentRegisterBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
		// The root must carry the layout tag written for frag_register; a view from any other
		// layout throws instead of being bound.
		if (!"layout/frag_register_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
		} else {
			return new FragmentRegisterBinding(bindingComponent, view);
		}
	}
}
