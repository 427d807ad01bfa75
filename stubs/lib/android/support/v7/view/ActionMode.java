/*
 * Stand-in for android.support.v7.view.ActionMode (support library appcompat-v7): the framework action mode
 * an AppCompatActivity reports as finished.
 */
package android.support.v7.view;

/**
 * Unlike appcompat's abstract ActionMode, this one is concrete and has no methods.
 */
public class ActionMode {

    final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }
}
