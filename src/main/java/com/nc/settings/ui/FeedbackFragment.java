/*
 * Feedback screen. createContentView sets the title, inflates the layout and wires the submit
 * button to submitFeedback. Empty input shows a prompt toast and keeps the screen open; any other
 * input shows a success toast and finishes the host activity.
 */
package com.nc.settings.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.ToastUtils;
import com.nc.settings.R;

public class FeedbackFragment extends BaseSettingsFragment {
  private EditText feedbackInput;

  @Override public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    setTitle("意见与反馈");
    View view = inflater.inflate(R.layout.frag_feedback, container, false);
    bindViews(view);
    return view;
  }

  private void bindViews(View view) {
    feedbackInput = (EditText) view.findViewById(R.id.editContent);
    TextView submitButton = (TextView) view.findViewById(R.id.tvConfirm);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        submitFeedback();
      }
    });
  }

  private void submitFeedback() {
    String content = feedbackInput.getText().toString();
    // TextUtils.isEmpty is true only for null or zero-length text, so whitespace-only input counts
    // as content.
    if (TextUtils.isEmpty(content)) {
      ToastUtils.show("请输入你的意见或反馈");
    } else {
      ToastUtils.show("提交成功");
      // When the host is SettingsActivity, this goes through its finish override, which attaches a
      // result only if modifyType is non-zero.
      getActivity().finish();
    }
  }
}
