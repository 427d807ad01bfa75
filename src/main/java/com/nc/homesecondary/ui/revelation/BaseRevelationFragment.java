/*
 * Base for the pages hosted by RevelationActivity: page switches and close call straight into that
 * activity, and share dialogs are shown on the activity's fragment manager, tagged with their
 * class names. Each dialog gets a fresh share listener that shows a toast with the result.
 * onCreate looks for a result-share dialog that is already present and gives it a new listener
 * built from the current activity.
 */
package com.nc.homesecondary.ui.revelation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.common.BaseFragment;
import com.common.utils.ToastUtils;
import com.nc.homesecondary.ui.revelation.share.ShareRevelationResultDialogFragment;
import com.share.ShareDialogFragment;
import com.share.callback.ShareListener;

/**
 * 求签页面里的一页：切换页面交给 {@link RevelationActivity}，分享弹出对话框
 */
public abstract class BaseRevelationFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the page add items to the options menu.
        setHasOptionsMenu(true);
        // Found by the same tag that showShareResultDialog uses; null when no such dialog is
        // present.
        ShareRevelationResultDialogFragment dialog = (ShareRevelationResultDialogFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(ShareRevelationResultDialogFragment.class.getName());
        if (dialog != null) {
            dialog.setShareCallback(createShareListener());
        }
    }

    RevelationActivity revelationActivity() {
        // The cast fails unless the host activity is RevelationActivity, so every page switch
        // below depends on that host.
        return (RevelationActivity) getActivity();
    }

    public void showDetailPage() {
        revelationActivity().showDetailPage();
    }

    public void showInputPage() {
        revelationActivity().showInputPage();
    }

    public void showResultPage(String question, String answer) {
        revelationActivity().showResultPage(question, answer);
    }

    public void showShareResultDialog(String question, String answer) {
        ShareRevelationResultDialogFragment dialog = new ShareRevelationResultDialogFragment();
        dialog.setArguments(ShareRevelationResultDialogFragment.createArguments(question, answer));
        dialog.setShareCallback(createShareListener());
        // Tagged with the class name so onCreate can find the dialog again after recreation.
        dialog.show(getActivity().getSupportFragmentManager(), ShareRevelationResultDialogFragment.class.getName());
    }

    public void showShareH5LinkDialog() {
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setShareListener(createShareListener());
        dialog.show(getActivity().getSupportFragmentManager(), ShareDialogFragment.class.getName());
    }

    public void close() {
        getActivity().finish();
    }

    private ShareListener createShareListener() {
        // Built with the current activity, so a new listener is made for each dialog instead of
        // one being shared.
        ShareListener shareListener = new ShareListener(getActivity());
        shareListener.setShareCallback(new ShareListener.ShareCallback() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareResult(int errorCode) {
                // errorCode 0 counts as success; any other value shows the failure toast.
                ToastUtils.show(errorCode == 0 ? "分享成功" : "分享失败");
            }
        });
        return shareListener;
    }
}
