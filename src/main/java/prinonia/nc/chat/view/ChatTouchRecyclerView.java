/*
 * Lets a chat list tell a listener when a finger goes down on it, for example to hide the
 * keyboard. Scrolling and item clicks still work as usual.
 */
package prinonia.nc.chat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 聊天列表：按下列表时先通知 OnTouchBlockListener（收起输入法），触摸照常交给列表和条目
 */
public class ChatTouchRecyclerView extends RecyclerView {

    private OnTouchBlockListener onTouchBlockListener;

    public ChatTouchRecyclerView(Context context) {
        super(context);
    }

    public ChatTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchBlockListener(OnTouchBlockListener listener) {
        this.onTouchBlockListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN triggers the listener, so it runs once per gesture. Its return value
        // does not change dispatch, and every event still reaches super.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchBlockListener != null) {
            onTouchBlockListener.onTouchBlock();
        }
        return super.dispatchTouchEvent(e);
    }

    public interface OnTouchBlockListener {
        /** 按下列表时调用；返回是否处理了（如收起了输入法） */
        boolean onTouchBlock();
    }
}
