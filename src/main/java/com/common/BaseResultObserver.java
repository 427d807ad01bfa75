/*
 * Observer for BaseBean responses that routes each emitted bean by its success flag to onSuccess
 * or onFailure. This sits on top of the error handling and onFinished call of
 * ErrorHandlingObserver.
 */
package com.common;

import com.common.utils.ToastUtils;
import com.core.bean.BaseBean;

/**
 * 返回 BaseBean 的请求：success 为 true 时 onSuccess，否则 onFailure（提示 bean 的 message）。
 */
public class BaseResultObserver<T extends BaseBean> extends ErrorHandlingObserver<T> {

    /**
     * Shows toasts, because ErrorHandlingObserver's default constructor passes true.
     */
    public BaseResultObserver() {
    }

    /**
     * @param showErrorToast 失败、出错时是否提示
     */
    public BaseResultObserver(boolean showErrorToast) {
        super(showErrorToast);
    }

    @Override
    public void onNext(T bean) {
        onBeanReceived(bean);
    }

    public void onBeanReceived(T bean) {
        if (bean.success) {
            onSuccess(bean);
        } else {
            onFailure(bean);
        }
    }

    public void onSuccess(T bean) {
    }

    public void onFailure(T bean) {
        if (showErrorToast) {
            ToastUtils.show(bean.message);
        }
    }
}
