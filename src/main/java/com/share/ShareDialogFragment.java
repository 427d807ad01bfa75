/*
 * Shows the share targets and hands the chosen one to a ShareListener. The WeChat, QQ and Qzone
 * buttons map to types 1, 2 and 3 of ShareListener.onShare, and each passes no bitmap. The cancel
 * button only closes the dialog. A listener has to be set before the click for a share to start.
 */
package com.share;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilia.prinonia.R;
import com.share.callback.ShareListener;

/**
 * 分享应用：选择微信、QQ 或 QQ空间，交给 ShareListener 分享。
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    private ShareListener shareListener;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_dlg_share, container, false);
        root.findViewById(R.id.share_wechat).setOnClickListener(this);
        root.findViewById(R.id.share_qq).setOnClickListener(this);
        root.findViewById(R.id.share_qzone).setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Every click ends in dismiss, including cancel and a click with no listener set; only the
        // three share ids call onShare.
        int id = v.getId();
        if (shareListener != null) {
            if (id == R.id.share_wechat) {
                shareListener.onShare(1, null);
            } else if (id == R.id.share_qq) {
                shareListener.onShare(2, null);
            } else if (id == R.id.share_qzone) {
                shareListener.onShare(3, null);
            }
        }
        dismiss();
    }
}
