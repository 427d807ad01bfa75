/*
 * Base view model for the login screens. It holds the phone number, the SMS session id and the
 * toast message the page watches, and it forwards outcomes to the LoginView set with setLoginView.
 * Subclasses validate input with InputValidator and report problems through showToast.
 */
package com.nc.user.ui.login.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nc.user.ui.LoginView;
import com.nc.user.ui.login.util.InputValidator;

/**
 * 登录模块页面的 ViewModel：手机号、短信会话、提示消息，结果交给宿主的 LoginView
 */
public class BaseViewModel extends com.common.BaseViewModel {
    public final ObservableField<String> mobile = new ObservableField<>();
    /** 图形验证码通过后服务端给的短信会话 */
    public final ObservableField<String> sessionId = new ObservableField<>();
    /** 页面监听它并以 Toast 显示 */
    public final ObservableField<String> toastMessage = new ObservableField<>();
    /** 测试模式：服务端同时返回短信验证码，并弹框显示 */
    final boolean testMode;
    /**
     * May be null; subclasses check it before calling.
     */
    LoginView listener;

    public BaseViewModel(Context context, String mobile, boolean testMode) {
        super(context);
        this.mobile.set(mobile);
        this.testMode = testMode;
    }

    public void setLoginView(LoginView listener) {
        this.listener = listener;
    }

    void showToast(String message) {
        // ObservableField.set does not notify when handed the same object, so repeating the same
        // message would show no second toast; notifyChange makes the observers fire again.
        if (message == toastMessage.get()) {
            toastMessage.notifyChange();
        } else {
            toastMessage.set(message);
        }
    }

    /** 获取验证码前检查手机号，不正确时提示并返回 false */
    public boolean requestCode() {
        // A null result from checkPhone means the number is valid and the caller may go on to
        // request the code.
        String message = InputValidator.checkPhone(mobile.get(), context);
        if (message != null) {
            showToast(message);
            return false;
        }
        return true;
    }

    /** 验证码输完后收起软键盘 */
    void dismiss() {
        // Only an Activity context has a focused view; in any other context, or with nothing
        // focused, the keyboard is left as it is.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
