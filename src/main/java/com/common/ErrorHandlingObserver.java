/*
 * Observer base that turns RxJava errors into toasts and ends every terminal event with
 * onFinished. onError sends HTTP 401 to onPersonalDataRequired and everything else to
 * onErrorHandled. Subclasses override these hooks or onFinished.
 */
package com.common;

import com.common.utils.ToastUtils;
import com.lorrilia.prinonia.R;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求的 Observer：出错时提示错误（未登录的 401 交给 onPersonalDataRequired），结束时（完成或出错）调用 onFinished。
 */
public abstract class ErrorHandlingObserver<T> implements Observer<T> {
    private static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Read by BaseResultObserver. The constructor that sets it is package-private, so only classes
     * in this package can turn toasts off.
     */
    final boolean showErrorToast;

    public ErrorHandlingObserver() {
        this(true);
    }

    ErrorHandlingObserver(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Throwables that are not Exceptions, such as an Error, are wrapped so that both hooks
        // take one type.
        Exception exception = e instanceof Exception ? (Exception) e : new Exception(e);
        if (e instanceof HttpException && ((HttpException) e).code() == HTTP_UNAUTHORIZED) {
            onPersonalDataRequired(exception);
        } else {
            onErrorHandled(exception);
        }
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    /** 网络错误或处理数据时抛出的异常 */
    public void onErrorHandled(Exception e) {
        if (showErrorToast) {
            // An IOException or HttpException shows the generic network message; any other
            // exception shows its own message.
            if (e instanceof IOException || e instanceof HttpException) {
                ToastUtils.show(R.string.common_network_error);
            } else {
                ToastUtils.show(e.getMessage());
            }
        }
    }

    /** 服务端要求先登录 */
    public void onPersonalDataRequired(Exception e) {
        if (showErrorToast) {
            ToastUtils.show(R.string.common_login_required);
        }
    }

    /** 请求结束（完成或出错）后调用 */
    public void onFinished() {
    }
}
