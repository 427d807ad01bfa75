package com.nc.fortuneteller;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

/** What the fortune teller tests share besides {@link Screens}. */
final class Masters {
    private Masters() {
    }

    /** Starts the backend and points the app's API and pictures at it. */
    static BackendServer startServer() {
        // ImageLoader has its own base URL, set once the server's URL exists.
        BackendServer server = Screens.startServer();
        ImageLoader.setBaseUrl(server.url());
        return server;
    }

    /** The text of the view id in the row at position of the list. */
    static String rowText(RecyclerView list, int position, int id) {
        // Position is a child index, so only rows laid out on screen can be read. The cast fails
        // if the id is not a TextView.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** The list scrolled to its end and a finger dragged up over it (refreshLayout): the next page loads. */
    static void swipeUp(RecyclerView list, View refreshLayout) {
        // 100000 px is more than any list height here, so the list ends up at its end.
        list.scrollBy(0, 100000);
        long now = SystemClock.uptimeMillis();
        // One gesture drags from y=200 to y=20 (180 px up) over 100 ms. All three events share the
        // same down time.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 20, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 20, 0));
        // Lets the page request post its rows.
        Screens.idle();
    }
}
