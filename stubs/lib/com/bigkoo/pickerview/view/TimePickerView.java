/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): wheels for year, month,
 * day, hour, minute and second (those setType shows) within the range set on the builder, in the
 * solar calendar or the Chinese lunar one (android.icu ChineseCalendar). returnData hands the picked
 * moment, as a Date, to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    /** ChineseCalendar's extended year of the lunar year starting in solar year 0. */
    private static final int CHINESE_YEAR_OFFSET = 2637;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private boolean lunar;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          Calendar date, Calendar startDate, Calendar endDate, boolean[] type) {
        super(context, layoutRes, customListener);
        this.timeSelectListener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        for (int i = 0; i < wheels.length; i++) {
            final String label = LABELS[i];
            wheels[i] = addWheel();
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        wheels[0].setOnValueChangedListener(rangeUpdater);
        wheels[1].setOnValueChangedListener(rangeUpdater);
        setRange(wheels[3], 0, 23);
        setRange(wheels[4], 0, 59);
        setRange(wheels[5], 0, 59);
        show(date != null ? date.getTime() : new Date());
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Switches the wheels to the lunar (true) or solar calendar, keeping the picked day. */
    public void setLunarCalendar(boolean lunar) {
        Date picked = pickedDate();
        this.lunar = lunar;
        show(picked);
    }

    /** Hands the picked moment to the listener. */
    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(pickedDate(), null);
        }
    }

    private void show(Date date) {
        int year, month, day;
        if (lunar) {
            ChineseCalendar chinese = new ChineseCalendar(date);
            year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET;
            month = chinese.get(ChineseCalendar.MONTH) + 1;
            day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        } else {
            Calendar solar = Calendar.getInstance();
            solar.setTime(date);
            year = solar.get(Calendar.YEAR);
            month = solar.get(Calendar.MONTH) + 1;
            day = solar.get(Calendar.DAY_OF_MONTH);
        }
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        setRange(wheels[0], startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR));
        setRange(wheels[1], 1, 12);
        wheels[0].setValue(year);
        wheels[1].setValue(month);
        updateDayRange();
        wheels[2].setValue(day);
        wheels[3].setValue(time.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(time.get(Calendar.MINUTE));
        wheels[5].setValue(time.get(Calendar.SECOND));
    }

    private void updateDayRange() {
        setRange(wheels[2], 1, daysInMonth(wheels[0].getValue(), wheels[1].getValue()));
    }

    /** The picked moment, kept within the builder's range. */
    private Date pickedDate() {
        int year = wheels[0].getValue();
        int month = wheels[1].getValue();
        int day = Math.min(wheels[2].getValue(), daysInMonth(year, month));
        Calendar picked = Calendar.getInstance();
        if (lunar) {
            ChineseCalendar chinese = lunarMonth(year, month);
            chinese.set(ChineseCalendar.DAY_OF_MONTH, day);
            picked.setTime(chinese.getTime());
        } else {
            picked.clear();
            picked.set(year, month - 1, day);
        }
        picked.set(Calendar.HOUR_OF_DAY, shownValue(wheels[3]));
        picked.set(Calendar.MINUTE, shownValue(wheels[4]));
        picked.set(Calendar.SECOND, shownValue(wheels[5]));
        Date date = picked.getTime();
        if (date.before(startDate.getTime())) {
            return startDate.getTime();
        }
        return date.after(endDate.getTime()) ? endDate.getTime() : date;
    }

    /** The number of days of the month in the calendar shown (lunar or solar). */
    private int daysInMonth(int year, int month) {
        if (lunar) {
            return lunarMonth(year, month).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
        }
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, 1);
        return solar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The first day of a (not leap) month of a lunar year. */
    private static ChineseCalendar lunarMonth(int year, int month) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, year + CHINESE_YEAR_OFFSET);
        chinese.set(ChineseCalendar.MONTH, month - 1);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, 1);
        return chinese;
    }

    /** A wheel's value, 0 for a wheel setType hides. */
    private static int shownValue(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    private static void setRange(NumberPicker wheel, int min, int max) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
    }
}
