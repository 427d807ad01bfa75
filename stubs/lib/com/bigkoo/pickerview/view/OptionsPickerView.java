/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView): one to three wheels
 * of options; setPicker(options1, options2) links the second wheel to the first (cities of the picked
 * province), setNPicker shows independent wheels. returnData hands the picked positions to the
 * OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener optionsSelectListener;
    private final boolean[] cyclic;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int textSizeContent, Integer textColorCenter,
                             boolean[] cyclic) {
        super(context, layoutRes, customListener);
        this.optionsSelectListener = listener;
        this.cyclic = cyclic;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(View.GONE);
            if (textSizeContent > 0) {
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeContent,
                        context.getResources().getDisplayMetrics()));
            }
            if (textColorCenter != null) {
                wheels[i].setTextColor(textColorCenter);
            }
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, final List<List<T>> options2Items) {
        fill(0, options1Items);
        if (options2Items != null && !options2Items.isEmpty()) {
            fill(1, options2Items.get(0));
            wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(1, options2Items.get(newVal));
                }
            });
        }
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(0, options1Items);
        fill(1, options2Items);
        fill(2, options3Items);
    }

    /** Hands the picked positions (0 for an unused wheel) to the listener. */
    public void returnData() {
        if (optionsSelectListener != null) {
            // The last argument is always null in this stub, whereas the library passes the view
            // it recorded when the picker was clicked.
            optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(),
                    wheels[2].getValue(), null);
        }
    }

    private void fill(int index, List<T> items) {
        NumberPicker wheel = wheels[index];
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length == 0 ? null : texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(cyclic[index]);
        wheel.setVisibility(View.VISIBLE);
    }
}
