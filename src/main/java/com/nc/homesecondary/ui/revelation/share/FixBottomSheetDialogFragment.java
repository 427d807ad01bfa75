/*
 * A bottom sheet dialog fragment whose window is stretched to fill the screen each time it starts.
 */
package com.nc.homesecondary.ui.revelation.share;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.ViewGroup;

/**
 * 全屏展开的底部弹出对话框
 */
public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart, when the dialog window exists; the null check covers the
            // case where no dialog was created.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
