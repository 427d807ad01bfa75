/*
 * A button that disables itself and counts down in whole seconds, then re-enables and puts back
 * its label. startTimer disables the button and starts a lazily created TimeCount, and each tick
 * writes the remaining seconds plus the suffix through setNumText. onFinish re-enables the button
 * and restores the text captured when it was constructed. The timer reaches the button only
 * through a weak reference, and detaching from the window cancels it.
 */
package com.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 验证码button
 *
 */
public class CodeButton extends AppCompatButton {
    private TimeCount timeCount;
    private static final String timeSuffix = "s";
    //存储原始数据
    CharSequence originalText = null;

    public CodeButton(Context context) {
        super(context);
        saveOriginalText();
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveOriginalText();
    }

    public CodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveOriginalText();
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    void setNumText(CharSequence num) {
        super.setText(num);
    }

    void restoreText() {
        setText(originalText);
    }

    /**
     * Runs after the super constructor has applied any XML text, so that label becomes
     * originalText. Later setText calls do not update it, so restoreText always returns the
     * construction-time label.
     */
    final void saveOriginalText() {
        originalText = getText();
        setEnabled(true);
    }

    /**
     * 启动计时器
     */
    public boolean startTimer() {
        setEnabled(false);
        getTimeCount().start();
        return true;
    }

    /**
     * 取消计时器
     */
    public boolean cancelTimer() {
        setEnabled(true);
        if (timeCount != null) {
            timeCount.cancel();
            return true;
        }
        return false;
    }

    /**
     * 获取计时器
     */
    public TimeCount getTimeCount() {
        if (timeCount == null) {
            // 5000 ms in total with a tick every 1000 ms. It is created once and reused, so
            // calling startTimer again restarts the same countdown.
            timeCount = new TimeCount(5000L, 1000, this);
        }
        return timeCount;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cancelling first stops ticks from writing to a view that has left the window.
        // cancelTimer also re-enables the button.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    private static final class TimeCount extends CountDownTimer {
        /**
         * Held weakly so a pending countdown does not keep the view alive. Each callback checks
         * for null before touching the button.
         */
        WeakReference<CodeButton> buttonRef;

        public TimeCount(long millisInFuture, long countDownInterval, CodeButton btn) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            buttonRef = new WeakReference<>(btn);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CodeButton btn = buttonRef.get();
            if (btn != null)
                btn.setNumText(formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {// 计时器倒计时在完成时
            CodeButton btn = buttonRef.get();
            if (btn != null) {
                btn.setEnabled(true);
                btn.restoreText();
            }
        }

        /**
         * Integer division truncates, so 4200 ms gives 4200 / 1000 = 4, shown as "4s".
         */
        private CharSequence formatTime(long millisUntilFinished) {
            return new StringBuilder()
                    .append(millisUntilFinished / 1000)
                    .append(timeSuffix);
        }
    }
}
