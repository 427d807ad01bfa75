/*
 * Holds a system message's three text fields and converts them both for Android parcels and for
 * Gson. The class-level JsonAdapter makes Gson route every read and write of this type through the
 * nested serializer. That serializer writes the object as a JSON string holding Base64-encoded
 * JSON text, and reads either that form or a plain JSON object. The static encode and decode
 * helpers do the Base64 step for the serializer. The parcel constructor and writeToParcel share
 * one field order, and equals and hashCode cover the same three fields.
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

import java.lang.reflect.Type;

@com.google.gson.annotations.JsonAdapter(SystemMessageContentBean.ChatContentSerializer.class)
public class SystemMessageContentBean implements Parcelable {

    public String jumpCopyWrite;
    public String msg;
    public String target;

    public SystemMessageContentBean(String jumpCopyWrite, String msg, String target) {
        this.jumpCopyWrite = jumpCopyWrite;
        this.msg = msg;
        this.target = target;
    }

    /**
     * Reads jumpCopyWrite, msg and target in the same order writeToParcel writes them.
     */
    protected SystemMessageContentBean(Parcel in) {
        jumpCopyWrite = in.readString();
        msg = in.readString();
        target = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jumpCopyWrite);
        dest.writeString(msg);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemMessageContentBean> CREATOR = new Creator<SystemMessageContentBean>() {
        @Override
        public SystemMessageContentBean createFromParcel(Parcel in) {
            return new SystemMessageContentBean(in);
        }

        @Override
        public SystemMessageContentBean[] newArray(int size) {
            return new SystemMessageContentBean[size];
        }
    };

    /**
     * Turns the text's platform-default bytes into Base64. Null or empty input yields an empty
     * string rather than an exception.
     */
    public static String encode(String text) {
        return TextUtils.isEmpty(text) ? "" : Base64.encodeToString(text.getBytes(),
                Base64.DEFAULT);
    }

    /**
     * Reverses encode, turning Base64 text back into a string. Null or empty input yields an empty
     * string.
     */
    public static String decode(String text) {
        return TextUtils.isEmpty(text) ? "" : new String(Base64.decode(text.getBytes(),
                Base64.DEFAULT));
    }

    public static class ChatContentSerializer implements JsonDeserializer<SystemMessageContentBean>,
            JsonSerializer<SystemMessageContentBean> {
        @Override
        public SystemMessageContentBean deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) throws JsonParseException {
            // Stays null for JSON null, for arrays and for primitives that do not decode to an
            // object, so the method returns null for those inputs.
            JsonObject jsonObject = null;

            if (json.isJsonObject()) {
                jsonObject = json.getAsJsonObject();
            } else if (json.isJsonNull()) {
            } else if (json.isJsonArray()) {
            } else if (json.isJsonPrimitive()) { // a primitive holds the object as Base64-encoded JSON text
                Log.i("@@", "@@@@@@:isJsonPrimitive");
                // The primitive is the Base64 text produced by serialize, so it must be decoded
                // before it is parsed as JSON.
                String jsonString = decode(json.getAsString());
                Log.i("@@", "@@@@@@:" + jsonString);
                JsonElement element = new JsonParser().parse(jsonString);

                if (element != null && element.isJsonObject()) jsonObject = element.getAsJsonObject();
            }

            SystemMessageContentBean result = null;
            if (jsonObject != null) {
                JsonElement jsonJumpCopyWrite = jsonObject.get("jumpCopyWrite");
                // A missing key and an explicit JSON null both give a null field. A number such as
                // 3 comes back as the string "3".
                String jumpCopyWrite = jsonJumpCopyWrite == null || jsonJumpCopyWrite.isJsonNull() ? null : jsonJumpCopyWrite.getAsString();

                JsonElement jsonMsg = jsonObject.get("msg");
                String msg = jsonMsg == null || jsonMsg.isJsonNull() ? null : jsonMsg.getAsString();

                JsonElement jsonTarget = jsonObject.get("target");
                String target = jsonTarget == null || jsonTarget.isJsonNull() ? null : jsonTarget.getAsString();

                result = new SystemMessageContentBean(jumpCopyWrite,msg,target);
            }
            return result;
        }

        @Override
        public JsonElement serialize(SystemMessageContentBean src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // Builds the plain object first. Its text is then Base64-encoded and wrapped in a
            // string primitive, which is the shape deserialize decodes.
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("jumpCopyWrite", src.jumpCopyWrite);
            jsonObject.addProperty("msg", src.msg);
            jsonObject.addProperty("target", src.target);

            return new JsonPrimitive(encode(jsonObject.toString()));
        }
    }

    /**
     * Two messages are equal only when all three fields match, with null equal only to null. The
     * exact class must also match, so a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SystemMessageContentBean that = (SystemMessageContentBean) o;

        if (jumpCopyWrite != null ? !jumpCopyWrite.equals(that.jumpCopyWrite) : that.jumpCopyWrite != null)
            return false;
        if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
        return target != null ? target.equals(that.target) : that.target == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the multiplier 31. All-null fields give 0,
        // and equal objects always get equal codes.
        int result = jumpCopyWrite != null ? jumpCopyWrite.hashCode() : 0;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        return result;
    }
}
