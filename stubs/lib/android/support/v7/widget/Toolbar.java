/*
 * Stand-in for android.support.v7.widget.Toolbar (support library appcompat-v7): the framework's Toolbar.
 * CenterTitleToolbar reads this class's private field mTitleTextView by reflection, so it holds the title view.
 */
package android.support.v7.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class Toolbar extends android.widget.Toolbar {

    private TextView mTitleTextView;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        for (int i = 0; i < getChildCount(); i++) {   // the framework adds the title view as a child
            View child = getChildAt(i);
            // Appcompat creates this view itself; here, the last child showing the title is taken.
            if (child instanceof TextView && !TextUtils.isEmpty(title) && TextUtils.equals(title, ((TextView) child).getText())) {
                mTitleTextView = (TextView) child;
            }
        }
    }
}
