/*
 * Chat screen for the fortuneteller side of an order, built on ChattingFragment with a
 * ChatOrderPresenter as its presenter. Three action groups (confirm, reply, evaluation) are hidden
 * or shown from the order's isreceive, isureorder and evaluation fields. This happens when the
 * order loads, and again when incoming notice messages patch the presenter's cached order info.
 * Button clicks call the presenter, and each call that returns true shows the progress dialog,
 * which the matching finished callback dismisses. The reply and evaluation sheets are filled from
 * a ServiceOrderInfo loaded on demand, and confirming or evaluating sends a notice message into
 * the chat.
 */
package prinonia.nc.chat.ui.chat2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.sdk.impl.api.ChatClient;
import com.chat.sdk.impl.custom.MessageSendCallback;
import com.chat.sdk.impl.custom.MyMessageResult;
import com.common.FragmentLifecycle;
import com.common.utils.DateUtils;
import com.common.utils.ToastUtils;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.ChatResource;
import prinonia.nc.chat.ui.ChattingFragment;

import java.text.ParseException;
import java.util.Date;

public class FortunetellerChattingFragment extends ChattingFragment implements ChatOrderView {
	/**
	 * Two-digit year and 24-hour clock, used to format the pay time shown in timeText.
	 */
	static final String TIME_PATTERN = "yy-MM-dd HH:mm";

	/**
	 * The bottom sheets are cached and reused while their owner activity stays the same;
	 * confirmDialog is rebuilt on every showConfirmDialog call unless one is already showing.
	 */
	BottomSheetDialog replyDialog, evaluationDialog;
	AppCompatDialog confirmDialog;
	private View confirmGroup, replyGroup, evaluationGroup;

