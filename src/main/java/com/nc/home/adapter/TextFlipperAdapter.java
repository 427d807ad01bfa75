/*
 * Supplies rows for a flipper of consultation notices: each row shows a masked user name, the
 * master's name, and how long ago the request was made, in Chinese units. getView lets
 * ArrayAdapter inflate the row and fill the content view, then overwrites both text views.
 * formatTimeAgo and formatElapsed turn a timestamp into the largest whole unit of elapsed time.
 */
package com.nc.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.ValidatorUtils;
import com.core.bean.RollAdBean;
import com.nc.home.R2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TextFlipperAdapter extends ArrayAdapter<RollAdBean.DataBean> {
    /**
     * Keeps the reference to the list handed to the superclass.
     */
    List<RollAdBean.DataBean> items;

    public TextFlipperAdapter(@NonNull Context context) {
        this(context, R2.layout.item_text_flipper, R2.id.content, new ArrayList<RollAdBean.DataBean>());
    }

    TextFlipperAdapter(@NonNull Context context, int resource, int textViewResourceId,
            @NonNull List<RollAdBean.DataBean> objects) {
        super(context, resource, textViewResourceId, objects);
        this.items = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // super.getView reuses convertView or inflates a new row and fills the content view; that
        // text is replaced right after.
        View v = super.getView(position, convertView, parent);
        TextView contentView = v.findViewById(R2.id.content);
        TextView timeView = v.findViewById(R2.id.time);
        RollAdBean.DataBean item = getItem(position);
        String str = ValidatorUtils.maskMiddle(item.userName) + "向";
        contentView.setText(str + " " + item.masterName + " 发起了咨询");

        // If parsing throws, timeText stays null and the finally block sets that null, clearing
        // any time left over in a recycled view.
        String timeText = null;
        try {
            timeText = formatTimeAgo(DateUtils.parseDateTime(item.time)) + "前";
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            timeView.setText(timeText);
        }
        return v;
    }

    /**
     * time is in epoch milliseconds; a time now or in the future gives zero seconds.
     */
    static String formatTimeAgo(long time) {
        long duration = System.currentTimeMillis() - time;
        if (duration <= 0) {
            return "0秒";
        }
        return formatElapsed(duration);
    }

    /**
     * Divides from the largest unit to the smallest and returns the first non-zero count,
     * truncated. For example, 5,400,000 ms (90 minutes) gives 0 days, then 1 hour. A month counts
     * as 30 days and a year as 365.
     */
    private static String formatElapsed(long duration) {
        String unit;
        long time;
        // duration is a long, so the int divisors are widened and the chain cannot overflow.
        time = duration / 365 / 24 / 60 / 60 / 1000;
        if (time > 0) {
            unit = time + "年";
        } else {
            time = duration / 30 / 24 / 60 / 60 / 1000;
            if (time > 0) {
                unit = time + "月";
            } else {
                time = duration / 24 / 60 / 60 / 1000;
                if (time > 0) {
                    unit = time + "天";
                } else {
                    time = duration / 60 / 60 / 1000;
                    if (time > 0) {
                        unit = time + "小时";
                    } else {
                        time = duration / 60 / 1000;
                        if (time > 0) {
                            unit = time + "分钟";
                        } else {
                            time = duration / 1000;
                            unit = time + "秒";
                        }
                    }
                }
            }
        }
        return unit;
    }
}
