/*
 * Draws a score gauge: a faint 270° track and a white arc sized by the score, with the score or a
 * title centred and an optional hint below. Setters store the value and invalidate, and onDraw
 * recomputes sizes from display metrics on every draw.
 */
package com.nc.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运势评分圆环: 圆环显示分数(满分100), 中间是分数或标题, 下面是提示
 */
public class CircleProgressBar extends View {
    private static final int MAX_VALUE = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int currentValue;
    private String centerTitle;
    private String hint;
    private float textSize = 38;
    private float hintSize = 13;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentValues(int value) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        currentValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    /** 中间的标题, 为空时显示分数 */
    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public String getCenterText() {
        return TextUtils.isEmpty(centerTitle) ? String.valueOf(currentValue) : centerTitle;
    }

    /**
     * In sp; converted with scaledDensity when drawn.
     */
    public void setTextSize(float sp) {
        textSize = sp;
        invalidate();
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setHintSize(float sp) {
        hintSize = sp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        // Stroke is 6dp; the bounds are inset by a full stroke width so the stroke, centred on the
        // path, stays inside the view.
        float stroke = 6 * density;
        arcBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x33FFFFFF);
        // Starts at 135° (lower left, angles clockwise from 3 o'clock) and sweeps 270°, leaving a
        // gap at the bottom.
        canvas.drawArc(arcBounds, 135, 270, false, paint);
        paint.setColor(0xFFFFFFFF);
        // The sweep is proportional to the score: 60 gives 270·60/100 = 162°.
        canvas.drawArc(arcBounds, 135, 270f * currentValue / MAX_VALUE, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize * scaled);
        canvas.drawText(getCenterText(), getWidth() / 2f, getHeight() / 2f, paint);
        if (!TextUtils.isEmpty(hint)) {
            paint.setTextSize(hintSize * scaled);
            // The hint baseline sits 1.5 hint heights below the centre line: at 13sp and
            // scaledDensity 2 the 26 px text sits 39 px lower.
            canvas.drawText(hint, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() * 1.5f, paint);
        }
    }
}
