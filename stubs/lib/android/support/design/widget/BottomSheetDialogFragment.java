/*
 * Stand-in for android.support.design.widget.BottomSheetDialogFragment (support library design): a dialog
 * fragment whose dialog is a BottomSheetDialog.
 */
package android.support.design.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

public class BottomSheetDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
