/*
 * Drives a captcha dialog in the login flow. It fetches a captcha image for the phone in mobile,
 * exposes that image and an error message through data binding, and sends the typed captcha for
 * verification. requestCode first asks the base class whether a code may be requested, then resets
 * the input and error state and opens the dialog through the CodeDialogListener given to
 * setCodeDialogListener. submitCaptcha checks the input and picks the normal or the test
 * verification request by testMode. On success, either request closes the dialog and stores the
 * server's session id in sessionId, which the subclasses later send as their captcha proof. Each
 * request keeps its Disposable so it can be cancelled or disposed.
 */
package com.nc.user.ui.login.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import com.common.BaseResultObserver;
import com.core.bean.CaptchaResultBean;
import com.core.bean.TestCaptchaResultBean;
import com.core.api.HttpManager;
import com.nc.user.BR;
import com.nc.user.ui.login.CodeDialogListener;

public class CaptchaViewModel extends BaseViewModel {
    public final ObservableField<String> captchaInput = new ObservableField<>();
    /**
     * A plain field rather than an observable, so views see a change only because
     * updateCaptchaBitmap raises BR.captchaBitmap; assign it through setCaptchaBitmap, not
     * directly.
     */
    public Bitmap captchaBitmap;
    public final ObservableField<String> errorMessage = new ObservableField<>();
    public final ObservableBoolean hasError = new ObservableBoolean();
    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * Handle of the current captcha image request, set in onSubscribe; cancelCaptchaLoad disposes
     * it and sets it to null.
     */
    Disposable captchaDisposable;
    /**
     * Handle of the latest verification request from either path; onCleared disposes it so no
     * callback can touch the dialog after the model is cleared.
     */
    Disposable loginDisposable;

    /**
     * Null until setCodeDialogListener is called; every use is null-checked, so dialog actions are
     * skipped silently without a listener.
     */
    CodeDialogListener callback;

    public CaptchaViewModel(Context context, String title, boolean login) {
        super(context, title, login);
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
    }

    public void setCodeDialogListener(CodeDialogListener callback) {
        this.callback = callback;
    }

    public void refreshCaptcha() {
        loadCaptcha();
    }

    public void cancelCaptchaLoad() {
        // Acts only while a request is live. Disposing stops RxJava from delivering onComplete or
        // onError, so the image and the loading flag must be reset here or the spinner would stay
        // on.
        if (captchaDisposable != null && !captchaDisposable.isDisposed()) {
            captchaDisposable.dispose();
            captchaDisposable = null;
            setCaptchaBitmap(null);
            loading.set(false);
        }
    }

    public void loadCaptcha() {
        String phone = mobile.get();
        // The request runs on an IO thread (subscribeOn) and its callbacks on the main thread
        // (observeOn), so the bindable fields are only changed from the UI thread.
        HttpManager.getApiService().getCaptcha(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancelCaptchaLoad can abort the request; a new call to
                        // loadCaptcha overwrites the handle of the previous one.
                        captchaDisposable = d;
                        loading.set(true);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                       setCaptchaImage(responseBody);
                    }

                    // decodeStream returns null when the body is not a decodable image, so the
                    // binding may receive a null bitmap.
                    public void setCaptchaImage(ResponseBody responseBody) {
                        setCaptchaBitmap(BitmapFactory.decodeStream(responseBody.byteStream()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load failure reaches the user through the bound error text and
                        // hasError rather than through a toast.
                        showMessage("获取验证码失败");
                        loading.set(false);
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                    }
                });
    }

    public void setCaptchaBitmap(Bitmap bitmap) {
        updateCaptchaBitmap(bitmap);
    }

    @Bindable
    public Bitmap getCaptchaBitmap() {
        return captchaBitmap;
    }

    public void updateCaptchaBitmap(Bitmap captchaBitmap) {
        this.captchaBitmap = captchaBitmap;
        notifyPropertyChanged(BR.captchaBitmap);
    }

