/*
 * Holds one chat message (sender avatar, nickname, text or image address, send time and image
 * size) and carries it between components as a Parcel and to and from JSON. The nested Gson
 * adapter, attached by the class annotation, writes each bean as a Base64-encoded JSON string
 * rather than a nested object. It reads back either that string form or a plain JSON object. The
 * static factories stamp the current time, and encode and decode do the Base64 work for the
 * adapter.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

@JsonAdapter(ChatContentBean.ChatContentSerializer.class)
public class ChatContentBean implements Parcelable {

    public String headImage; // 头像
    public String nickName; // 昵称
    public String message; // 消息
    /**
     * Holds System.currentTimeMillis() when the bean comes from the factories; beans built by Gson
     * or from a Parcel keep whatever value they carried.
     */
    public long time; // 发送消息的时间
    public int picW, picH; // 图片消息的宽,高

    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_IMAGE = 1;
    public static final int MESSAGE_TYPE_SYSTEM = 2;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other shifts every later field.
     */
    protected ChatContentBean(Parcel in) {
        headImage = in.readString();
        nickName = in.readString();
        message = in.readString();
        time = in.readLong();
        picW = in.readInt();
        picH = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headImage);
        dest.writeString(nickName);
        dest.writeString(message);
        dest.writeLong(time);
        dest.writeInt(picW);
        dest.writeInt(picH);
    }

    public static final Creator<ChatContentBean> CREATOR = new Creator<ChatContentBean>() {
        @Override
        public ChatContentBean createFromParcel(Parcel in) {
            return new ChatContentBean(in);
        }

        @Override
        public ChatContentBean[] newArray(int size) {
            return new ChatContentBean[size];
        }
    };

    public ChatContentBean(String headImage, String nickName, String message,
                           long time, int picW, int picH) {
        this.headImage = headImage;
        this.nickName = nickName;
        this.message = message;
        this.time = time;
        this.picW = picW;
        this.picH = picH;
    }

    /**
     * 创建普通消息体
     *
     * @param headImage 头像
     * @param nickName  昵称
     * @param message   消息
     * @return {@link ChatContentBean}
     */
    public static ChatContentBean newTextChatContent(String headImage, String nickName, String message) {
        // Text messages carry 0 for both picture dimensions.
        return new ChatContentBean(headImage, nickName, message, System.currentTimeMillis(), 0, 0);
    }

    /**
     * 创建图片消息
     *
     * @param headImage 头像
     * @param nickName  昵称
     * @param url       图片地址
     * @param w         图片宽
     * @param h         图片高
     * @return {@link ChatContentBean}
     */
    public static ChatContentBean newImageChatContent(String headImage, String nickName, String url, int w, int h) {
        // The image address goes into the message field, so message holds text or an address
        // depending on which factory built the bean.
        return new ChatContentBean(headImage, nickName, url, System.currentTimeMillis(), w, h);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ChatContentBean) {
            ChatContentBean bean = (ChatContentBean) o;
            // Compares all six fields, with null-safe checks for the strings, and matches hashCode
            // so equal beans behave as one key in hash-based collections.
            return time == bean.time
                    && picW == bean.picW
                    && picH == bean.picH
                    && (headImage != null ? headImage.equals(bean.headImage) : bean.headImage == null)
                    && (nickName != null ? nickName.equals(bean.nickName) : bean.nickName == null)
                    && (message != null ? message.equals(bean.message) : bean.message == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = headImage != null ? headImage.hashCode() : 0;
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + picW;
        result = 31 * result + picH;
        return result;
    }

    @Override
    public String toString() {
        return "ChatContentBean{" +
                "headImage='" + headImage + '\'' +
                ", nickName='" + nickName + '\'' +
                ", message='" + message + '\'' +
                ", time=" + time +
                ", picW=" + picW +
                ", picH=" + picH +
                '}';
    }

    public static String encode(String src) {
        // Null or empty input gives an empty string. Otherwise the bytes, in the platform default
        // charset, are encoded with Base64.DEFAULT, which wraps long output in line breaks.
        return TextUtils.isEmpty(src) ? "" : new String(Base64.encodeToString(src.getBytes(), Base64.DEFAULT));
    }

    public static String decode(String src) {
        // Reverses encode: it decodes Base64 text back to a string, and null or empty input gives
        // an empty string.
        return TextUtils.isEmpty(src) ? "" : new String(Base64.decode(src.getBytes(), Base64.DEFAULT));
    }

    /**
     * Because the bean's JsonAdapter annotation selects this class, every Gson instance uses it
     * for ChatContentBean without any registration.
     */
    public static class ChatContentSerializer implements JsonDeserializer<ChatContentBean>, JsonSerializer<ChatContentBean> {

        @Override
        public ChatContentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Stays null for JSON null, arrays, or a string that does not decode to an object. In
            // those cases deserialize returns a null bean instead of throwing.
            JsonObject asJsonObject = null;
            if (json.isJsonObject()) {
                asJsonObject = json.getAsJsonObject();
            } else if (json.isJsonNull()) {
            } else if (json.isJsonArray()) {
            } else if (json.isJsonPrimitive()) {
                // 序列化后的内容是 Base64 编码的 JSON 字符串
                Log.i("@@", "@@@@@@:" + "isJsonPrimitive");
                // String input is taken to be the form written by serialize: Base64 text that
                // decodes to a JSON object.
                String decode = decode(json.getAsString());
                Log.i("@@", "@@@@@@:" + decode);
                JsonElement parse = new JsonParser().parse(decode);
                if (null == parse) {
                } else if (parse.isJsonObject()) {
                    asJsonObject = parse.getAsJsonObject();
                    Log.i("@@", "@@@@@@:" + asJsonObject.toString());
                }
            }

            ChatContentBean bean = null;
            if (null != asJsonObject) {
                JsonElement element = asJsonObject.get("nickName");
                // A missing key or a JSON null gives a null string field.
                String nickName = null == element || element.isJsonNull() ? null : element.getAsString();
                element = asJsonObject.get("headImage");
                String headImage = null == element || element.isJsonNull() ? null : element.getAsString();
                element = asJsonObject.get("time");
                // A missing numeric key defaults to 0, the same as a bean built by
                // newTextChatContent has for the picture size.
                long time = null == element ? 0L : element.getAsLong();
                element = asJsonObject.get("message");
                String message = null == element || element.isJsonNull() ? null : element.getAsString();
                element = asJsonObject.get("picW");
                int picW = null == element ? 0 : element.getAsInt();
                element = asJsonObject.get("picH");
                int picH = null == element ? 0 : element.getAsInt();
                bean = new ChatContentBean(headImage, nickName, message, time, picW, picH);
            }
            return bean;
        }

        @Override
        public JsonElement serialize(ChatContentBean src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("nickName", src.nickName);
            jsonObject.addProperty("headImage", src.headImage);
            jsonObject.addProperty("time", src.time);
            jsonObject.addProperty("message", src.message);
            jsonObject.addProperty("picW", src.picW);
            jsonObject.addProperty("picH", src.picH);
            // Writes the fields as a JSON object, turns it into text, Base64-encodes the text and
            // emits it as a JSON string, so a containing object shows this field as one encoded
            // string.
            return new JsonPrimitive(encode(jsonObject.toString()));
        }
    }

}
