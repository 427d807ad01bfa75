/*
 * Abstract chat screen fragment that shows a presenter-held message list in a reversed
 * RecyclerView and lets the user send text and images for one order. Every send builds a
 * MyMessageResult from the presenter's order and user data. The presenter then adds a
 * ChattingContent entry, ChatClient sends the message, and its callback updates that entry's
 * status and refreshes the adapter. Order data delivered through onOrderLoaded sets the title, the
 * countdown or pay-time text, and whether input is enabled. The fragment registers with ChatClient
 * for incoming messages in onCreate and unregisters in onDestroy. Arguments from createArguments
 * must be set before onCreate, since onCreate and the id getters read getArguments() without a
 * null check.
 */
package prinonia.nc.chat.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.sdk.impl.helper.ChatSdkHelper;
import com.chat.sdk.impl.api.ChatClient;
import com.chat.sdk.impl.custom.MessageReceiveCallback;
import com.chat.sdk.impl.custom.MessageSendCallback;
import com.chat.sdk.impl.custom.MyMessageResult;
import com.common.AbsMvpFragment;
import com.common.app.UserInfoRegister;
import com.common.utils.DateUtils;
import com.common.utils.ToastUtils;
import com.common.widget.ReverseLayoutManager;
import com.common.widget.DefDividerItemDecoration;
import com.common.widget.picturedialog.PictureDialog;
import com.core.bean.ChatContentBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.R;
import prinonia.chat.adapter.ChattingItemAdapter;
import prinonia.nc.chat.data.ChattingContent;
import prinonia.nc.chat.view.ChatTouchRecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tzy.base.BaseRecyclerAdapter;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 聊天
 */

public abstract class ChattingFragment<P extends ChatPresenter, V extends ChatView> extends AbsMvpFragment<P> implements MessageReceiveCallback, ChatView {
    /**
     * Bundle keys that createArguments writes and that onCreate, getUserId and getOrderId read
     * back.
     */
    private static final String ARG_USER_ID = "args_user_id";
    private static final String ARG_ORDER_ID = "args_order_id";

    /**
     * Request code that onActivityResult matches to the ImageActivity result.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * Shown in timeText when there is no order, no pay time or no expire time.
     */
    private static final String PLACEHOLDER = "——";

    /**
     * Pattern given to DateUtils.convertDateTime when showing the pay time.
     */
    static final String DATE_FORMAT = "yy-MM-dd HH:mm";

