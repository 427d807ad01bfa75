/*
 * Shows the conversation for one quick-test order in a list, with praise and negative buttons and
 * a message box for follow-up questions, all driven by a QuickOrderPresenter. As the
 * QuickTestOrderView, it receives calls from the presenter; showLoading and hideLoading redraw by
 * pulling the order, answers, service info and permissions back from the presenter in
 * refreshHeader. The fragment retains its instance and caches its root view, so the presenter and
 * the inflated layout survive activity re-creation. The presenter is released only in onDestroy.
 */
package com.nc.homesecondary.ui.quicktest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.utils.ToastUtils;
import com.common.widget.ReverseLayoutManager;
import com.core.bean.QuickOrderInfo;
import com.core.bean.ServiceListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.QuickAnswerAdapter;
import com.nc.homesecondary.ui.quicktest.evaluation.QuickOrderPresenter;

import java.util.List;

import tzy.refreshlayout.MyRefreshLayout;

public class QuickAnswerFragment extends BaseFragment implements QuickTestOrderView {

    /**
     * Must be set before onCreate, which calls setView on it and would throw if it were null.
     */
    QuickOrderPresenter presenter;

    public void setPresenter(QuickOrderPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retained, so the presenter and rootView fields survive configuration changes while views
        // are rebuilt.
        setRetainInstance(true);
        presenter.setView(this);

    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        // Later calls return the cached view, but onViewCreated still looks up and configures
        // every child view again.
        if(rootView == null){
            rootView = view = inflater.inflate(R.layout.frag_secondary_quick_answer, container, false);
        }else{
            view = rootView;
        }

        return view;
    }

    MyRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView messageInput;
    View messageGroup;
    TextView replyButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new ReverseLayoutManager(getContext()));

        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadListener(new MyRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh(MyRefreshLayout refreshLayout) {
                // Refresh and reload both ask the presenter to load; load-more is disabled below.
                presenter.loadOrderIfNeeded();
            }

            @Override
            public void onReload(MyRefreshLayout refreshLayout) {
                presenter.loadOrderIfNeeded();
            }

            @Override
            public void onLoadMore(MyRefreshLayout refreshLayout) {

            }
        });
        refreshLayout.setLoadEnabled(false);

        QuickAnswerAdapter adapter = new QuickAnswerAdapter();
        adapter.setActionListener(new QuickAnswerAdapter.ActionListener() {
            @Override
            public void onPraise() {
                // 1 is sent for praise and 2 for negative; the progress dialog is shown only when
                // sendPraise returns true.
                if(presenter.sendPraise(1)){
                    getProgressDialog().show();
                }
            }

            @Override
            public void onNegative() {
                if(presenter.sendPraise(2)){
                    getProgressDialog().show();
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touching the list drops input focus and hides the keyboard; returning false lets
                // the touch reach the list items.
                if(e.getActionMasked() == MotionEvent.ACTION_DOWN){
                    messageInput.clearFocus();
                    setKeyboardVisible(false);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        messageInput = (TextView) view.findViewById(R.id.message);
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Gaining focus scrolls to adapter position 0.
                    scrollToPosition(0);
                }
            }
        });
        messageGroup = view.findViewById(R.id.message_group);
        // Hidden until showOrderDetail finds that evaluation is allowed.
        messageGroup.setVisibility(View.GONE);
        messageInput.setOnEditorActionListener(editorActionListener);

        replyButton = (TextView) view.findViewById(R.id.reply);
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // A retained instance whose order is already loaded is redrawn at once; otherwise a load
        // starts unless one is already running.
        if(presenter.getCurrentOrder() != null){
            refreshHeader();
        }else if(!presenter.isOrderLoading()){
            presenter.loadOrderIfNeeded();
        }
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both send paths below consume the event; anything else returns false so the default
            // handling runs.
            boolean handled = true;

            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
            } else if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter sends only on key-up, so one press that delivers both down and up events
                // sends once.
                if(event.getAction() == KeyEvent.ACTION_UP){
                    sendMessage();
                }
            }else{
                handled = false;
            }

            return handled;
        }
    };

    private void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);     //隐藏软键盘
        if (!visible) {
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        } else {
            if (imm.isActive()) {
                imm.showSoftInput(messageInput, 0);     //显示软键盘
            }
        }
    }

    private void sendMessage() {
        final String message = messageInput.getText().toString();
        // Fewer than 3 characters after trimming shows a toast instead of submitting.
        if(message.trim().length() < 3){
            ToastUtils.show("评论内容限制为3~200个字符！");
        }else{
            submit(message);
        }
    }

    boolean submit(final String message){
        // Shows the progress dialog only when the presenter accepts the question; the method
        // returns true either way.
        if(presenter.askQuestion(message)){
            getProgressDialog().show();
        }

        return true;
    }

    void addItemAndScroll(QuickAnswerAdapter.AnswerItem item){
        final QuickAnswerAdapter adapter = (QuickAnswerAdapter) recyclerView.getAdapter();
        adapter.addAnswer(item);
        // Scrolls to the index equal to the adapter's leading count.
        scrollToPosition(adapter.getLeadingCount());
    }

    /**
     * Appends like addItemAndScroll, but scrolls only when layout position 0 shows the item right
     * after the leading count; for a leading count of 2, that means scrolling to 2 only when the
     * top holder is at adapter position 3.
     */
    void insertItemAndScroll(QuickAnswerAdapter.AnswerItem item){
        final QuickAnswerAdapter adapter = (QuickAnswerAdapter) recyclerView.getAdapter();
        adapter.addAnswer(item);
        final int position = adapter.getLeadingCount();

        RecyclerView.ViewHolder topViewHolder = recyclerView.findViewHolderForLayoutPosition(0);
        if(topViewHolder != null){
            int topPosition = topViewHolder.getAdapterPosition();
            if(topPosition >= 0 && topPosition == position + 1){
                scrollToPosition(position);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is built from this view's context, so it is dismissed and dropped here;
        // getProgressDialog builds a new one later.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        rootView = null;
        // Released only on real destruction, since a retained fragment is not destroyed on
        // configuration change.
        presenter.release();
        super.onDestroy();
    }

    private void scrollToPosition(int position){
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager != null){
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void showOrderDetail(QuickOrderInfo.DataBean order, List<QuickAnswerAdapter.AnswerItem> answers, ServiceListBean.DataBean serviceInfo, boolean canPraise, boolean canEvaluate) {
        if(!canEvaluate){
            messageGroup.setVisibility(View.GONE);
        }else{
            messageGroup.setVisibility(View.VISIBLE);
        }
        ((QuickAnswerAdapter)recyclerView.getAdapter()).setData(answers, presenter.isMasterUser() ? null : serviceInfo, canPraise);
    }

    void refreshHeader(){
        showOrderDetail(presenter.getCurrentOrder(), presenter.getAnswerList(), presenter.getServiceData(), presenter.canPraise(), presenter.canEvaluate());
    }

    private ProgressDialog progressDialog;

    /**
     * Created lazily and reused until onDestroyView clears it.
     */
    public ProgressDialog getProgressDialog(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等......");
        }

        return progressDialog;
    }

// QuickTestOrderView start

    @Override
    public void showLoading() {
        refreshHeader();

        // Clearing with null leaves the message box empty.
        messageInput.setText(null);
    }

    @Override
    public void hideLoading() {
        refreshHeader();
    }

    @Override
    public void onPraiseSucceeded() {
        // Does nothing if no dialog was ever created.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoadFailed() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideContent() {
        // Stops the refresh indicator started by a pull or reload.
        refreshLayout.finishRefreshLoad();
    }

// QuickTestOrderView end

}
