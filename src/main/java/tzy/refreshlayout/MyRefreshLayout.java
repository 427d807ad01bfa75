/*
 * Frame layout that wraps a content view with pull-to-refresh, load-more on an upward swipe at the
 * bottom, and a full-size status view for loading, empty and error. One state field is idle,
 * refreshing, reloading or loading. Touches start a gesture only while idle. Each start method
 * sets its state and calls the matching listener method, and finishRefreshLoad returns the layout
 * to idle. Callers end a load by showing content, empty or error. If none of these ran while the
 * status view was loading, finishRefreshLoad shows the content.
 */
package tzy.refreshlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载更多的布局; 内容之上叠加一个状态视图(加载中/空/失败, 点击重新加载).
 * 布局中的第一个子View是内容.
 */
public class MyRefreshLayout extends FrameLayout {

    /**
     * Only STATE_IDLE lets a touch start a refresh or load-more, and the status view's
     * tap-to-reload needs it too.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_RELOADING = 2;
    private static final int STATE_LOADING = 3;

    private final SimpleStatusView statusView;
    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private View contentView;

    private OnRefreshLoadListener onRefreshLoadListener;
    private OnChildScrollUpCallback onChildScrollUpCallback;
    private OnRequestDisallowInterceptTouchEventListener onRequestDisallowInterceptTouchEventListener;

    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    private int state = STATE_IDLE;
    /**
     * True from autoReload until showContent, showEmpty or showError runs.
     */
    private boolean statusLoading;

    private final int touchSlop;
    /**
     * Pull length needed to refresh, 64dp converted to pixels; at density 3 that is 192 px.
     */
    private final int refreshDistance;
    /**
     * Y of the last ACTION_DOWN seen while idle; the pull distance is measured from it.
     */
    private float downY;
    private boolean dragging;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
        statusView = new SimpleStatusView(context);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a refresh or load runs, so a tap cannot start a second
                // request.
                if (state == STATE_IDLE) {
                    autoReload(true);
                }
            }
        });
        headerView = new ProgressBar(context);
        headerView.setVisibility(GONE);
        footerView = new ProgressBar(context);
        footerView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from XML is taken as the content before the overlays are added; adding
        // them first would make the status view the content.
        contentView = getChildAt(0);
        // Added after the content, so the status view draws above it and the progress bars draw
        // above both.
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        this.onRefreshLoadListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        this.onChildScrollUpCallback = callback;
    }

    public void setOnRequestDisallowInterceptTouchEventListener(OnRequestDisallowInterceptTouchEventListener listener) {
        this.onRequestDisallowInterceptTouchEventListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadEnabled(boolean enabled) {
        this.loadEnabled = enabled;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING || state == STATE_RELOADING;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * 显示下拉刷新中, notify为true时回调onRefresh
     */
    public void autoRefresh(boolean notify) {
        // The state is set before the listener call, so isRefreshing is already true while
        // onRefresh runs.
        state = STATE_REFRESHING;
        headerView.setVisibility(VISIBLE);
        if (notify && onRefreshLoadListener != null) {
            onRefreshLoadListener.onRefresh(this);
        }
    }

    /**
     * 状态视图显示加载中, notify为true时回调onReload
     */
    public void autoReload(boolean notify) {
        state = STATE_RELOADING;
        statusLoading = true;
        statusView.showLoading();
        if (notify && onRefreshLoadListener != null) {
            onRefreshLoadListener.onReload(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footerView.setVisibility(VISIBLE);
        if (onRefreshLoadListener != null) {
            onRefreshLoadListener.onLoadMore(this);
        }
    }

    public void finishRefreshLoad() {
        state = STATE_IDLE;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        // None of content, empty or error was chosen since autoReload, so the loading view is
        // cleared by showing the content.
        if (statusLoading) {
            showContent();
        }
    }

    public View getStatusView() {
        return statusView;
    }

    public void showContent() {
        statusLoading = false;
        statusView.showContent();
    }

    public void showEmpty() {
        statusLoading = false;
        statusView.showEmpty();
    }

    public void showError() {
        statusLoading = false;
        statusView.showError();
    }

    private boolean canChildScrollUp() {
        if (onChildScrollUpCallback != null) {
            // A custom callback decides first; otherwise the content's own ability to scroll up
            // (direction -1) is used.
            return onChildScrollUpCallback.canChildScrollUp(this, contentView);
        }
        return contentView != null && contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy or with no content, touches go through to the children.
        if (!isEnabled() || state != STATE_IDLE || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A downward move past the slop, with the content at its top, starts a drag and
                // takes the gesture from the children.
                if (refreshEnabled && dy > touchSlop && !canChildScrollUp()) {
                    dragging = true;
                } else if (loadEnabled && dy < -touchSlop && !contentView.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Half the finger distance and never negative: with refreshDistance 192, a 400 px move
        // gives an offset of 200.
        float offset = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the offset up to twice refreshDistance: 200 stays 200, and
                // 500 becomes 384.
                contentView.setTranslationY(Math.min(offset, refreshDistance * 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                contentView.setTranslationY(0);
                dragging = false;
                // Releasing at an offset of 200 refreshes, since 200 is at least 192; a cancel
                // only snaps the content back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                    autoRefresh(true);
                }
                break;
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When the listener returns true, the flag is neither recorded here nor passed up, so this
        // layout can still intercept and start a pull.
        if (onRequestDisallowInterceptTouchEventListener != null
                && onRequestDisallowInterceptTouchEventListener.onRequestDisallowInterceptTouchEvent(disallowIntercept)) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public interface OnRefreshLoadListener {
        void onRefresh(MyRefreshLayout refreshLayout);

        void onReload(MyRefreshLayout refreshLayout);

        void onLoadMore(MyRefreshLayout refreshLayout);
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(MyRefreshLayout parent, @Nullable View child);
    }

    public interface OnRequestDisallowInterceptTouchEventListener {
        boolean onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
