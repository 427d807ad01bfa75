/*
 * Stand-in for android.support.v7.app.AppCompatDialogFragment (support library appcompat-v7): a DialogFragment
 * whose dialog is an AppCompatDialog.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }
}
