/*
 * Stand-in for android.support.v7.widget.AppCompatEditText (support library appcompat-v7): the framework's EditText (the
 * framework already does what AppCompat backported).
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
