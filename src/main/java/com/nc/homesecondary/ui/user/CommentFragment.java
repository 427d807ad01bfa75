/*
 * Collects a text review and three star ratings for the order in the arguments and posts them,
 * with the user's auth token, through the API service. The request runs on the io scheduler and
 * reports on the main thread. The disposable field doubles as an in-flight flag, so repeated taps
 * send one request, and onDestroy cancels a pending one. On success the host activity gets
 * RESULT_OK and finishes.
 */
package com.nc.homesecondary.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.CommentResultBean;
import com.core.bean.OrderList;
import com.nc.homesecondary.AppResources;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommentFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener {

    private static final String EXTRA_DATA_KEY = "extra_data";
    /**
     * Built in onAttach from the application context; supplies the auth token for the submission.
     */
    UserInfoStore userInfoRegister;
    /**
     * The order under review; its master, order and type ids and its type name are sent with the
     * review.
     */
    OrderList.DataBean orderData;
    private EditText commentEdit;
    private RatingBar professionalRating;
    private RatingBar friendlyRating;
    private RatingBar dealSpeedRating;
    private Button commitButton;
    /**
     * Non-null while a submission is in flight: set in onSubscribe, cleared in onFinished.
     */
    private Disposable disposable;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userInfoRegister = new UserInfoRegister(context.getApplicationContext());
    }

    /**
     * onViewCreated reads the order back under the same key.
     */
    public static Bundle createArguments(OrderList.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DATA_KEY, data);
        return bundle;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(AppResources.Layout.frag_comment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        orderData = getArguments().getParcelable(EXTRA_DATA_KEY);

        initViews(view);
    }

    private void initViews(View view) {
        commentEdit = view.findViewById(AppResources.Id.edit_comment);
        professionalRating = view.findViewById(AppResources.Id.professional_degree);
        friendlyRating = view.findViewById(AppResources.Id.friendly_degree);
        dealSpeedRating = view.findViewById(AppResources.Id.deal_speed);
        commitButton = view.findViewById(AppResources.Id.commit);

        setupListeners();
    }

    private void setupListeners() {
        professionalRating.setOnRatingBarChangeListener(this);
        friendlyRating.setOnRatingBarChangeListener(this);
        dealSpeedRating.setOnRatingBarChangeListener(this);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    /**
     * Only changes made by the user (z true) are written back with setRating, using the value the
     * bar just reported.
     */
    public void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        if (z) {
            ratingBar.setRating(f);
        }
    }

    /**
     * An empty review or one shorter than three characters is rejected with a toast and nothing is
     * sent.
     */
    private void submitComment() {
        String content = commentEdit.getText().toString();
        if (TextUtils.isEmpty(content))
            ToastUtils.show("请输入评价内容");
        else if (content.length() < 3)
            ToastUtils.show("评价内容过短，至少输入3个字");
        else {
            // The cast truncates, so a rating of 3.5 is sent as "3".
            String rating1 = String.valueOf((int) professionalRating.getRating());
            String rating2 = String.valueOf((int) friendlyRating.getRating());
            String rating3 = String.valueOf((int) dealSpeedRating.getRating());

            // A tap while an earlier request is pending is ignored, because disposable stays set
            // until onFinished.
            if (disposable == null) {
                HttpManager.getApiService()
                        .addEvaluate(userInfoRegister.getAuthToken(), orderData.masterid, orderData.orderid,
                                orderData.typeid, orderData.typename, content, rating1, rating2, rating3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<CommentResultBean>() {

                            @Override
                            public void onSubscribe(Disposable subscription) {
                                CommentFragment.this.disposable = subscription;
                            }

                            @Override
                            public void onSuccess(CommentResultBean commentResultBean) {
                                super.onSuccess(commentResultBean);
                                ToastUtils.show("评价成功");
                                // CommentActivity was started for a result, so RESULT_OK tells the
                                // caller the review was posted.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                            @Override
                            public void onFailure(CommentResultBean commentResultBean) {
                                super.onFailure(commentResultBean);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                disposable = null;
                            }
                        });
            }
        }
    }

    /**
     * Disposing stops a pending request from delivering its result to a fragment being destroyed.
     */
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