    /**
     * Either id may be null. onCreate skips an empty user id but passes the order id to ChatClient
     * as it is.
     */
    static Bundle createArguments(String userId, String orderId) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_ORDER_ID, orderId);
        return args;
    }

    /**
     * Replaces the arguments and the presenter's order id. A reload runs only when the fragment is
     * added and has a view; otherwise onViewCreated binds whatever the presenter holds.
     */
    void setUserAndOrder(String userId, String orderId) {
        setArguments(createArguments(userId, orderId));
        ((P) this.getPresenter()).setOrderId(orderId);
        if (isAdded() && getView() != null) {
            ((P) this.getPresenter()).reload();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Set in onViewCreated; onServiceOrderLoaded writes the title through it, so order callbacks
     * must come after the view exists.
     */
    protected ActionBar actionBar;

    MyRefreshLayout refreshLayout;
    ChatTouchRecyclerView recyclerView;
    EditText messageInput;

    protected TextView timeText;
    protected TextView receiveOrderText; // 接单
    View imageView; // 发送图片

    /**
     * Starts hidden; setInputEnabled shows or hides it together with the input controls.
     */
    View groupSendView;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the presenter, timer and dialog fields across activity
        // recreation, which is why getProgressDialog compares owner activities.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // getArguments() must be non-null here. An empty user id leaves ChatClient's current user
        // unchanged.
        String userId = getArguments().getString(ARG_USER_ID);
        String orderId = getOrderId();
        if (!TextUtils.isEmpty(userId)) {
            ChatClient.getInstance().setCurrentUserId(userId);
        }
        // Registration spans the fragment's lifetime, not the view's, and is paired with removal
        // in onDestroy.
        ChatClient.getInstance().addMessageReceiveCallback(this);
        ChatClient.getInstance().setCurrentOrderId(orderId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_chatting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // setTitle throws.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getPresenter().getOtherUserName());

        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Both pull-to-refresh and load-more are turned off, so the layout only wraps the list.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadEnabled(false);
        recyclerView = (ChatTouchRecyclerView) view.findViewById(R.id.recycler_view);
        ChattingItemAdapter adapter = new ChattingItemAdapter(getContext(), getArguments().getString(ARG_USER_ID));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                ChattingContent content = (ChattingContent) adapter.getItem(position);
                // Items with sendType 1 are images: their message string is opened alone in a
                // PictureDialog at index 0, and taps on other items do nothing.
                if (content.sendType == 1) {
                    String message = content.contentBean == null ? null : content.contentBean.message;
                    if (message != null) {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(message);
                        PictureDialog.show(getChildFragmentManager(), images, 0);
                    }
                }
            }
        });
        adapter.setResendListener(new ChattingItemAdapter.OnResendListener() {
            @Override
            public void onResend(ChattingContent content) {
                // A resend goes through sendChatContent, which re-checks isSendable and lets the
                // presenter replace the entry.
                if (!sendChatContent(content)) {
                    ToastUtils.show("重新发送失败");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first bind uses the presenter's current messages and order before any reload
        // arrives.
        updateMessages(((P) getPresenter()).getMessages(), ((P) getPresenter()).getOrderInfo());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 0, 15));
        recyclerView.setLayoutManager(new ReverseLayoutManager(getContext()));
        setupTouchBlock();

        // 底部输入区域
        messageInput = (EditText) view.findViewById(R.id.message);
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Whenever the input gains focus, the list jumps to position 0.
                    scrollToPosition(0);
                }
            }
        });
        // Handles both the keyboard's Send action and a hardware Enter key.
        messageInput.setOnEditorActionListener(editorActionListener);

        view.findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmFinished();
            }
        });
        timeText = (TextView) view.findViewById(R.id.time);
        receiveOrderText = (TextView) view.findViewById(R.id.receive_order);
        imageView = view.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back through onActivityResult under REQUEST_IMAGE.
                Intent intent = new Intent(getContext(), ImageActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        groupSendView = view.findViewById(R.id.group_send_message);
        groupSendView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((P) getPresenter()).onSaveData(savedInstanceState);
    }

    private void setupTouchBlock() {
        // Any touch the list reports drops focus from the input and hides the keyboard before the
        // listener returns true.
        recyclerView.setOnTouchBlockListener(new ChatTouchRecyclerView.OnTouchBlockListener() {
            @Override
            public boolean onTouchBlock() {
                // 如果点击在list上，拦截输入法事件传递
                messageInput.clearFocus();
                toggleKeyboard(false);
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                // A cancelled pick sends nothing. A missing width or height extra becomes 0, and
                // the server URL extra is passed as sendImage's path argument.
                if (resultCode == Activity.RESULT_OK) {
                    sendImage(data.getStringExtra("result_extra_image_server_url"),
                            data.getIntExtra("result_extra_image_width", 0),
                            data.getIntExtra("result_extra_image_height", 0));
                }
                break;
        }
    }

    /**
     * see {@link #onOrderLoaded}
     * 显示订单信息
     */
    protected void onServiceOrderLoaded(OrderInfoBean.DataBean bean) {
        // Any running timer is cancelled first, so reloading an order never leaves two timers
        // writing to timeText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A null bean, as sent by onClearMessages, clears the title, hides the receive-order view
        // and shows the placeholder.
        if (bean == null) {
            actionBar.setTitle(null);
            receiveOrderText.setVisibility(View.GONE);
            timeText.setText(PLACEHOLDER);
        } else {
            actionBar.setTitle(getPresenter().getOtherUserName());
            // 开启计时
            if (bean.isreceive == 1) { // 开始计时
                startCountDown(bean.expiretime);
            } else {
                if (TextUtils.isEmpty(bean.paytime)) {
                    timeText.setText(PLACEHOLDER);
                } else {
                    timeText.setText("付款时间：" + DateUtils.convertDateTime(DATE_FORMAT, bean.paytime));
                }
            }
        }
    }

    private OrderCountDownTimer countDownTimer;
    /**
     * Inner class so that ticks can write to timeText. onTick passes seconds to formatDuration,
     * e.g. 90500 ms left gives 90.
     */
    class OrderCountDownTimer extends CountDownTimer{
        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText("剩余咨询时间：" + DateUtils.formatDuration(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            timeText.setText("订单已结束");
        }
    }

    /**
     * Remaining time is expire minus now in ms; an expiry ten minutes ahead gives 600000 ms, about
     * 600 one-second ticks. A past expiry gives a value ≤ 0, which CountDownTimer finishes at
     * once, showing "订单已结束". A parse failure is only printed and leaves countDownTimer null.
     */
    private void startCountDown(String expireTime) {
        if (TextUtils.isEmpty(expireTime)) {
            timeText.setText(PLACEHOLDER);
        } else {
            try {
                long time = DateUtils.parseDateTime(expireTime) - new Date().getTime();
                countDownTimer = new OrderCountDownTimer(time, 1000);
                countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter gets both the list and the order; onClearMessages passes null for both.
     */
    private void updateMessages(List<ChattingContent> messages, OrderInfoBean.DataBean bean) {
        ((ChattingItemAdapter)recyclerView.getAdapter()).bindOrder(messages, bean);
    }

    // 确认发送
    private void onConfirmFinished() {
        String content = messageInput.getText().toString();
        // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
        if (! (content.trim().length() > 0)) {
            ToastUtils.show("消息不能为空");
        } else {
            sendText(content);
        }
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The IME Send action sends at once. A hardware Enter consumes both down and up events
            // but sends only on key up, so one press sends once.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onConfirmFinished();
                return true;
            } else if (event != null
                    && KeyEvent.KEYCODE_ENTER
                    == event.getKeyCode()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onConfirmFinished();
                }
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Hiding uses the input's window token. Showing is attempted only while the IMM is active, and
     * this code only ever calls it with false.
     */
    private void toggleKeyboard(boolean openKeyword) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!openKeyword) {
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        } else if (imm.isActive()) {
            imm.showSoftInput(messageInput, 0);
        }
    }

    /**
     * Rebuilds the message from the stored content bean. For any sendType other than 0 or 1 the
     * helper reports it and result stays null. The presenter's resendMessage, given 1, returns the
     * entry to send, or null to abort with false.
     */
    boolean sendChatContent(ChattingContent content) {
        if (((P)getPresenter()).isSendable()) {
            MyMessageResult result = null;
            if (content.sendType == 0) { // 文本消息
                result = buildTextMessage(content.contentBean.message);
            } else if (content.sendType == 1) { // 图片消息
                result = buildImageMessage(content.contentBean.message, content.contentBean.picW, content.contentBean.picH);
            } else {
                ChatSdkHelper.reportUnknownType();
            }
            content = ((P)getPresenter()).resendMessage(content, result, 1);
            if (content != null) {
                sendMessage(result, content);
                return true;
            }
        }
        return false;
    }

    /**
     * Success updates the entry with status 0 and an error with -1, each followed by a full
     * adapter refresh.
     */
    private void sendMessage(final MyMessageResult result, final ChattingContent content) {
        ChatClient.getInstance().sendMessage(result, new MessageSendCallback() {
            @Override
            public void onSendMessageSuccess(MyMessageResult sendResult) {
                if (updateMessageStatus(content, sendResult, 0)) {
                }
            }

            @Override
            public void onSendError(MyMessageResult sendResult) {
                if (updateMessageStatus(content, sendResult, -1)) {
                }
            }
        });
    }

    /**
     * The entry is added through the presenter first, and the input is cleared only when that
     * succeeds, so a refused send keeps the typed text.
     */
    boolean sendText(String content) {
        if (((P)getPresenter()).isSendable()) {
            MyMessageResult result = buildTextMessage(content);
            ChattingContent chatContent = createChatContent(result, 1);
            if (chatContent != null) {
                messageInput.setText(null);
                sendMessage(result, chatContent);
                return true;
            }
        }
        return false;
    }

    // 发送预定义的消息
    public boolean sendPreparedMessage(MyMessageResult result) {
        if (((P) getPresenter()).isSendable()) {
            ChattingContent chatContent = createChatContent(result, 1);
            if (chatContent != null) {
                sendMessage(result, chatContent);
                return true;
            }
        }
        return false;
    }

    /**
     * Called from onActivityResult with the returned URL and size; returns false when the
     * presenter refuses or no entry is created.
     */
    public boolean sendImage(String localPath, int width, int height) {
        if (((P)getPresenter()).isSendable()) {
            MyMessageResult result = buildImageMessage(localPath, width, height);
            ChattingContent content = createChatContent(result, 1);
            if (content != null) {
                sendMessage(result, content);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for null because the layout manager is set after the adapter in onViewCreated.
     */
    private void scrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    protected String getUserId() {
        return getArguments().getString(ARG_USER_ID);
    }

    protected String getOrderId() {
        return getArguments().getString(ARG_ORDER_ID);
    }

    @Override
    public void onDestroy() {
        // Clearing the order id and unregistering stop incoming messages, and cancelling the timer
        // stops further writes to timeText.
        ChatClient.getInstance().setCurrentOrderId((String) null);
        ChatClient.getInstance().removeMessageReceiveCallback(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * All three builders take order, sender and receiver from the presenter; getOrderInfo() must
     * be non-null because typename and mastername are read directly.
     */
    MyMessageResult buildTextMessage(String message) {
        String orderId = getPresenter().getOrderId();
        String senderId = getPresenter().getUserId();
        String receiverId = getPresenter().getOtherUserId();
        String typeName = getPresenter().getOrderInfo().typename;
        String masterName = getPresenter().getOrderInfo().mastername;
        UserInfoRegister userInfoRegister = getPresenter().getUserRegister();
        ChatContentBean chatContentBean = ChatContentBean.newTextChatContent(userInfoRegister.getHeadImage(), userInfoRegister.getNickname(), message);
        return MyMessageResult.newTextMessage(orderId, senderId, receiverId, typeName, masterName, chatContentBean);
    }
    MyMessageResult buildImageMessage(String localPath, int width, int height) {
        String orderId = getPresenter().getOrderId();
        String senderId = getPresenter().getUserId();
        String receiverId = getPresenter().getOtherUserId();
        String typeName = getPresenter().getOrderInfo().typename;
        String masterName = getPresenter().getOrderInfo().mastername;
        UserInfoRegister userInfoRegister = getPresenter().getUserRegister();
        ChatContentBean chatContentBean = ChatContentBean.newImageChatContent(userInfoRegister.getHeadImage(), userInfoRegister.getNickname(), localPath, width, height);
        return MyMessageResult.newImageMessage(orderId, senderId, receiverId, typeName, masterName, chatContentBean);
    }

    // 通知消息，暂时发送文本内容
    protected MyMessageResult buildNoticeMessage(String message, int type, int subType) {
        // type and subType go straight to newNoticeMessage, while the body is built as ordinary
        // text content.
        String orderId = getPresenter().getOrderId();
        String senderId = getPresenter().getUserId();
        String receiverId = getPresenter().getOtherUserId();
        String typeName = getPresenter().getOrderInfo().typename;
        String masterName = getPresenter().getOrderInfo().mastername;
        UserInfoRegister userInfoRegister = getPresenter().getUserRegister();
        ChatContentBean chatContentBean = ChatContentBean.newTextChatContent(userInfoRegister.getHeadImage(), userInfoRegister.getNickname(), message);
        return MyMessageResult.newNoticeMessage(orderId, senderId, receiverId, typeName, masterName, chatContentBean, type, subType);
    }

    /**
     * Loading hooks from ChatView do nothing here.
     */
    @Override
    public void showLoading() { }

    /**
     * Order display runs first, then the list, then input state. An effective order passes false
     * to setInputEnabled, which enables the image button and text field and shows the group send
     * view.
     */
    @Override
    public void onOrderLoaded(OrderInfoBean.DataBean orderInfo, ServiceOrderInfo.DataBean serviceOrderInfo,
                              List<ChattingContent> contents) {
        onServiceOrderLoaded(orderInfo);
        updateMessages(contents, orderInfo);
        setInputEnabled(! isOrderEffective(orderInfo));
    }

    /**
     * Effective means paystatus "1", isreceive 1 and an expire time still in the future; a null
     * bean is never effective.
     */
    protected boolean isOrderEffective(OrderInfoBean.DataBean bean) {
        return bean != null ? ( // 已支付且在效力期内
                "1".equals(bean.paystatus) && 1 == bean.isreceive
                && isWithinEffectiveTime(bean.effecttime, bean.expiretime)) : false;
    }

    /**
     * An unparsable expire time counts as not within time, since result stays false.
     */
    private boolean isWithinEffectiveTime(String effectTime, String expireTime) {
        boolean result = false;
        try {
            long expire = DateUtils.parseDateTime(expireTime);
            result = System.currentTimeMillis() < expire;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The adapter is re-pointed at the presenter's list before the notify so the counts match. It
     * scrolls only when the view in layout slot 0 now has adapter position insertedPosition + 1.
     * For example, inserting at 0 while the old first item is on screen moves that item to 1, so
     * the list scrolls to 0 to show the new one.
     */
    @Override
    public void onMessageInserted(int insertedPosition, int count, ChattingContent content) {
        boolean needToScrollToBottom = false;
        ChattingItemAdapter adapter = (ChattingItemAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setChatList(((P) getPresenter()).getMessages());
            adapter.notifyItemRangeInserted(insertedPosition, count);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);
            if (holder != null) {
                int position1 = holder.getAdapterPosition();
                if (position1 >= 0 && position1 == insertedPosition + 1) {
                    needToScrollToBottom = true;
                }
            }
            if (needToScrollToBottom) {
                scrollToPosition(insertedPosition);
            }
        }
    }

    @Override
    public void onMessageRemoved(int position, ChattingContent content) {
        ChattingItemAdapter adapter = (ChattingItemAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            // The list reference is refreshed before notifying so the adapter's count already
            // reflects the removal.
            adapter.setChatList(((P) getPresenter()).getMessages());
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Unlike onMessageInserted, this always scrolls to the first added position.
     */
    @Override
    public void onMessageAdded(int firstPosition, int count, ChattingContent content) {
        ChattingItemAdapter adapter = (ChattingItemAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setChatList(((P) getPresenter()).getMessages());
            adapter.notifyItemRangeInserted(firstPosition, count);
            scrollToPosition(firstPosition);
        }
    }

    /**
     * Resets the order display through a null bean and empties the list. It then passes true to
     * setInputEnabled, which disables input.
     */
    @Override
    public void onClearMessages() {
        onServiceOrderLoaded((OrderInfoBean.DataBean) null);
        updateMessages(null, null);
        setInputEnabled(true);
    }

    @Override
    public void hideLoading() { }

    /**
     * Returns null when there is no presenter or addMessageAt gives null; callers then skip the
     * send and return false.
     */
    private ChattingContent createChatContent(MyMessageResult message, int sendType) {
        ChattingContent chatContent = null;
        P presenter = (P) getPresenter();
        if (presenter != null) {
            chatContent = presenter.addMessageAt(message, sendType);
        }
        return chatContent;
    }

    /**
     * The presenter decides whether the entry changed. The whole list is refreshed because the
     * entry's position is not known here.
     */
    private boolean updateMessageStatus(ChattingContent content, MyMessageResult message, int status) {
        P presenter = (P) getPresenter();
        if (presenter != null) {
            if (presenter.updateMessage(content, message, status)) {
                ChattingItemAdapter adapter = (ChattingItemAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only messages whose orderid equals the presenter's order id are added; message.orderid must
     * be non-null.
     */
    protected void handleReceivedMessage(MyMessageResult message) {
        if (message.orderid.equals(getPresenter().getOrderId())) {
            P presenter = (P) getPresenter();
            if (presenter != null) {
                presenter.addMessage(message);
            }
        }
    }

    /**
     * Passing true disables the image button and text field and hides the group send view; passing
     * false enables them and shows it.
     */
    private void setInputEnabled(boolean send) {
        if (send) {
            imageView.setEnabled(false);
            messageInput.setEnabled(false);
            groupSendView.setVisibility(View.GONE);
        } else {
            imageView.setEnabled(true);
            messageInput.setEnabled(true);
            groupSendView.setVisibility(View.VISIBLE);
        }
    }

    ProgressDialog progressDialog;
    /**
     * A new dialog is made when none exists or its owner differs from the current activity, e.g.
     * after this retained fragment is re-attached to a new activity. The dialog cannot be
     * cancelled by touch or back.
     */
    public ProgressDialog getProgressDialog() {
        if (progressDialog == null || progressDialog.getOwnerActivity() != getActivity()) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setOwnerActivity(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }
}
