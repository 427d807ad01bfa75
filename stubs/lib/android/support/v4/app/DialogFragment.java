/*
 * Stand-in for android.support.v4.app.DialogFragment (support library v4): a fragment shown as an
 * android.app.Dialog (onCreateDialog's, holding onCreateView's view) while it is started; dismissing the
 * dialog removes the fragment.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {

    Dialog dialog;
    private boolean dismissed, viewDestroyed;

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) dialog.dismiss();
        viewDestroyed = true;
        // dismiss() commits allowing state loss here; the library does that only in
        // dismissAllowingStateLoss and otherwise commits normally.
        if (fragmentManager != null) fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public int getTheme() {
        // Always 0 here; the library returns the theme set through setStyle.
        return 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme());
    }

    public void setupDialog(Dialog dialog, int style) {
    }

    @Override
    View performCreateView(ViewGroup container, Bundle savedInstanceState) {
        if (containerId == 0) {
            dialog = onCreateDialog(savedInstanceState);
            setupDialog(dialog, 0);
        }
        return super.performCreateView(container, savedInstanceState);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return dialog != null ? LayoutInflater.from(dialog.getContext()) : super.getLayoutInflater();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dialog == null) return;
        if (getView() != null) dialog.setContentView(getView());
        dialog.setOwnerActivity(getActivity());
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) dismiss();
    }
}
