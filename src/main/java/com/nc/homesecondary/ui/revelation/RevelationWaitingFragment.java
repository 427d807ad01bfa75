/*
 * Shows a waiting animation while the answer to a question is fetched, then prepares a share image
 * before moving to the result page. The question comes from createArguments. onViewCreated
 * inflates a share layout that is never attached and asks the presenter for the revelation. The
 * rest of the chain runs through callbacks: onRevelationLoaded fills the layout and has the
 * presenter render it to a bitmap, onShareBitmapCreated uploads it with the revelation id, and
 * onImageUploaded opens the result page. An empty answer leads to the detail page; a request
 * error, bitmap failure or upload failure leads back to the input page.
 */
package com.nc.homesecondary.ui.revelation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader2;
import com.common.utils.ToastUtils;
import com.core.bean.UpdateLoadImgBean;
import com.core.bean.revelation.RevelationBean;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.helper.ChineseDateFormatter;

public class RevelationWaitingFragment extends BaseRevelationFragment implements RevelationWaitingView {

    private static final String KEY_QUESTION = RevelationWaitingFragment.class.getName() + ".revelation_question";
    private static final String ARG_QUESTION = "args_revelation_question";

    private RevelationWaitingPresenter presenter;
    private String question;

    private TextView dateView;
    private TextView questionView;
    private TextView firstLineView;
    private TextView secondLineView;
    /**
     * An off-screen share layout, inflated without a parent and kept so the presenter can render
     * it to a bitmap once it is filled.
     */
    View contentView;
    /**
     * Kept between callbacks: the answer is shown on the result page, and the id is sent with the
     * uploaded image.
     */
    private String answer;
    private String revelationId;

    public static Bundle createArguments(String question) {
        Bundle args = new Bundle(1);
        args.putString(ARG_QUESTION, question);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_QUESTION, question);
        if (presenter != null) {
            presenter.onSaveData(outState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            question = savedInstanceState.getString(KEY_QUESTION);
        }
        // Created and given the view in onCreate, which runs before onViewCreated sends the first
        // request.
        presenter = new RevelationWaitingPresenter(getActivity());
        presenter.onInitData(savedInstanceState);
        presenter.setView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (presenter != null) {
            // Restoration is passed on once the activity exists, after onInitData was called in
            // onCreate.
            presenter.onRestoreData(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.frag_revelation_waiting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overwrites any question restored in onCreate with the one from the arguments.
        question = getArguments().getString(ARG_QUESTION);

        ImageView imageView = view.findViewById(AppResources.Id.img_waiting);
        // Starts the waiting animation while the request runs.
        ImageLoader2.loadSourceImage(getContext(), imageView, AppResources.DrawableRes.gif_revelation_waiting, 0, 0, false);

        inflateShareView();
    }

    private void inflateShareView() {
        contentView = getLayoutInflater().inflate(AppResources.Layout.share_revelation_result_layout, null);
        bindShareViews(contentView);
        // The request starts only after the share views are bound, because its result is written
        // into them.
        presenter.requestRevelation(question);
    }

    private void bindShareViews(View contentView) {
        dateView = contentView.findViewById(AppResources.Id.chinese_date);
        questionView = contentView.findViewById(AppResources.Id.question);
        firstLineView = contentView.findViewById(AppResources.Id.revelation1);
        secondLineView = contentView.findViewById(AppResources.Id.revelation2);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Pending requests are cancelled, then setupViews detaches this view.
            presenter.cancelRequests();
            presenter.setupViews();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRevelationError() {
        showInputPage();
    }

    @Override
    public void onRevelationLoaded(RevelationBean.DataBean bean) {
        answer = bean.answer;
        // An empty or null answer counts as a failure, and nothing is rendered.
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.show("获取启示失败,请稍后重试！");
            showDetailPage();
        } else {
            // 填充分享布局，再交给 presenter 生成图片
            dateView.setText(ChineseDateFormatter.getChineseYear() + "\n " + ChineseDateFormatter.getChineseMonthDay());
            questionView.setText("“" + question + " ”");
            // Uses the same split as the result page: up to six characters on line one and the
            // rest on line two, e.g. 8 characters give 6 and 2.
            if (answer.length() > 6) {
                secondLineView.setVisibility(View.VISIBLE);
                firstLineView.setText(answer.substring(0, 6));
                secondLineView.setText(answer.substring(6));
            } else {
                secondLineView.setVisibility(View.GONE);
                firstLineView.setText(answer);
            }

            revelationId = bean.id;
            // Called after revelationId is stored, because the upload in onShareBitmapCreated
            // needs it.
            presenter.createShareBitmap(contentView);
        }
    }

    @Override
    public void onShareBitmapCreated(Bitmap bitmap) {
        presenter.uploadShareImage(bitmap, revelationId);
    }

    @Override
    public void onCreateBitmapFailed() {
        ToastUtils.show("获取启示失败,请稍后重试！");
        // Failure returns to the input page so the user can ask again.
        showInputPage();
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.show("获取启示失败,请稍后重试！");
        showInputPage();
    }

    @Override
    public void onImageUploaded(Bitmap source, UpdateLoadImgBean bean) {
        // The upload result is not read; the result page opens with the question and answer kept
        // here.
        showResultPage(question, answer);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the close action handled in onOptionsItemSelected.
        inflater.inflate(AppResources.Menu.menu_revelation_close, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.Id.action_close) {
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
