/*
 * Stand-in for android.support.v7.app.AppCompatActivity (support library appcompat-v7): a FragmentActivity whose
 * support action bar is the framework's action bar (a Toolbar set with setSupportActionBar becomes it); the
 * home-as-up item calls onSupportNavigateUp, a finished action mode onSupportActionModeFinished.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (supportActionBar == null || supportActionBar.bar != bar) supportActionBar = new ActionBar(bar);
        return supportActionBar;
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        super.onActionModeFinished(mode);
        onSupportActionModeFinished(new ActionMode(mode));
    }
}
