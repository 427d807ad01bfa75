/*
 * First step of a master replying to a quick test: it loads the order by the id in its arguments,
 * shows the user's question and details, and lets the master type an answer. Submitting sends
 * nothing itself; it hands the order's orderid, the auth token, the answer and the argument id to
 * the host's ReplyListener, which the host must implement because onAttach casts the context. The
 * loaded order is kept in a field, so when the view is recreated while the fragment lives on, it
 * is shown again without another request.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.QuickOrderInfo;
import com.nc.homesecondary.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 大师回复快测: 用户的问题和信息, 填写解答
 */
public class QuickFortunetellerReplyFragment extends BaseFragment {
    private static final String ID_KEY = "id";

    /**
     * Implemented by the host activity; this fragment calls submitAnswer, and
     * QuickFortunetellerReplyFragment2 calls onSubmitSuccess and onBack.
     */
    public interface ReplyListener {
        void onSubmitSuccess();

        void submitAnswer(String uid, String replyToken, String answerText, String MASTERORDERID);

        void onBack();
    }

    private ReplyListener listener;
    /**
     * Null until the load succeeds, and submit is ignored while it is null.
     */
    private QuickOrderInfo.DataBean order;
    private Disposable disposable;

    public static Bundle newArguments(String id) {
        Bundle args = new Bundle(1);
        args.putString(ID_KEY, id);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ReplyListener) context;
    }

    @Override
    public void onDetach() {
        // Cleared on detach; every use of the listener checks for null first.
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_secondary_quick_fortuneteller_reply, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String id = getArguments().getString(ID_KEY);
        final String token = new UserInfoRegister(getContext()).getAuthToken();
        final EditText answerEdit = (EditText) view.findViewById(R.id.edit_answer);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so an answer of only spaces counts as empty, in which case the field's
                // hint is shown as a toast.
                String answer = answerEdit.getText().toString().trim();
                if (TextUtils.isEmpty(answer)) {
                    ToastUtils.show(answerEdit.getHint());
                } else if (order != null && listener != null) {
                    // Arguments follow submitAnswer's order: the order's orderid goes in as uid
                    // and the argument id as the master order id.
                    listener.submitAnswer(order.orderid, token, answer, id);
                }
            }
        });
        // The request below runs only on the first view creation of this fragment instance.
        if (order != null) {
            showOrder(view);
            return;
        }
        HttpManager.getApiService().getUserQuicklyMasterOrderInfo(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<QuickOrderInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a load still in flight.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(QuickOrderInfo bean) {
                        order = bean.data;
                        showOrder(view);
                    }
                });
    }

    private void showOrder(View view) {
        ((TextView) view.findViewById(R.id.question)).setText(order.question);
        ((TextView) view.findViewById(R.id.user_info)).setText(order.name + " " + order.sex
                + " " + order.birthday + " " + order.time + " " + order.city + " " + order.lucklynum);
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
