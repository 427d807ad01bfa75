/*
 * Backs the waiting step of fortune-asking. It asks the server for an answer to a question, draws
 * a given layout into a bitmap at screen width, and uploads that bitmap as a JPEG tagged with the
 * revelation id. Results reach the attached RevelationWaitingView on the main thread, and each
 * callback checks the view for null first. The two pending calls are kept as disposables, which
 * cancelRequests and setupViews dispose. The save and restore lifecycle hooks do nothing.
 */
package com.nc.homesecondary.ui.revelation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.common.BaseResultObserver;
import com.common.FragmentLifecycle;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.core.api.HttpManager;
import com.core.bean.UpdateLoadImgBean;
import com.core.bean.revelation.RevelationBean;

import java.io.ByteArrayOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 求签：提问得到签文，把分享布局画成图片并上传
 */
public class RevelationWaitingPresenter implements FragmentLifecycle {

    private final UserInfoStore userInfo;
    private RevelationWaitingView view;
    private Disposable revelationCall;
    private Disposable uploadCall;

    public RevelationWaitingPresenter(Activity activity) {
        userInfo = new UserInfoRegister(activity.getApplicationContext());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveData(Bundle outState) {
    }

    public void setView(RevelationWaitingView view) {
        this.view = view;
    }

    public void requestRevelation(String question) {
        HttpManager.getApiService().getAppAnswer(userInfo.getAuthToken(), question)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<RevelationBean>() {
                    // Set only in onSuccess; onFinished reports onRevelationError whenever it runs
                    // without this flag set.
                    boolean loaded;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so cancelRequests can abort the question while it is pending;
                        // onFinished clears it.
                        revelationCall = d;
                    }

                    @Override
                    public void onSuccess(RevelationBean bean) {
                        loaded = true;
                        if (view != null) {
                            view.onRevelationLoaded(bean.data);
                        }
                    }

                    @Override
                    public void onFinished() {
                        revelationCall = null;
                        if (!loaded && view != null) {
                            view.onRevelationError();
                        }
                    }
                });
    }

    /** 按屏幕宽度布局并绘制 view */
    public void createShareBitmap(View contentView) {
        Bitmap bitmap;
        try {
            int width = contentView.getResources().getDisplayMetrics().widthPixels;
            // The view is measured at the exact screen width with an unspecified height, so it
            // takes whatever height its content needs. For example, on a 1080-pixel-wide screen
            // the bitmap is 1080 pixels wide and as tall as the laid-out content.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Layout runs after measure so every child has a position before draw.
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            // ARGB_8888 uses four bytes per pixel, so a 1080 by 2000 bitmap takes about 8.6 MB. A
            // measured width or height of zero makes createBitmap throw IllegalArgumentException,
            // which the catch turns into onCreateBitmapFailed.
            bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            contentView.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            bitmap = null;
        }
        if (view != null) {
            if (bitmap != null) {
                view.onShareBitmapCreated(bitmap);
            } else {
                view.onCreateBitmapFailed();
            }
        }
    }

    public void uploadShareImage(final Bitmap bitmap, final String revelationId) {
        // The token is read on the calling thread before the chain moves to IO.
        final String token = userInfo.getAuthToken();
        // subscribeOn sits below flatMap, so the JPEG compression at quality 90 and the building
        // of the multipart body run on the IO thread together with the upload.
        Observable.just(bitmap)
                .flatMap(new Function<Bitmap, ObservableSource<UpdateLoadImgBean>>() {
                    @Override
                    public ObservableSource<UpdateLoadImgBean> apply(Bitmap source) throws Exception {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        source.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        // The image goes in a form part named "file" whose file name is
                        // revelationId plus ".jpg"; the id is also sent as a separate plain-text
                        // part.
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", revelationId + ".jpg",
                                RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
                        return HttpManager.getApiService().uploadRevelationImage(token, file,
                                RequestBody.create(MediaType.parse("text/plain"), revelationId));
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<UpdateLoadImgBean>() {
                    // Same pattern as loaded in requestRevelation: onUploadFailed fires when
                    // onFinished arrives without a prior success.
                    boolean uploaded;

                    @Override
                    public void onSubscribe(Disposable d) {
                        uploadCall = d;
                    }

                    @Override
                    public void onSuccess(UpdateLoadImgBean bean) {
                        uploaded = true;
                        if (view != null) {
                            view.onImageUploaded(bitmap, bean);
                        }
                    }

                    @Override
                    public void onFinished() {
                        uploadCall = null;
                        if (!uploaded && view != null) {
                            view.onUploadFailed();
                        }
                    }
                });
    }

    /**
     * Disposing a call stops its remaining events from reaching the observer. Nulling each field
     * makes a repeated call do nothing.
     */
    public void cancelRequests() {
        if (revelationCall != null) {
            revelationCall.dispose();
            revelationCall = null;
        }
        if (uploadCall != null) {
            uploadCall.dispose();
            uploadCall = null;
        }
    }

    @Override
    public void setupViews() {
        // The view is detached before cancelling, so nothing still pending can report to it
        // afterwards.
        view = null;
        cancelRequests();
    }
}