    @Override
    public boolean requestCode() {
        // The dialog opens only when the base class allows a code request, but this method returns
        // true in both cases.
        if (super.requestCode()) {
            // Clears any earlier error and the previous input so that the dialog starts blank each
            // time it opens.
            showMessage(null);
            captchaInput.set(null);
            if (callback != null) {
                callback.showCodeDialog();
            }
        }
        return true;
    }

    void showMessage(String msg) {
        // notifyChange forces bound views to refresh even when the same message object is set
        // again, because set alone does not notify for an unchanged value.
        errorMessage.set(msg);
        errorMessage.notifyChange();
        // Null or empty text means no error: showMessage(null) hides the error, and any other text
        // shows it.
        if (TextUtils.isEmpty(msg)) {
            hasError.set(false);
        } else {
            hasError.set(true);
        }
    }

    public void submitCaptcha() {
        String captcha = captchaInput.get();
        // Null or empty input stops here with an error shown, and nothing is sent.
        if (TextUtils.isEmpty(captcha)) {
            showMessage("请输入验证码");
        } else {
            showMessage(null);
            if (callback != null) {
                // The listener is told that input is finished before the verification request
                // starts, whatever its outcome.
                callback.onCodeFinished();
            }
            verifyCaptcha(captcha);
        }
    }

    private void verifyCaptcha(String captcha) {
        // In test mode the server also returns the captcha, which is then shown in a dialog
        if (testMode) {
            requestTestVerification(mobile.get(), captchaInput.get());
        }else {
            requestVerification(mobile.get(), captchaInput.get());
        }

    }

    void requestVerification(String phone, String captcha) {
        HttpManager.getApiService().sendCaptcha(phone, captcha)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<CaptchaResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares loginDisposable with the test path; only one of the two runs per
                        // submit, chosen by testMode.
                        loginDisposable = d;
                        loading.set(true);
                    }

                    @Override
                    public void onFailure(CaptchaResultBean bean) {
                        // A server-side rejection keeps the dialog open and shows the server's
                        // message as the error text.
                        showMessage(bean.message);
                    }

                    @Override
                    public void onSuccess(CaptchaResultBean result) {
                        super.onSuccess(result);
                        if (callback != null) {
                            callback.dismissCodeDialog();
                        }
                        dismiss();
                        showToast(result.message);
                        // register and resetPassword in the subclasses require this session id
                        // before they send anything; until it is set, they stop with a toast.
                        sessionId.set(result.data);
                    }

                    @Override
                    public void onBeanReceived(CaptchaResultBean result) {
                        super.onBeanReceived(result);
                    }

                    @Override
                    public void onFinished() {
                        loading.set(false);
                    }
                });

    }


    private void requestTestVerification(String phone, String captcha) {
        HttpManager.getApiService().testSendCaptcha(phone, captcha)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<TestCaptchaResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loginDisposable = d;
                        loading.set(true);
                    }

                    @Override
                    public void onFailure(TestCaptchaResultBean bean) {
                        showMessage(bean.message);
                    }

                    @Override
                    public void onSuccess(TestCaptchaResultBean result) {
                        super.onSuccess(result);
                        if (callback != null) {
                            callback.dismissCodeDialog();
                        }
                        dismiss();
                        showToast(result.message);
                        // In test mode the session id sits in a nested data object next to the
                        // captcha value.
                        sessionId.set(result.data.sessionUUID);

                        // Built from the model's context after dismiss(); it shows the captcha
                        // value that the server returned.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("仅用于测试");
                        builder.setMessage("验证码：" + result.data.captcha);
                        builder.setCancelable(true);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                    @Override
                    public void onBeanReceived(TestCaptchaResultBean result) {
                        super.onBeanReceived(result);
                    }

                    @Override
                    public void onFinished() {
                        loading.set(false);
                    }
                });

    }

    /**
     * Only forwards the cancel to the listener and does not dispose any running request.
     */
    public void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    protected void onCleared() {
        // Disposes the verification request before the base class clears its own state, so the
        // request's callbacks cannot fire on a cleared model.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        super.onCleared();
    }
}
