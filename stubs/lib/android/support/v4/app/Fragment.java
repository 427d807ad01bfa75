/*
 * Stand-in for android.support.v4.app.Fragment (support library v4): a piece of an activity's screen whose
 * lifecycle (attach, create, view, start, resume and back down) is run by the FragmentManager it is added to.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity activity;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    Bundle arguments;
    String tag;
    int containerId;
    ViewGroup container;
    View view;
    boolean added, hidden, detached, retainInstance, hasMenu, userVisibleHint = true;
    int backStackNesting;

    public Fragment() {
    }

    /**
     * Replaces the arguments at any time; the library can throw IllegalStateException once the
     * fragment is active.
     */
    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        return activity.getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return activity.getLayoutInflater();
    }

    public View getView() {
        return view;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(null, this);
            childFragmentManager.state = state;
        }
        return childFragmentManager;
    }

    public final boolean isAdded() {
        return activity != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isResumed() {
        return state == RESUMED;
    }

    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (this.hasMenu != hasMenu) {
            this.hasMenu = hasMenu;
            if (isAdded() && !hidden) activity.invalidateOptionsMenu();
        }
    }

    /**
     * Only stores the hint; the library also defers starting a fragment hinted invisible and
     * starts it once the hint turns true.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void startActivity(Intent intent) {
        startActivityForResult(intent, -1);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        activity.startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        activity.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    /** Called by the manager to make the view; DialogFragment makes its dialog first. */
    View performCreateView(ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(getLayoutInflater(), container, savedInstanceState);
    }

    public void onAttach(Context context) {
        if (activity != null) onAttach((Activity) activity);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    /**
     * Empty here; the library's onCreate also restores child fragments from savedInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * Empty here; in the library this and callbacks like onResume and onStop set a flag, and a
     * subclass that skips the super call gets SuperNotCalledException.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
