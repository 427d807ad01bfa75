/*
 * Chat screen for the user side of an order, built on ChattingFragment with a CommentPresenter as
 * its presenter. updateViewState derives the visibility of the confirm, evaluate and evaluation
 * groups from the order fields and may also set the pay-time text. The evaluate option only
 * appears while the order is unevaluated and the current time is within 48 hours after effecttime.
 * Incoming notice messages patch the presenter's cached order info and re-run updateViewState.
 * Presenter calls that return true show the progress dialog, and the matching finished callbacks
 * dismiss it.
 */
package prinonia.nc.chat.ui.chat2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UserChattingFragment extends ChattingFragment implements CommentView {
	static final String TIME_PATTERN = "yy-MM-dd HH:mm";
	BottomSheetDialog evaluateDialog, evaluationDialog;

	private View confirmGroup, evaluateGroup, evaluationGroup;

	@Override
	protected FragmentLifecycle createPresenter() {
		return setupTouchBlock();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ChatResource.layout.frag_user_chatting, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The receive-order control is hidden for the user side from the start.
		receiveOrderText.setVisibility(View.GONE);

		confirmGroup = view.findViewById(ChatResource.id.confirm_group);
		view.findViewById(ChatResource.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog shows only when confirmOrder returns true, and
				// onConfirmFinished closes it.
				if (((CommentPresenter) getPresenter()).confirmOrder()) {
					getProgressDialog().show();
				}
			}
		});

		evaluateGroup = view.findViewById(ChatResource.id.evaluate_group);
		view.findViewById(ChatResource.id.evaluate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the input sheet directly, with no network call; the evaluation button
				// below loads the service order first.
				buildEvaluateDialog().show();
			}
		});

		evaluationGroup = view.findViewById(ChatResource.id.evaluation_group);
		view.findViewById(ChatResource.id.evaluation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CommentPresenter) getPresenter()).loadServiceOrder()) {
					getProgressDialog().show();
				}
			}
		});
	}

	@Override
	protected void onServiceOrderLoaded(OrderInfoBean.DataBean orderInfo) {
		super.onServiceOrderLoaded(orderInfo);
		updateViewState(orderInfo);
	}

	@Override
	public void onServiceOrderLoaded(ServiceOrderInfo.DataBean orderInfo) {
		// Unlike the fortuneteller side, the sheet opens whatever the evaluation value is.
		buildServiceOrderDialog(orderInfo).show();
	}

	@Override
	public void onServiceOrderFinished() {
		getProgressDialog().dismiss();
	}

	/**
	 * All groups are hidden first, so a null order leaves every group hidden. The pay-time text is
	 * set only for an unreceived order whose paystatus is the string "1"; otherwise timeText is
	 * left as it was.
	 */
	private void updateViewState(OrderInfoBean.DataBean orderInfo) {
		confirmGroup.setVisibility(View.GONE);
		evaluateGroup.setVisibility(View.GONE);
		evaluationGroup.setVisibility(View.GONE);
		if (orderInfo != null) {
			if (orderInfo.isureorder == 1 && isOrderEffective(orderInfo)) {
				confirmGroup.setVisibility(View.VISIBLE);
			}
			if (isEvaluable(orderInfo)) {
				evaluateGroup.setVisibility(View.VISIBLE);
			}
			if (orderInfo.evaluation == 2) {
				evaluationGroup.setVisibility(View.VISIBLE);
			}

			if (orderInfo.isreceive == 0 && "1".equals(orderInfo.paystatus)) {
				timeText.setText("付款时间：" + DateUtils.convertDateTime(TIME_PATTERN, orderInfo.paytime));
			}
		}
	}

	/**
	 * Both paths require evaluation 0 and an effecttime within the 48-hour window. Example:
	 * evaluation 0, isureorder 2 and effecttime 10 hours ago give true, while 50 hours ago gives
	 * false.
	 */
	private boolean isEvaluable(OrderInfoBean.DataBean orderInfo) {
		if (orderInfo != null) {
			if (orderInfo.evaluation == 0) {
				if (orderInfo.isureorder == 2 && startCountDown(orderInfo.effecttime)) {
					return true;
				}
				if (orderInfo.isPaid() && orderInfo.isreceive == 1 && !isOrderEffective(orderInfo)
						&& startCountDown(orderInfo.effecttime)) {
					return true;
				}
			}
		}
		return false;
	}

	// true while the current time is within 48 hours after the given time
	private boolean startCountDown(String effecttime) {
		try {
			// An effecttime that fails to parse returns false, which hides the evaluate option.
			return DateUtils.parseDateTime(effecttime) + DateUtils.hoursToMillis(48) > new Date().getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	protected CommentPresenter setupTouchBlock() {
		// Every getPresenter() cast to CommentPresenter in this class relies on this returning
		// that type.
		return new CommentPresenter(getContext().getApplicationContext(), getOrderId(), getUserId(), this);
	}

	@Override
	public void onOrderConfirmed(OrderInfoBean.DataBean orderInfo) {
		// The groups are recomputed first, then a fixed confirmation notice built with arguments 2
		// and 0 is sent.
		updateViewState(orderInfo);
		sendPreparedMessage(buildNoticeMessage("您已确认订单完成，咨询有效期内可继续提问", 2, 0));
	}

	@Override
	public void onConfirmFinished() {
		getProgressDialog().dismiss();

	}

	@Override
	public void onOrderEvaluated(OrderInfoBean.DataBean orderInfo) {
		updateViewState(orderInfo);
		// The notice has empty text with arguments 3 and 3; both callbacks are empty, so the send
		// result is ignored.
		ChatClient.getInstance().sendMessage(
				buildNoticeMessage("", 3, 3),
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
		getProgressDialog().dismiss();
		// The evaluate sheet may never have been built, hence the null check.
		if (evaluateDialog != null) {
			evaluateDialog.dismiss();
		}
	}

	@Override
	public void showPendingComment(OrderInfoBean.DataBean orderInfo) {

	}

	private BottomSheetDialog buildEvaluateDialog() {
		// Reuses the sheet only while its owner is the current activity, and re-inflates the
		// content so the input and counter start empty.
		if (evaluateDialog == null || evaluateDialog.getOwnerActivity() != getActivity()) {
			evaluateDialog = new BottomSheetDialog(getContext(), ChatResource.style.BottomSheetDialogEdit);
			evaluateDialog.setOwnerActivity(getActivity());
		}
		View content = getLayoutInflater().inflate(ChatResource.layout.include_chatting_user_evaluate, null);
		evaluateDialog.setContentView(content);

		content.findViewById(ChatResource.id.close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluateDialog.dismiss();
			}
		});

		final TextView countText = content.findViewById(ChatResource.id.text_count);
		countText.setText("0/200");
		final EditText evaluateText = content.findViewById(ChatResource.id.user_evaluate);
		evaluateText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int size = TextUtils.isEmpty(s) ? 0 : s.length();
				countText.setText(size + "/200");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		content.findViewById(ChatResource.id.evaluate_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String evaluation = evaluateText.getText().toString();
				// Empty text or text under 3 characters only shows a toast. Otherwise the
				// presenter's loadHistory receives the text, and the progress dialog shows if it
				// returns true.
				if (TextUtils.isEmpty(evaluation)) {
					ToastUtils.show("评价内容不能为空");
				} else if (evaluation.length() < 3) {
					ToastUtils.show("评价内容过短，至少输入3个字");
				} else if (((CommentPresenter) getPresenter()).loadHistory(evaluation)) {
					getProgressDialog().show();
				}
			}
		});

		return evaluateDialog;
	}

	private BottomSheetDialog buildServiceOrderDialog(ServiceOrderInfo.DataBean orderInfo) {
		// The read-only sheet shows the user's evaluation and the master's reply from the loaded
		// service order.
		if (evaluationDialog == null || evaluationDialog.getOwnerActivity() != getActivity()) {
			evaluationDialog = new BottomSheetDialog(getContext());
			evaluationDialog.setOwnerActivity(getActivity());
		}
		View content = getLayoutInflater().inflate(ChatResource.layout.include_chatting_user_evaluation, null);
		TextView userEvaluation = content.findViewById(ChatResource.id.evaluation_user_evaluate);
		TextView fortunetellerReply = content.findViewById(ChatResource.id.evaluation_fortuneteller_reply);
		evaluationDialog.setContentView(content);

		userEvaluation.setText(orderInfo.content);
		fortunetellerReply.setText(orderInfo.masterReply);

		return evaluationDialog;

	}

	@Override
	public void onReceive(MyMessageResult result) {
		// Types 0 and 1 are plain messages, type 2 is dispatched by showtype, and others are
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
		// Showtype 0 and 1 appear as messages here, whereas the fortuneteller side shows 0 and 2.
		// Showtype 2 carries order notices and 3 carries evaluation notices.
		switch (result.showtype) {
			case 0:
			case 1:
				handleReceivedMessage(result);
				break;
			case 2:
				handleNoticeType(result);
				break;
			case 3:
				handleEvaluationNotice(result);
			default:
				break;
		}
	}

	private void handleNoticeType(MyMessageResult result) {
		switch (result.noticetype) {
			case 1:
				// isureorder 1 makes the confirm group visible if the order is still effective.
				setIsureorder(1);
				break;
		}
	}

	private void handleEvaluationNotice(MyMessageResult result) {
		switch (result.noticetype) {
			case 4:
				// Evaluation 2 shows the evaluation group and hides the evaluate group, since
				// isEvaluable requires evaluation 0.
				scrollToPosition(2);
				break;
		}
	}

	protected void scrollToPosition(int i) {
		// Mutates the presenter's cached order in place and re-derives the view; nothing happens
		// before an order has loaded.
		OrderInfoBean.DataBean orderInfo = ((CommentPresenter) getPresenter()).getOrderInfo();
		if (orderInfo != null) {
			orderInfo.evaluation = i;
			updateViewState(orderInfo);
		}
	}

	protected void setIsureorder(int usersEvaluation) {
		// Same in-place update as scrollToPosition, applied to isureorder.
		OrderInfoBean.DataBean orderInfo = ((CommentPresenter) getPresenter()).getOrderInfo();
		if (orderInfo != null) {
			orderInfo.isureorder = usersEvaluation;
			updateViewState(orderInfo);
		}
	}

}
