/*
 * Offers 25 fixed choices: an unknown entry followed by one hour-long range for each hour of the
 * day, built once in a static block and shared by all instances. getTimeInterval maps an hour and
 * minute back to the matching label by parsing each label. The dialog embeds a single-wheel
 * options picker. On select, the chosen label goes to onBirthdayTimeChanged, which passes it to
 * the parent fragment cast to OnBirthTimeChangedListener in onAttach and dismisses when that
 * listener returns true.
 */
package com.zennovio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class QuickTestBirthTimeDialog extends UserDialogFragment {

    /**
     * Listed as the first option and returned by getTimeInterval when no range matches.
     */
    public static final String TIME_UNKNOW = "不清楚";

    /**
     * Index 0 holds TIME_UNKNOW and index h+1 holds the range for hour h, so hour 7 sits at picker
     * index 8.
     */
    static final List<String> sOptions1Items = new ArrayList<>(25);

    /**
     * These separators both build the labels and split them again in getTimeInterval, so the two
     * uses must stay in step.
     */
    static final String TIME_UNIT = ":";

    static final String TIME_INTERVAL = "-";

    static {
        //选项选择器
        sOptions1Items.add(TIME_UNKNOW);

        StringBuilder builder;
        // Each label reads hour:00-hour:59 with the hour padded to two digits: hour 7 gives
        // 07:00-07:59 and hour 13 gives 13:00-13:59.
        for (int hour = 0; hour < 24; ++hour) {
            builder = new StringBuilder();
            if (hour < 10)
                builder.append(0);
            builder.append(hour).append(TIME_UNIT).append("00");
            builder.append(TIME_INTERVAL);
            if (hour < 10)
                builder.append(0);
            builder.append(hour).append(TIME_UNIT).append("59");
            sOptions1Items.add(builder.toString());
        }
    }

    /**
     * Declared to throw Throwable, so callers must catch or declare it. The unknown label has no
     * "-" and splits into one part, so it is skipped. For hour 7 and minute 30, "07:00-07:59"
     * matches because parseInt("07") is 7 and 30 lies between 0 and 59. Input such as hour 24 or
     * minute 60 matches no label and returns TIME_UNKNOW.
     */
    public static String getTimeInterval(int hour, int minute) throws Throwable {

        for (String time: QuickTestBirthTimeDialog.sOptions1Items) {

            String[] strs = time.split(QuickTestBirthTimeDialog.TIME_INTERVAL);
            if (strs.length != 2)
                continue;

            String[] timeStraring = strs[0].split(QuickTestBirthTimeDialog.TIME_UNIT);
            String[] timeEnding = strs[1].split(QuickTestBirthTimeDialog.TIME_UNIT);
            if (timeStraring.length != 2 || timeEnding.length != 2)
                continue;

            int hourStart = Integer.parseInt(timeStraring[0]);
            if (hourStart != Integer.parseInt(timeEnding[0])) {
                // Guards the rule that each range lies within a single hour, which the
                // hour-and-minute test below relies on.
                throw new IllegalStateException("修改了时间？？？时间格式应为02:00-02:59这种格式，如果修改了数据，请重置此方法");
            }
            int minuteStart = Integer.parseInt(timeStraring[1]);
            int minuteEnd = Integer.parseInt(timeEnding[1]);

            // Both minute bounds are inclusive, so minute 59 still falls in its own hour's range.
            if (hour == hourStart && minute >= minuteStart && minute <= minuteEnd) {
                return time;
            }
        }

        return QuickTestBirthTimeDialog.TIME_UNKNOW;

    }

    public interface OnBirthTimeChangedListener {
        boolean onTimeChanged(String time);
    }

    private OnBirthTimeChangedListener mOnBirthTimeChangedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent that does not implement the interface makes this throw ClassCastException; with
        // no parent fragment the listener stays null.
        mOnBirthTimeChangedListener = (OnBirthTimeChangedListener)getParentFragment();
    }

    /**
     * With no listener the choice is dropped and the dialog stays open; otherwise it closes only
     * when the listener returns true.
     */
    protected void onBirthdayTimeChanged(String time) {

        if (mOnBirthTimeChangedListener != null) {
            if (mOnBirthTimeChangedListener.onTimeChanged(time)) {
                dismiss();
            }
        }
    }

    @Override
    public void onDetach() {
        mOnBirthTimeChangedListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dlg_time, container, false);
        initOptionPicker(root);
        return root;
    }

    OptionsPickerView pvOptions;

    private void initOptionPicker(ViewGroup container) {

        pvOptions = PickerViewUtils.createPlacePickerView(
                getContext(),
                container,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        StringBuilder builder = new StringBuilder(3);
                        // The first-wheel index maps straight into the shared list, so index 0
                        // yields TIME_UNKNOW and index 8 yields "07:00-07:59".
                        builder.append(sOptions1Items.get(options1));
                        onBirthdayTimeChanged(builder.toString());
                    }
                },
                R.layout.include_time_hour,
                new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.select)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvOptions.returnData();
                                    }
                                });

                    }
                }
        );
        pvOptions.setKeyBackCancelable(false);
        // One-level picker over the shared static list; the other two indices from the select
        // callback are not read.
        pvOptions.setPicker(sOptions1Items);
        container.addView(pvOptions.getDialogContainerLayout());
    }

}
