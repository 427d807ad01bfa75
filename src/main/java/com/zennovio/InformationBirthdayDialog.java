/*
 * Shows a date picker embedded in the dialog's own layout instead of as a separate popup.
 * onCreateView inflates the layout, and initLunarPicker builds the picker through PickerViewUtils
 * and adds its container into that root. Two header labels switch the picker between lunar and
 * solar calendars and recolour themselves. A select button pushes the current wheel values to
 * onBirthdayChanged, which subclasses override to consume the date, and getDateTimeVisible lets
 * subclasses choose which wheels are shown.
 */
package com.zennovio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;

public class InformationBirthdayDialog extends UserDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment can return it; the picker view is added
        // to this root by initLunarPicker before it is returned.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dlg_birthday, container, false);
        initLunarPicker(root);
        return root;
    }

    /**
     * Called with the date read from the wheels when select is tapped; the base class does nothing
     * with it, so subclasses override it to act on the choice.
     */
    protected void onBirthdayChanged(Date date) { }

    /**
     * Flags for the picker's setType in its year, month, day, hour, minute, second order, so this
     * shows year through hour and hides minute and second.
     */
    protected boolean[] getDateTimeVisible() {
        return new boolean[]{true, true, true, true , false, false};
    }

    /**
     * Kept as a field because the click listeners set up below read and change its calendar mode
     * and call returnData after construction.
     */
    TimePickerView pvCustomLunar;

    private void initLunarPicker(ViewGroup container) {
        //农历时间选择器,可以设置公历农历

        //创建自定义布局、加载自定义布局显示
        pvCustomLunar = PickerViewUtils.createTimePickerView(
                getContext(),
                container,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Reached only when returnData runs from the select button; the date goes
                        // to the overridable hook.
                        onBirthdayChanged(date);
                    }
                },
                R.layout.include_date,
                new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        // Acts only when the picker is not already lunar, so a repeat tap changes
                        // nothing; the tapped label takes the dark colour and the other label the
                        // normal colour to mark the active mode.
                        v.findViewById(R.id.yinli)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!pvCustomLunar.isLunarCalendar()) {
                                            pvCustomLunar.setLunarCalendar(true);
                                            ((TextView)view).setTextColor(ContextCompat.getColor(getContext(), R.color.dlg_birthday_title_dark));
                                            ( (TextView) v.findViewById(R.id.yangli)).setTextColor(ContextCompat.getColor(getContext(), R.color.dlg_birthday_title));
                                        }
                                    }
                                });
                        // Mirror of the lunar handler: switches back to the solar calendar only
                        // when lunar is active and swaps the two label colours the other way.
                        v.findViewById(R.id.yangli)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (pvCustomLunar.isLunarCalendar()) {
                                            pvCustomLunar.setLunarCalendar(false);
                                            ((TextView)view).setTextColor(ContextCompat.getColor(getContext(), R.color.dlg_birthday_title_dark));
                                            ( (TextView) v.findViewById(R.id.yinli)).setTextColor(ContextCompat.getColor(getContext(), R.color.dlg_birthday_title));
                                        }
                                    }
                                });
                        // Nothing is delivered until this is tapped: returnData reads the wheels
                        // and calls the OnTimeSelectListener above.
                        v.findViewById(R.id.select)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomLunar.returnData();
                                    }
                                });
                    }
                },
                getDateTimeVisible()
        );
        // The back key is not allowed to cancel the embedded picker.
        pvCustomLunar.setKeyBackCancelable(false);
        // The picker is never shown through its own show call; its container layout is added
        // straight into the inflated root, which is what makes it visible in this dialog.
        container.addView(pvCustomLunar.getDialogContainerLayout());
    }

}
