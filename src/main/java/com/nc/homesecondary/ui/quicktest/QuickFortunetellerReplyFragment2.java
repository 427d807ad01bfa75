/*
 * Second step of a master's reply: it shows the answer written in the first step and, on confirm,
 * sends it with the uid, reply token and master order id that the host put in its arguments. The
 * host is again the QuickFortunetellerReplyFragment.ReplyListener, so back is handed to the host
 * through onBack and a successful submit is reported through onSubmitSuccess. The submit button is
 * disabled while a request runs and enabled again when it ends.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.core.api.HttpManager;
import com.core.bean.MasterAnswerBean;
import com.nc.homesecondary.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 大师回复快测: 确认解答后提交
 */
public class QuickFortunetellerReplyFragment2 extends BaseFragment {
    private static final String UID_KEY = "uid";
    private static final String TOKEN_KEY = "reply_token";
    private static final String ANSWER_KEY = "answer";
    private static final String MASTER_ORDER_ID_KEY = "master_order_id";

    private QuickFortunetellerReplyFragment.ReplyListener listener;
    private Disposable disposable;

    /**
     * The parameters mirror ReplyListener.submitAnswer, so the host can pass its arguments
     * straight through.
     */
    public static Bundle newArguments(String uid, String replyToken, String answerText, String masterOrderId) {
        Bundle args = new Bundle(4);
        args.putString(UID_KEY, uid);
        args.putString(TOKEN_KEY, replyToken);
        args.putString(ANSWER_KEY, answerText);
        args.putString(MASTER_ORDER_ID_KEY, masterOrderId);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (QuickFortunetellerReplyFragment.ReplyListener) context;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_secondary_quick_fortuneteller_reply2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.answer)).setText(args.getString(ANSWER_KEY));
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The host decides how to return to the editing step.
                    listener.onBack();
                }
            }
        });
        final View submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request starts, so a second tap cannot send the same answer
                // twice.
                submit.setEnabled(false);
                // The API takes its arguments in a different order than newArguments: token first,
                // then uid, master order id and answer.
                HttpManager.getApiService().submitMasterAnswer(args.getString(TOKEN_KEY), args.getString(UID_KEY),
                        args.getString(MASTER_ORDER_ID_KEY), args.getString(ANSWER_KEY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<MasterAnswerBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Only the latest request is tracked, and onDestroy disposes it.
                                disposable = d;
                            }

                            @Override
                            public void onSuccess(MasterAnswerBean bean) {
                                if (listener != null) {
                                    listener.onSubmitSuccess();
                                }
                            }

                            @Override
                            public void onFinished() {
                                // Enabled again once the request ends, so the master can retry
                                // after a failure.
                                submit.setEnabled(true);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
