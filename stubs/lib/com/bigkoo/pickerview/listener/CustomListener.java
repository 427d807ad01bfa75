/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView): called with the
 * picker's custom layout (setLayoutRes) once it is inflated, to hook up its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
