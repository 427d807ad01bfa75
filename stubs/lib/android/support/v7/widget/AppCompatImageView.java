/*
 * Stand-in for android.support.v7.widget.AppCompatImageView (support library appcompat-v7): the framework's ImageView (the
 * framework already does what AppCompat backported).
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
