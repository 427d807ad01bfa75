/*
 * Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView): the picker's content, a
 * vertical layout holding the custom layout (setLayoutRes, handed to the CustomListener) above a row of
 * wheels (framework NumberPickers). The app puts getDialogContainerLayout() into its own dialogs.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public class BasePickerView {
    protected final Context context;
    private final LinearLayout contentContainer;
    private final LinearLayout wheels;
    private boolean keyBackCancelable = true;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A new wheel at the end of the row. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Whether the back key may close the picker when it is shown on its own (the app never shows it so). */
    public void setKeyBackCancelable(boolean isCancelable) {
        // Only stored here and never read, whereas the library's picker closes on the back key
        // when this is set.
        keyBackCancelable = isCancelable;
    }

    /** The picker's content, to be placed in a layout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
