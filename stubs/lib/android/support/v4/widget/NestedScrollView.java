/*
 * Stand-in for android.support.v4.widget.NestedScrollView (support library v4): a vertically scrolling frame,
 * the framework's ScrollView.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
