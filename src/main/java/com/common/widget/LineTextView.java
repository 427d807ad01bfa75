/*
 * A TextView that draws a horizontal line through the vertical middle of every laid-out text line,
 * after the text itself. The line paint starts with the current text color and follows later
 * setTextColor(int) calls. The width and visibility setters invalidate the view so it redraws.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带中线的textView
 * <p/>
 * 每一行文字的垂直中间都会绘制一条线，颜色与文字颜色一致
 */
public class LineTextView extends AppCompatTextView {

    boolean lineVisible = true;
    final Paint linePaint;
    Rect lineBounds = new Rect();

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Read after the super constructor has applied XML attributes, so the line matches the
        // styled text color.
        linePaint.setColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        // Only this int overload updates the line paint.
        super.setTextColor(color);
        linePaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setLineWidth(float lineWidth) {
        // A Paint stroke width of 0, the default, draws a one-pixel hairline.
        linePaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            for (int i = 0; i < getLineCount(); ++i) {
                getLineBounds(i, lineBounds);
                // For example, bounds with top 10 and height 40 put the line at y = 30, spanning
                // the line's left to right bounds.
                final int baseline = lineBounds.top + lineBounds.height() / 2;
                canvas.drawLine(lineBounds.left, baseline, lineBounds.right, baseline, linePaint);
            }
        }
    }
}
