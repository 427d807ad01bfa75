/*
 * Stand-in for android.support.v4.view.ViewCompat (support library v4): the View calls it forwards to.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }
}
