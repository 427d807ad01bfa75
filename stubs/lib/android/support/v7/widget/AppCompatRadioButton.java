/*
 * Stand-in for android.support.v7.widget.AppCompatRadioButton (support library appcompat-v7): the framework's RadioButton (the
 * framework already does what AppCompat backported).
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class AppCompatRadioButton extends RadioButton {

    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
