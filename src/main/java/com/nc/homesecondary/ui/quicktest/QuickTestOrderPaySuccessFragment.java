/*
 * Shows the screen reached after a successful payment, titled "waiting for reply". Its one action
 * is a details view that finishes the host activity. The order id is read from arguments in
 * onCreate, and the host callback is held from attach to detach.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.BaseFragment;
import com.nc.homesecondary.AppResources;

/**
 * 支付成功页面
 */
public class QuickTestOrderPaySuccessFragment extends BaseFragment {
    private static final String ORDER_ID_ARG_KEY = "arguments_order_id";
    String orderId;

    QuickTestOrderListener callback;

    /**
     * Packs the order id that onCreate reads back.
     */
    public static Bundle buildArguments(String orderId){
        Bundle args = new Bundle(1);
        args.putString(ORDER_ID_ARG_KEY,orderId);
        return args;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement QuickTestOrderListener, otherwise this cast throws
        // ClassCastException.
        callback = (QuickTestOrderListener)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu, which sets the action bar title.
        setHasOptionsMenu(true);
        orderId = getArguments().getString(ORDER_ID_ARG_KEY);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setTitle("等待回复");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.frag_secondary_quick_test_order_pay_success,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping details finishes the whole host activity, ending the order flow rather than
        // returning to an earlier fragment.
        View navDetails = view.findViewById(AppResources.Id.details);
        navDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }



}
