/*
 * Shows a fixed contact id inside a text message. A button copies that id to the clipboard and a
 * toast reports whether the copy worked.
 */
package prinonia.nc.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.utils.ToastUtils;

import prinonia.nc.chat.ChatResource;

public class ChatTempFragment extends BaseFragment {
  /**
   * One constant feeds both the shown text and the copied clip, so the two always match.
   */
  static final String contactId = "demo_wechat01";

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(ChatResource.layout.frag_chat_temp, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView textView = view.findViewById(ChatResource.id.txt);
    String txt = "请添加微信" + contactId + "，进行在线咨询沟通";
    textView.setText(txt);
    view.findViewById(ChatResource.id.copy)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // getSystemService can return null, and that case takes the failure toast instead of
            // copying.
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clipboard) {
              // "Label" is only the clip's description; the copied text is contactId alone,
              // without the surrounding message.
              ClipData clip = ClipData.newPlainText("Label", contactId);
              clipboard.setPrimaryClip(clip);
              ToastUtils.show("复制微信号成功");
            } else {
              ToastUtils.show("复制微信号失败");
            }
          }
        });
  }
}
