/*
 * Fills an MPAndroidChart BarChart: setData builds one data set from the entries, colours the
 * bars, labels the x positions and animates the bars rising over one second.
 */
package com.nc.home.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/**
 * 柱状图: 设置数据、x轴文字, 并以动画显示
 */
public class BarChartHelper {
    private static final int ANIMATE_DURATION = 1000;

    private final BarChart chart;

    public BarChartHelper(BarChart chart) {
        this.chart = chart;
    }

    public void setData(List<BarEntry> entries, String label, List<Integer> colors, List<String> xLabels) {
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColors(colors);
        // IndexAxisValueFormatter labels x value i with xLabels[i], so entries should use x values
        // 0 to n-1 that match the labels.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabels));
        chart.setData(new BarData(dataSet));
        chart.animateY(ANIMATE_DURATION);
    }
}
