/*
 * Stand-in for android.support.v4.app.FragmentActivity (support library v4): an Activity that hosts support
 * Fragments. Its lifecycle drives its FragmentManager; back presses pop the fragment back stack first; activity
 * results, permission results, the options menu and low memory reach the fragments.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

public class FragmentActivity extends Activity {

    final FragmentManager fragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> fragmentRequests = new SparseArray<>();
    private int nextRequestIndex;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.stateSaved = false;
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        fragments.dispatchState(Fragment.ACTIVITY_CREATED);
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.stateSaved = false;
        fragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.stateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.stateSaved = true;
        fragments.dispatchState(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchState(Fragment.INITIALIZING);
    }

    @Override
    public void onBackPressed() {
        // With state saved this calls super.onBackPressed(); the library does so too except on API
        // 25 and below, where it ignores the press.
        if (fragments.isStateSaved() || !fragments.popBackStackImmediate()) super.onBackPressed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragments.dispatchLowMemory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean show = super.onCreateOptionsMenu(menu);
        return fragments.dispatchCreateOptionsMenu(menu, getMenuInflater()) | show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item) || fragments.dispatchOptionsItemSelected(item);
    }

    /** The fragment's request code goes in the low 16 bits, the fragment's slot + 1 in the high ones. */
    private int fragmentRequestCode(Fragment fragment, int requestCode) {
        int index = nextRequestIndex++;
        fragmentRequests.put(index, fragment);
        // Bits of requestCode above the low 16 are dropped here; the library throws
        // IllegalArgumentException for them.
        return ((index + 1) << 16) + (requestCode & 0xffff);
    }

    private Fragment takeRequestFragment(int requestCode) {
        int index = (requestCode >> 16) - 1;
        Fragment fragment = index < 0 ? null : fragmentRequests.get(index);
        fragmentRequests.remove(index);
        return fragment;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode == -1 ? -1 : fragmentRequestCode(fragment, requestCode));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, fragmentRequestCode(fragment, requestCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = takeRequestFragment(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            // A code with high bits set but no recorded fragment reaches the superclass here; the
            // library logs a warning and drops it.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = takeRequestFragment(requestCode);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
