/*
 * Draws a score as a band filling from the bottom, with the score (optionally followed by 分) or a
 * title centred and an optional bottom title. setCurrentValues shows a number and clears the
 * title, while setDefaultValues only moves the fill so an existing title stays. Every setter
 * invalidates, and onDraw derives sizes from display metrics on each draw.
 */
package com.nc.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页今日运势评分: 水波高度表示分数(满分100), 中间是分数(可带"分")或标题, 下面是底部标题
 */
public class FortuneScoreView extends View {
    private static final float MAX_VALUE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not clamped; above 100 the band simply covers the whole height.
     */
    private float currentValue;
    private boolean needUnit;
    private String centerTitle;
    private String bottomTitle;
    private float centerTitleSize = 28;
    private float bottomTitleSize = 10;
    private int waveViewWidth;

    public FortuneScoreView(Context context) {
        this(context, null);
    }

    public FortuneScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 水波区域的宽度(dp) */
    public void setWaveViewWidth(int dp) {
        waveViewWidth = dp;
        invalidate();
    }

    /** 显示分数 */
    public void setCurrentValues(float value) {
        currentValue = value;
        centerTitle = null;
        invalidate();
    }

    /** 显示标题时水波的高度 */
    public void setDefaultValues(float value) {
        currentValue = value;
        invalidate();
    }

    public void setNeedUnit(boolean needUnit) {
        this.needUnit = needUnit;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setCenterTitleSize(float sp) {
        centerTitleSize = sp;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    public void setBottomTitleSize(float sp) {
        bottomTitleSize = sp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        // The band is waveViewWidth dp capped at the view width, or the whole width when unset
        // (0): 100dp at density 2 in a 300 px view gives 200 px with its left edge at 50.
        float width = waveViewWidth > 0 ? Math.min(getWidth(), waveViewWidth * density) : getWidth();
        float left = (getWidth() - width) / 2;
        paint.setColor(0x33FF5B5B);
        // The top is at height·(1 − value/100): value 70 in a 200 px view starts at 60 px.
        canvas.drawRect(left, getHeight() * (1 - currentValue / MAX_VALUE), left + width, getHeight(), paint);
        paint.setColor(0xFF333333);
        paint.setTextSize(centerTitleSize * scaled);
        String center = !TextUtils.isEmpty(centerTitle) ? centerTitle
                : (int) currentValue + (needUnit ? "分" : "");
        canvas.drawText(center, getWidth() / 2f, getHeight() / 2f, paint);
        if (!TextUtils.isEmpty(bottomTitle)) {
            paint.setTextSize(bottomTitleSize * scaled);
            // The bottom title's baseline sits one text height above the bottom edge.
            canvas.drawText(bottomTitle, getWidth() / 2f, getHeight() - paint.getTextSize(), paint);
        }
    }
}
