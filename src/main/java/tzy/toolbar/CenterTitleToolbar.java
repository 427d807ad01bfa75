/*
 * Centers the toolbar title horizontally by letting the support Toolbar lay out as usual and then
 * shifting its title text view by the gap between its center and the toolbar's center. The title
 * view is a private field of the superclass, so it is read by reflection the first time setTitle
 * runs. The shift is applied only while a title is set and no subtitle is set.
 */
package tzy.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CenterTitleToolbar extends Toolbar {

    private TextView titleView;

    public CenterTitleToolbar(Context context) {
        super(context);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks the field up only on the direct superclass of the runtime class, so for a
     * CenterTitleToolbar instance it searches Toolbar; an instance of a further subclass would
     * look one level too low and get NoSuchFieldException.
     */
    private Object getPrivateField(Object source, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Class clz = source.getClass().getSuperclass();
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(source);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Skipped until setTitle has captured the view, and whenever a subtitle is present, since
        // then the title shares the area with the subtitle and stays where the superclass put it.
        if (titleView != null && TextUtils.isEmpty(getSubtitle()) && !TextUtils.isEmpty(getTitle())) {
            // move the title view so that it is centered horizontally in the toolbar
            int centerX = getMeasuredWidth() / 2;
            int titleXPos = titleView.getLeft() + titleView.getWidth() / 2;
            // Example: width 1080 gives center 540; a title at left 200 with width 300 has center
            // 350, so it moves right by 190.
            ViewCompat.offsetLeftAndRight(titleView, centerX - titleXPos);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // the title view is a private field of the support Toolbar
        if (titleView == null) {
            try {
                titleView = (TextView) getPrivateField(this, "mTitleTextView");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
