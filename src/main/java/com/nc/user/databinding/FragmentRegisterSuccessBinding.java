/*
 * Binds the registration-success layout, exposing its toolbar, title, icon and two buttons as
 * fields without any binding expressions. The constructor locates the views by id and schedules
 * one bind, which only clears the dirty flags. A RegisterSuccessFragment variable can be stored
 * and read back, and static inflate and bind helpers build the binding.
 */
package com.nc.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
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
import com.nc.user.ui.login.RegisterSuccessFragment;

public class FragmentRegisterSuccessBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Every view is found by id through this map, because the layout has no expression-bound views
	 * apart from the root at slot 0.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	@NonNull
	private final ScrollView rootScrollView;
	@NonNull
	public final AppCompatButton btnBack;
	@NonNull
	public final AppCompatImageView ivIcon;
	@NonNull
	public final AppCompatButton btnImprove;
	@NonNull
	public final StatusBarSpaceView statusBar;
	@NonNull
	public final AppCompatTextView tvTitle;
	@NonNull
	public final Toolbar toolbar;
	/**
	 * Only bit 2, set by invalidateAll, is ever used, and no observable fields feed it.
	 */
	private long dirtyFlags = -1L;
	@Nullable
	private RegisterSuccessFragment fragment;
	
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.status_bar, 1);
		sViewsWithIds.put(R.id.toolbar, 2);
		// Ids come from two R classes, and the slot numbers follow the order of mapBindings.
		sViewsWithIds.put(com.zennovio.R.id.title, 3);
		sViewsWithIds.put(com.zennovio.R.id.icon, 4);
		sViewsWithIds.put(R.id.improve, 5);
		sViewsWithIds.put(R.id.back, 6);
	}
	
	public FragmentRegisterSuccessBinding(@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Zero observable slots, since nothing in this layout observes data.
		super(bindingComponent, root, 0);
		// Seven slots: the root ScrollView at index 0 and the six id-mapped views.
		Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.btnBack = (AppCompatButton) bindings[6];
		this.ivIcon = (AppCompatImageView) bindings[4];
		this.btnImprove = (AppCompatButton) bindings[5];
		this.rootScrollView = (ScrollView) bindings[0];
		this.rootScrollView.setTag(null);
		this.statusBar = (StatusBarSpaceView) bindings[1];
		this.tvTitle = (AppCompatTextView) bindings[3];
		this.toolbar = (Toolbar) bindings[2];
		setRootTag(root);
		// Schedules a bind that only clears the flags, so afterwards hasPendingBindings reports
		// false.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean handled = true;
		// Accepts only the fragment variable, and reports any other id as not handled.
		if (com.nc.user.BR.fragment == variableId) {
			setFragment((RegisterSuccessFragment) variable);
		} else {
			handled = false;
		}
		
		return handled;
	}
	
	public void setFragment(@Nullable RegisterSuccessFragment fragment) {
		// Stores the reference only, with no dirty bit and no rebind.
		this.fragment = fragment;
	}
	
	@Nullable
	public RegisterSuccessFragment getFragment() {
		return this.fragment;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No slots are ever registered, so no change notification can apply.
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			// Resets the flags without touching any view, because the layout has no bound values.
			this.dirtyFlags = 0L;
		}
	}
	
	@NonNull
	public static FragmentRegisterSuccessBinding inflate(@NonNull LayoutInflater
			inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentRegisterSuccessBinding inflate(@NonNull LayoutInflater
			inflater, @Nullable ViewGroup root, boolean attachToRoot,
											  @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil chooses this binding class from the layout resource.
		return DataBindingUtil.inflate(inflater, R.layout.frag_register_success, root,
				attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static FragmentRegisterSuccessBinding inflate(@NonNull LayoutInflater
			inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentRegisterSuccessBinding inflate(@NonNull LayoutInflater
			inflater, DataBindingComponent bindingComponent) {
		// Inflates without a parent and then checks the root tag in bind.
		return bind(inflater.inflate(R.layout.frag_register_success, null,
				false), bindingComponent);
	}
	
	@NonNull
	public static FragmentRegisterSuccessBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentRegisterSuccessBinding bind(@NonNull View view,
											   DataBindingComponent bindingComponent) {
		// Rejects views whose root tag does not match frag_register_success, throwing a
		// RuntimeException that includes the tag it found.
		if (!"layout/frag_register_success_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn\'t correct on view:" +
					view.getTag());
		} else {
			return new FragmentRegisterSuccessBinding(bindingComponent, view);
		}
	}
}
