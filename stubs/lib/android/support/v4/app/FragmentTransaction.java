/*
 * Stand-in for android.support.v4.app.FragmentTransaction (support library v4): a list of add / replace / remove /
 * show / hide operations that its FragmentManager runs on the main looper (commit) or at once (commitNow), and
 * undoes when it is popped off the back stack.
 */
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {

    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(SHOW, fragment));
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(DETACH, fragment));
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(ATTACH, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    public boolean isEmpty() {
        return ops.isEmpty();
    }

    public int commit() {
        return commit(false);
    }

    public int commitAllowingStateLoss() {
        return commit(true);
    }

    /**
     * The support library refuses commitNow on a transaction added to the back stack, throwing
     * IllegalStateException; here run puts it on the back stack anyway.
     */
    public void commitNow() {
        markCommitted();
        if (manager.isStateSaved()) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        run();
    }

    public void commitNowAllowingStateLoss() {
        markCommitted();
        run();
    }

    private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment, String tag) {
        // The support library throws IllegalStateException when a fragment's tag or container id
        // differs from an earlier add, and IllegalArgumentException for replace with container id
        // 0; this stub overwrites both fields unchecked.
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        ops.add(new Op(cmd, fragment));
        return this;
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    private int commit(boolean allowStateLoss) {
        markCommitted();
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction.this.run();
            }
        }, allowStateLoss);
        return addToBackStack ? manager.backStack.size() : -1;
    }

    void run() {
        if (addToBackStack) {
            bumpBackStackNesting(1);
            manager.backStack.add(this);
        }
        for (Op op : ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case REPLACE:
                    for (Fragment old : new ArrayList<>(manager.added)) {
                        if (old != f && old.containerId == f.containerId) {
                            op.removed.add(old);
                            if (addToBackStack) old.backStackNesting++;
                            manager.removeFragment(old, false);
                        }
                    }
                    // fall through: then the new one is added
                case ADD:
                    manager.addFragment(f);
                    break;
                case REMOVE:
                    manager.removeFragment(f, false);
                    break;
                case HIDE:
                    manager.setHidden(f, true);
                    break;
                case SHOW:
                    manager.setHidden(f, false);
                    break;
                case DETACH:
                    manager.removeFragment(f, true);
                    break;
                case ATTACH:
                    manager.addFragment(f);
                    break;
            }
        }
    }

    /** Undoes the operations, last first, when this entry is popped off the back stack. */
    void popOps() {
        bumpBackStackNesting(-1);
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            // Detach and attach are not undone here, unlike the support library, which reattaches
            // a detached fragment and detaches an attached one when the entry is popped.
            switch (op.cmd) {
                case ADD:
                case REPLACE:
                    manager.removeFragment(op.fragment, false);
                    for (Fragment old : op.removed) manager.addFragment(old);
                    break;
                case REMOVE:
                    manager.addFragment(op.fragment);
                    break;
                case HIDE:
                    manager.setHidden(op.fragment, false);
                    break;
                case SHOW:
                    manager.setHidden(op.fragment, true);
                    break;
            }
        }
    }

    private void bumpBackStackNesting(int amount) {
        for (Op op : ops) {
            op.fragment.backStackNesting += amount;
            for (Fragment old : op.removed) old.backStackNesting += amount;
        }
    }
}
