/*
 * Stand-in for android.support.v4.app.FragmentManager (support library v4): keeps the fragments of an activity
 * (or of a parent fragment), runs their transactions on the main looper, moves each fragment through its
 * lifecycle as far as its host is, puts their views into their containers and keeps the back stack.
 */
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    final FragmentActivity hostActivity;
    final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<Fragment> active = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    final ArrayList<Runnable> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int state = Fragment.INITIALIZING;
    boolean stateSaved;

    FragmentManager(FragmentActivity hostActivity, Fragment parent) {
        this.hostActivity = hostActivity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) return added.get(i);
        }
        for (Fragment f : active) {
            if (f.containerId == id) return f;
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        for (Fragment f : active) {
            if (tag.equals(f.tag)) return f;
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public boolean isStateSaved() {
        FragmentActivity activity = activity();
        return activity != null && activity.fragments.stateSaved;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void popBackStack() {
        popBackStack(null, 0);
    }

    public void popBackStack(final String name, final int flags) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popBackStackState(name, flags);
            }
        }, false);
    }

    public boolean popBackStackImmediate() {
        // Unlike the support library, which throws IllegalStateException from
        // popBackStackImmediate once the state is saved, this stub runs the pending actions and
        // pops without that check.
        execPendingActions();
        return popBackStackState(null, 0);
    }

    FragmentActivity activity() {
        return parent != null ? parent.activity : hostActivity;
    }

    void enqueue(Runnable action, boolean allowStateLoss) {
        // The support library also throws IllegalStateException here when the host activity has
        // been destroyed; this stub only checks the saved state.
        if (!allowStateLoss && isStateSaved()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        pending.add(action);
        handler.post(new Runnable() {
            @Override
            public void run() {
                execPendingActions();
            }
        });
    }

    /**
     * The support library throws IllegalStateException when pending actions are run off the main
     * thread or while it is already running them; this loop has neither check and runs each queued
     * action, including any queued while it runs.
     */
    void execPendingActions() {
        while (!pending.isEmpty()) pending.remove(0).run();
    }

    /** Pops the entries above the one named (or the top one when name is null), the named one too if inclusive. */
    boolean popBackStackState(String name, int flags) {
        if (backStack.isEmpty()) return false;
        boolean inclusive = (flags & POP_BACK_STACK_INCLUSIVE) != 0;
        int keep;
        if (name == null) {
            keep = inclusive ? 0 : backStack.size() - 1;
        } else {
            keep = backStack.size() - 1;
            while (keep >= 0 && !name.equals(backStack.get(keep).name)) keep--;
            if (keep < 0) return false;
            if (inclusive) {
                while (keep > 0 && name.equals(backStack.get(keep - 1).name)) keep--;
            } else {
                keep++;
            }
        }
        if (keep >= backStack.size()) return false;
        while (backStack.size() > keep) backStack.remove(backStack.size() - 1).popOps();
        return true;
    }

    void addFragment(Fragment f) {
        if (!active.contains(f)) active.add(f);
        if (!added.contains(f)) added.add(f);
        f.fragmentManager = this;
        f.added = true;
        f.detached = false;
        moveToState(f);
    }

    void removeFragment(Fragment f, boolean detach) {
        added.remove(f);
        f.added = false;
        f.detached = detach;
        moveToState(f);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) return;
        f.hidden = hidden;
        if (f.view != null) f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (f.added && f.hasMenu && f.activity != null) f.activity.invalidateOptionsMenu();
        f.onHiddenChanged(hidden);
    }

    /** The host moved to newState: brings every fragment along. */
    void dispatchState(int newState) {
        if (newState > state) execPendingActions();
        state = newState;
        for (Fragment f : new ArrayList<>(active)) moveToState(f);
    }

    /** Added fragments follow the host; removed ones kept by the back stack (or detached) keep no view. */
    void moveToState(Fragment f) {
        int target = f.added ? state
                : f.detached || f.backStackNesting > 0 ? Math.min(state, Fragment.CREATED) : Fragment.INITIALIZING;
        if (f.state < target) {
            if (f.state == Fragment.INITIALIZING) {
                f.activity = activity();
                f.parentFragment = parent;
                f.onAttach((android.content.Context) f.activity);
                f.onCreate(null);
                moveTo(f, Fragment.CREATED);
            }
            if (f.state == Fragment.CREATED && target > Fragment.CREATED) {
                createView(f);
                f.onActivityCreated(null);
                moveTo(f, Fragment.ACTIVITY_CREATED);
            }
            if (f.state == Fragment.ACTIVITY_CREATED && target > Fragment.ACTIVITY_CREATED) {
                f.onStart();
                moveTo(f, Fragment.STARTED);
            }
            if (f.state == Fragment.STARTED && target > Fragment.STARTED) {
                f.onResume();
                moveTo(f, Fragment.RESUMED);
            }
        } else if (f.state > target) {
            if (f.state == Fragment.RESUMED) {
                moveTo(f, Fragment.STARTED);
                f.onPause();
            }
            if (f.state == Fragment.STARTED && target < Fragment.STARTED) {
                moveTo(f, Fragment.ACTIVITY_CREATED);
                f.onStop();
            }
            if (f.state == Fragment.ACTIVITY_CREATED && target < Fragment.ACTIVITY_CREATED) {
                moveTo(f, Fragment.CREATED);
                f.onDestroyView();
                if (f.view != null && f.container != null) f.container.removeView(f.view);
                f.view = null;
                f.container = null;
            }
            if (f.state == Fragment.CREATED && target < Fragment.CREATED) {
                moveTo(f, Fragment.INITIALIZING);
                f.onDestroy();
                f.onDetach();
                f.activity = null;
                f.fragmentManager = null;
                f.childFragmentManager = null;
                f.parentFragment = null;
                f.hidden = false;
            }
        }
        if (f.state == Fragment.INITIALIZING && !f.added && !f.detached && f.backStackNesting == 0) active.remove(f);
    }

    /** Sets the fragment's state and its children's: children go up after their parent and down before it. */
    private void moveTo(Fragment f, int newState) {
        f.state = newState;
        if (f.childFragmentManager != null) f.childFragmentManager.dispatchState(newState);
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            View root = parent != null ? parent.view : null;
            container = (ViewGroup) (root != null ? root.findViewById(f.containerId) : f.activity.findViewById(f.containerId));
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                        + " for fragment " + f);
            }
        }
        f.container = container;
        f.view = f.performCreateView(container, null);
        if (f.view != null) {
            if (container != null) container.addView(f.view);
            if (f.hidden) f.view.setVisibility(View.GONE);
            f.onViewCreated(f.view, null);
        }
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.hidden) continue;
            if (f.hasMenu) {
                show = true;
                f.onCreateOptionsMenu(menu, inflater);
            }
            if (f.childFragmentManager != null) show |= f.childFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) {
            if (f.hidden) continue;
            if (f.hasMenu && f.onOptionsItemSelected(item)) return true;
            if (f.childFragmentManager != null && f.childFragmentManager.dispatchOptionsItemSelected(item)) return true;
        }
        return false;
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(added)) {
            f.onLowMemory();
            if (f.childFragmentManager != null) f.childFragmentManager.dispatchLowMemory();
        }
    }
}
