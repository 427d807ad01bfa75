/*
 * Stand-in for android.support.constraint.ConstraintLayout (constraint-layout 1.x). The app only casts its root
 * views to it; it lays its children out as a FrameLayout does (the layouts here put plain layouts inside it).
 */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
