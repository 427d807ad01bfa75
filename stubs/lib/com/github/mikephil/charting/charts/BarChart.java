// Stand-in for MPAndroidChart's BarChart: a plain View that draws the bars of its BarData, labelled by its XAxis,
// growing them with animateY; the app listens to the end of that animation through setOnAnimatorListener.
package com.github.mikephil.charting.charts;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Animator.AnimatorListener animatorListener;
    private float phaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    /**
     * Only the bars and their x labels are drawn; MPAndroidChart's BarChart also draws axes, grid
     * lines, a legend and a description by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no data, this stub leaves the view blank, whereas MPAndroidChart's charts draw a
        // no-data text.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        BarDataSet dataSet = data.getDataSet();
        List<BarEntry> entries = dataSet.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        float max = 0f;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        float labelHeight = paint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - labelHeight;
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / entries.size();
        float bottom = getPaddingTop() + chartHeight;
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            // Bars sit in equal slots by their position in the list, whereas MPAndroidChart places
            // each bar at its entry's x value.
            float left = getPaddingLeft() + slot * i + slot * 0.2f;
            float right = left + slot * 0.6f;
            float top = max <= 0 ? bottom : bottom - chartHeight * entry.getY() / max * phaseY;
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setColor(0xFF777777);
            canvas.drawText(xAxis.getLabel(entry.getX()), (left + right) / 2, bottom + paint.getTextSize(), paint);
        }
    }
}
