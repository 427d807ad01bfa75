/*
 * A toolbar chat button: a 48dp centred system chat icon with a small red unread-count label
 * pinned to its top-end corner, hidden until a caller shows it. Callers set the count text and its
 * visibility separately, and a click on any part of the view goes to the listener given to
 * setChatClickListener.
 */
package com.nc.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 工具栏上的私聊按钮, 右上角显示未读数
 */
public class PrivateChatMenuView extends FrameLayout {
    private final TextView chatNumView;

    public PrivateChatMenuView(Context context) {
        this(context, null);
    }

    public PrivateChatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted to pixels with the screen density, e.g. 144 px at density 3.0, used as
        // both width and height of the icon.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.sym_action_chat);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        addView(icon, new LayoutParams(size, size));
        chatNumView = new TextView(context);
        chatNumView.setTextSize(10);
        chatNumView.setTextColor(0xFFFFFFFF);
        chatNumView.setBackgroundColor(0xFFFF5B5B);
        chatNumView.setVisibility(View.GONE);
        // Added after the icon so it draws on top of it; TOP|END places it in the corner and moves
        // it to the left side in right-to-left layouts.
        addView(chatNumView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setChatClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setChatNumText(String text) {
        chatNumView.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; setting the text alone
     * does not show the label.
     */
    public void setChatNumVisible(int visibility) {
        chatNumView.setVisibility(visibility);
    }
}
