/*
 * Confirms that a withdrawal request was submitted; the finish button asks the host activity to
 * end the withdrawal flow.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.BaseFragment;
import com.nc.homesecondary.R;

/**
 * 提现结果：申请已提交，点完成关闭提现
 */
public class WithdrawResultFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.frag_withdraw_result, container, false);
        // The host activity must implement WithdrawNavigator; with any other host, the cast throws
        // ClassCastException on click.
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WithdrawNavigator) getActivity()).finishWithdraw();
            }
        });
        return view;
    }
}
