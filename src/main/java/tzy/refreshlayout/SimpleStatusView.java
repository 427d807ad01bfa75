/*
 * Shows a status panel for one of three states: a spinner, an optional image with a message, or an
 * error message. For content it hides itself entirely. Every state but content goes through show,
 * which sets the visibility of all three children each time, so nothing from the previous state
 * stays visible. The empty-state setters only store values, which take effect on the next
 * showEmpty call.
 */
package tzy.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilia.prinonia.R;

/**
 * 列表的状态视图: 加载中、空数据(图片+文字)、加载失败; 显示内容时隐藏自己
 */
public class SimpleStatusView extends FrameLayout {

    private static final int DEFAULT_TEXT_COLOR = 0xff999999;

    private final ImageView imageView;
    private final TextView textView;
    private final ProgressBar progressBar;

    private int emptyImageResource;
    private CharSequence emptyText;
    private int emptyTextColor = DEFAULT_TEXT_COLOR;

    public SimpleStatusView(Context context) {
        this(context, null);
    }

    public SimpleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        group.addView(imageView);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        group.addView(textView);
        progressBar = new ProgressBar(context);
        group.addView(progressBar);
        addView(group, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyText = context.getString(R.string.tzy_status_empty);
        // Starts as GONE, so the panel takes no space until a status is first shown.
        showContent();
    }

    public void setEmptyImageResource(int resId) {
        emptyImageResource = resId;
    }

    public void setEmptyText(CharSequence text) {
        emptyText = text;
    }

    public void setEmptyTextColor(int color) {
        emptyTextColor = color;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        // A resource id of 0 means no empty image was set: setImageResource is skipped and show
        // hides the image view.
        if (emptyImageResource != 0) {
            imageView.setImageResource(emptyImageResource);
        }
        show(emptyImageResource != 0, emptyText, emptyTextColor, false);
    }

    public void showError() {
        // The error state never shows an image and always uses the default grey, ignoring the
        // colour set for the empty state.
        show(false, getContext().getString(R.string.tzy_status_error), DEFAULT_TEXT_COLOR, false);
    }

    void showLoading() {
        // Null text hides the text view, so loading shows only the spinner.
        show(false, null, DEFAULT_TEXT_COLOR, true);
    }

    private void show(boolean image, CharSequence text, int textColor, boolean loading) {
        imageView.setVisibility(image ? VISIBLE : GONE);
        // Visibility is keyed on null only, so an empty CharSequence still leaves a visible
        // (blank) text view.
        textView.setVisibility(text == null ? GONE : VISIBLE);
        textView.setText(text);
        textView.setTextColor(textColor);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
