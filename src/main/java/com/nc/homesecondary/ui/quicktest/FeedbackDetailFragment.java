/*
 * Shows one master's feedback on a quick test by requesting the feedback detail and the master's
 * profile together, combining both replies into one result and handing them to
 * FeedbackDetailAdapter in a single update. The three ids come only from the arguments Bundle
 * built by newArguments, so the fragment must be created with that Bundle or onViewCreated has no
 * ids to read. The one network subscription is kept in disposable and disposed in onDestroy. A tap
 * on the master in the list comes back through onMasterSelected and opens that master's page.
 */
package com.nc.homesecondary.ui.quicktest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.AppRouter;
import com.common.BaseFragment;
import com.common.ErrorHandlingObserver;
import com.core.api.HttpManager;
import com.core.bean.MasterDetailsBean;
import com.core.bean.QTFeedbackDetailBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.FeedbackDetailAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

/**
 * 反馈详情: 提问、大师解答、追问、大师回复和大师信息
 */
public class FeedbackDetailFragment extends BaseFragment implements FeedbackDetailAdapter.OnMasterClickListener {
    private static final String TYPE_ID_KEY = "type_id";
    private static final String MASTER_ORDER_ID_KEY = "master_order_id";
    private static final String MASTER_ID_KEY = "master_id";

    private Disposable disposable;

    /**
     * Builds the arguments read in onViewCreated; a null id is stored as given and passed
     * unchanged to the requests.
     */
    public static Bundle newArguments(String typeId, String masterOrderId, String masterId) {
        Bundle args = new Bundle(3);
        args.putString(TYPE_ID_KEY, typeId);
        args.putString(MASTER_ORDER_ID_KEY, masterOrderId);
        args.putString(MASTER_ID_KEY, masterId);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_secondary_feedback_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final FeedbackDetailAdapter adapter = new FeedbackDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        Bundle args = getArguments();
        // zip emits only after both requests have produced a value, so the adapter is never filled
        // with half the data; if either request fails, the combined result fails and the list
        // stays empty. The requests run on the io scheduler and the result comes back on the main
        // thread for the adapter.
        Observable.zip(HttpManager.getApiService().getQuicklyFeedbackDetail(args.getString(MASTER_ORDER_ID_KEY), args.getString(TYPE_ID_KEY)),
                HttpManager.getApiService().getMasterDetails(args.getString(MASTER_ID_KEY)),
                new BiFunction<QTFeedbackDetailBean, MasterDetailsBean, Object[]>() {
                    @Override
                    public Object[] apply(QTFeedbackDetailBean detail, MasterDetailsBean master) {
                        // The pair is packed by position, index 0 the feedback detail and index 1
                        // the master details, and onNext relies on that order when casting.
                        return new Object[]{detail, master};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a request still in flight.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object[] results) {
                        adapter.updateItems(((QTFeedbackDetailBean) results[0]).data, ((MasterDetailsBean) results[1]).data);
                    }
                });
    }

    @Override
    public void onMasterSelected(String masterId) {
        // Opens the master's detail page with the id the adapter reports.
        AppRouter.openFortuneDetailDefault(getContext(), masterId);
    }

    @Override
    public void onDestroy() {
        // Null when the subscription never started because the view was never created.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
