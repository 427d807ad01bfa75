/*
 * Holds one chat entry: its text, a send type, an optional ChatContentBean, a state and an unread
 * count. It implements Parcelable so entries can be put into a Bundle or Intent. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, since a Parcel
 * has no field names.
 */
package prinonia.nc.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.ChatContentBean;

public class ChattingContent implements Parcelable {
  public static final int TYPE_UNKNOWN = -1;
  public static final int TYPE_TEXT = 0;
  public final static int TYPE_IMAGE = 1;

  public String content;
  public int sendType;
  public ChatContentBean contentBean;

  public int state;
  public int unread;

  public ChattingContent(String content, int sendType, ChatContentBean contentBean, int state, int unread) {
    this.content = content;
    this.sendType = sendType;
    this.contentBean = contentBean;
    this.state = state;
    this.unread = unread;
  }

  public static final String notice = "用户已确认，订单完成！服务费用将于1小时内存入您的平台账号中";


  /**
   * Reads content, sendType, contentBean, state and unread in the write order; adding or
   * reordering a field means changing both methods together.
   */
  protected ChattingContent(Parcel in) {
    content = in.readString();
    sendType = in.readInt();
    // The class loader of ChatContentBean lets the nested Parcelable be resolved; a null bean
    // written by writeParcelable is read back as null.
    contentBean = in.readParcelable(ChatContentBean.class.getClassLoader());
    state = in.readInt();
    unread = in.readInt();

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(content);
    dest.writeInt(sendType);
    dest.writeParcelable(contentBean, flags);
    dest.writeInt(state);
    dest.writeInt(unread);

  }

  @Override
  public int describeContents() {
    // Returns 0 because no field carries a file descriptor.
    return 0;
  }

  /**
   * Android looks up this static CREATOR by name to rebuild entries and arrays of entries from a
   * Parcel.
   */
  public static final Creator<ChattingContent> CREATOR = new Creator<ChattingContent>() {
    @Override
    public ChattingContent createFromParcel(Parcel in) {
      return new ChattingContent(in);
    }

    @Override
    public ChattingContent[] newArray(int size) {
      return new ChattingContent[size];
    }
  };
}