	@Override
	protected FragmentLifecycle createPresenter() {
		// Every getPresenter() cast to ChatOrderPresenter in this class relies on this returning
		// that type.
		return setupTouchBlock();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ChatResource.layout.frag_fortuneteller_chatting, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// These group views are touched by updateButtonVisibility, so it must not run before
		// onViewCreated has assigned them.
		confirmGroup = view.findViewById(ChatResource.id.confirm_group);
		view.findViewById(ChatResource.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog();
			}
		});

		replyGroup = view.findViewById(ChatResource.id.reply_group);
		view.findViewById(ChatResource.id.reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the reply and the evaluation buttons load the service order;
				// onServiceOrderLoaded(ServiceOrderInfo) then picks which sheet to open from its
				// evaluation value.
				if (((ChatOrderPresenter) getPresenter()).loadServiceOrder()) {
					getProgressDialog().show();
				}
			}
		});

		evaluationGroup = view.findViewById(ChatResource.id.evaluation_group);
		view.findViewById(ChatResource.id.evaluation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((ChatOrderPresenter) getPresenter()).loadServiceOrder()) {
					getProgressDialog().show();
				}
			}
		});

		// receiveOrderText is inherited, and here it refreshes the chat data through the
		// presenter.
		receiveOrderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((ChatOrderPresenter) getPresenter()).refreshChatData()) {
					getProgressDialog().show();
				}
			}
		});
	}

	/**
	 * All groups are hidden first, so a null order leaves every group hidden. Example: isreceive
	 * 1, isureorder 0, evaluation 1 and an effective order show both the confirm and the reply
	 * groups.
	 */
	private void updateButtonVisibility(OrderInfoBean.DataBean orderInfo) {
		confirmGroup.setVisibility(View.GONE);
		replyGroup.setVisibility(View.GONE);
		evaluationGroup.setVisibility(View.GONE);
		if (orderInfo != null) {
			if (orderInfo.isreceive == 1 && orderInfo.isureorder == 0
					&& isOrderEffective(orderInfo)) {
				confirmGroup.setVisibility(View.VISIBLE);
			}
			if (orderInfo.evaluation == 1) {
				replyGroup.setVisibility(View.VISIBLE);
			}
			if (orderInfo.evaluation == 2) {
				evaluationGroup.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onReceive(MyMessageResult result) {
		// Types 0 and 1 are plain messages, type 2 is dispatched by showtype, and other types are
		// ignored.
		switch (result.type) {
			case 0:
			case 1:
				handleReceivedMessage(result);
				break;
			case 2:
				handleShowType(result);
				break;
		}
	}

	private void handleShowType(MyMessageResult result) {
		// Showtype 0 and 2 appear as messages here, 1 carries reply notices and 3 carries
		// evaluation notices.
		switch (result.showtype) {
			case 0:
			case 2:
				handleReceivedMessage(result);
				break;
			case 1:
				handleReplyNotice(result);
				break;
			case 3:
				handleEvaluationNotice(result);
			default:
				break;
		}
	}

	private void handleReplyNotice(MyMessageResult result) {
		switch (result.noticetype) {
			// Setting isureorder to 2 hides the confirm group, which needs isureorder 0.
			case 2:
				setIsureorder(2);
				break;
		}
	}

	private void handleEvaluationNotice(MyMessageResult result) {
		switch (result.noticetype) {
			// Sets the cached evaluation to 1, which shows the reply group.
			case 3:
				scrollToPosition(1);
				break;
		}
	}

	@Override
	protected void onServiceOrderLoaded(OrderInfoBean.DataBean orderInfo) {
		// The base handling runs first, then the button groups are recomputed from the same order.
		super.onServiceOrderLoaded(orderInfo);
		updateButtonVisibility(orderInfo);
	}

	@Override
	public void onServiceOrderLoaded(ServiceOrderInfo.DataBean orderInfo) {
		// Evaluation 2 opens the read-only sheet with the user's text and the master's reply, and
		// 1 opens the reply input sheet. Any other value opens nothing, while the progress dialog
		// is still closed by onServiceOrderFinished.
		if (orderInfo.evaluation == 2) {
			buildEvaluationDialog(orderInfo).show();
		} else if (orderInfo.evaluation == 1) {
			buildReplyDialog(orderInfo).show();
		}
	}

	@Override
	public void onServiceOrderFinished() {
		getProgressDialog().dismiss();
	}

	@Override
	public void hideLoading() {
		super.hideLoading();
		// Dismisses only when a progress dialog exists and is showing.
		if (getProgressDialog() != null && getProgressDialog().isShowing()) {
			getProgressDialog().dismiss();
		}
	}

	protected ChatOrderPresenter setupTouchBlock() {
		// Needs an attached fragment, because getContext() supplies the application context; the
		// order and user ids come from the base class.
		return new ChatOrderPresenter(getContext().getApplicationContext(), getOrderId(), getUserId(), this);
	}

	@Override
	public void showPendingOrder(OrderInfoBean.DataBean orderInfo) {
		try {
			// The receive button shows only for an unreceived order whose overtime parses to a
			// moment still in the future. A ParseException hides it, and the pay time is set in
			// every case.
			if (orderInfo.isreceive == 0 && DateUtils.parseDateTime(orderInfo.overtime)
					> new Date().getTime()) {
				receiveOrderText.setVisibility(View.VISIBLE);
			} else {
				receiveOrderText.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			receiveOrderText.setVisibility(View.GONE);
		}
		timeText.setText("付款时间：" + DateUtils.convertDateTime(TIME_PATTERN, orderInfo.paytime));
	}

	@Override
	public void showReceivedOrder(OrderInfoBean.DataBean orderInfo) {
		receiveOrderText.setVisibility(View.GONE);
		// Calls the base method directly, skipping this class's override, so the button groups are
		// not recomputed here.
		super.onServiceOrderLoaded(orderInfo);
	}

	@Override
	public void onOrderConfirmed(OrderInfoBean.DataBean orderInfo) {
		// The groups are recomputed from the order the presenter returned, then a fixed completion
		// notice is sent through the base sendPreparedMessage.
		updateButtonVisibility(orderInfo);
		sendPreparedMessage(buildNoticeMessage("您已确认完成订单，等待用户确认即可完成订单", 1, 2));
	}

	@Override
	public void onConfirmFinished() {
		getProgressDialog().dismiss();
	}

	@Override
	public void onOrderEvaluated(OrderInfoBean.DataBean orderInfo) {
		updateButtonVisibility(orderInfo);
		// The notice has empty text with arguments 4 and 3 and is sent straight through
		// ChatClient; both callbacks are empty, so the send result is ignored.
		ChatClient.getInstance().sendMessage(
				buildNoticeMessage("", 4, 3),
				new MessageSendCallback() {
					@Override
					public void onSendMessageSuccess(MyMessageResult myMessageResult) {

					}

					@Override
					public void onSendError(MyMessageResult result) {

					}
				}
		);

	}

	@Override
	public void onEvaluateFinished() {
		// The reply sheet may never have been built, hence the null check before dismissing it.
		if (replyDialog != null) {
			replyDialog.dismiss();
		}
		getProgressDialog().dismiss();
	}

	public void showConfirmDialog() {
		// Returns early so repeated taps do not stack several confirm dialogs.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			return;
		}
		confirmDialog = new AppCompatDialog(getContext());
		// Looks up the platform title divider by name and makes it transparent when the view
		// exists; a missing divider is skipped.
		int divierId = confirmDialog.getContext().getResources()
				.getIdentifier("android:id/titleDivider", null, null);
		View divider = confirmDialog.findViewById(divierId);
		if (divider != null) {
			divider.setBackgroundColor(Color.TRANSPARENT);
		}
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		float density = getResources().getDisplayMetrics().density;
		// The 300 is in dp, so at density 2.0 the dialog is 600 px wide; the width is written into
		// the window attributes after show().
		int width = (int) (300 * density);
		View content = getLayoutInflater().inflate(ChatResource.layout.dlg_confirm_end_order, null);
		confirmDialog.setContentView(content);

		content.findViewById(ChatResource.id.dlg_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		content.findViewById(ChatResource.id.dlg_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		content.findViewById(ChatResource.id.dlg_button_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog before the presenter call, and the progress dialog appears
				// only if cancelHistoryLoad returned true.
				confirmDialog.dismiss();
				if (((ChatOrderPresenter) getPresenter()).cancelHistoryLoad()) {
					getProgressDialog().show();
				}
			}
		});
		confirmDialog.show();
		Window window = confirmDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		window.setAttributes(params);
	}

	private BottomSheetDialog buildReplyDialog(ServiceOrderInfo.DataBean orderInfo) {
		// Builds a new sheet when none exists or its owner differs from the current activity. The
		// content is re-inflated on each call, so the input and counter start empty every time.
		if (replyDialog == null || replyDialog.getOwnerActivity() != getActivity()) {
			replyDialog = new BottomSheetDialog(getContext(), ChatResource.style.BottomSheetDialogEdit);
			replyDialog.setOwnerActivity(getActivity());
		}
		View content = getLayoutInflater().inflate(ChatResource.layout.include_chatting_fortuneteller_reply, null);
		replyDialog.setContentView(content);

		TextView userEvaluation = content.findViewById(ChatResource.id.user_evaluation);
		userEvaluation.setText(orderInfo.content);

		content.findViewById(ChatResource.id.close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyDialog.dismiss();
			}
		});

		final TextView countText = content.findViewById(ChatResource.id.text_count);
		countText.setText("0/200");
		final EditText replyText = content.findViewById(ChatResource.id.fortuneteller_reply);
		replyText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int size = TextUtils.isEmpty(s) ? 0 : s.length();
				// Example: typing "hello" sets the counter to "5/200".
				countText.setText(size + "/200");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		content.findViewById(ChatResource.id.reply_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String evaluation = replyText.getText().toString();
				// Empty text and text shorter than 3 characters only show a toast. Longer text
				// goes to the presenter's loadHistory, and the progress dialog shows if that
				// returns true.
				if (TextUtils.isEmpty(evaluation)) {
					ToastUtils.show("回复内容不能为空");
				} else if (evaluation.length() < 3) {
					ToastUtils.show("回复内容过短，至少输入3个字");
				} else if (((ChatOrderPresenter) getPresenter()).loadHistory(evaluation)) {
					getProgressDialog().show();
				}
			}
		});

		return replyDialog;
	}

	private BottomSheetDialog buildEvaluationDialog(ServiceOrderInfo.DataBean orderInfo) {
		// Unlike the reply sheet, this one uses the default style and only displays text.
		if (evaluationDialog == null || evaluationDialog.getOwnerActivity() != getActivity()) {
			evaluationDialog = new BottomSheetDialog(getContext());
			evaluationDialog.setOwnerActivity(getActivity());
		}
		View content = getLayoutInflater().inflate(ChatResource.layout.include_chatting_fortuneteller_evaluation, null);
		TextView userEvaluation = content.findViewById(ChatResource.id.evaluation_user_evaluate);
		TextView fortunetellerReply = content.findViewById(ChatResource.id.evaluation_fortuneteller_reply);
		evaluationDialog.setContentView(content);

		userEvaluation.setText(orderInfo.content);
		fortunetellerReply.setText(orderInfo.masterReply);

		return evaluationDialog;
	}

	protected void scrollToPosition(int receivedOrder) {
		// Writes the value into the presenter's cached order object in place, so later reads see
		// it. Nothing happens if no order has loaded yet.
		OrderInfoBean.DataBean orderInfo = ((ChatOrderPresenter) getPresenter()).getOrderInfo();
		if (orderInfo != null) {
			orderInfo.evaluation = receivedOrder;
			updateButtonVisibility(orderInfo);
		}
	}

	protected void setIsureorder(int isuReorder) {
		// Same in-place update as scrollToPosition, applied to isureorder.
		OrderInfoBean.DataBean orderInfo = ((ChatOrderPresenter) getPresenter()).getOrderInfo();
		if (orderInfo != null) {
			orderInfo.isureorder = isuReorder;
			updateButtonVisibility(orderInfo);
		}
	}

}
