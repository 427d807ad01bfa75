/*
 * Holds the three string parameters attached to a system notice and converts them for Android
 * parcels and for Gson. The JsonAdapter annotation sends all Gson conversion of this type through
 * the nested serializer. That serializer writes the object as a JSON string containing the
 * object's JSON text, and reads either a plain object or such a string. Unlike the message bean's
 * serializer, it has no Base64 step. The parcel constructor and writeToParcel share the order id,
 * flag, typeId.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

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

@com.google.gson.annotations.JsonAdapter(SystemNoticeParamBean.ChatContentSerializer.class)
public class SystemNoticeParamBean implements Parcelable {

    public String id;
    public String flag;
    public String typeId;

    /**
     * Used by deserialize. Any argument may be null.
     */
    public SystemNoticeParamBean(String id, String flag, String typeId) {
        this.id = id;
        this.flag = flag;
        this.typeId = typeId;
    }

    protected SystemNoticeParamBean(Parcel in) {
        id = in.readString();
        flag = in.readString();
        typeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(flag);
        dest.writeString(typeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemNoticeParamBean> CREATOR = new Creator<SystemNoticeParamBean>() {
        @Override
        public SystemNoticeParamBean createFromParcel(Parcel in) {
            return new SystemNoticeParamBean(in);
        }

        @Override
        public SystemNoticeParamBean[] newArray(int size) {
            return new SystemNoticeParamBean[size];
        }
    };

    public static class ChatContentSerializer implements JsonDeserializer<SystemNoticeParamBean>,
            JsonSerializer<SystemNoticeParamBean> {
        @Override
        public SystemNoticeParamBean deserialize(JsonElement json, Type typeOfT,
                                                 JsonDeserializationContext context) throws JsonParseException {
            // Remains null for JSON null, for arrays and for strings whose text is not an object,
            // so those inputs deserialize to null.
            JsonObject jsonObject = null;

            if (json.isJsonObject()) {
                jsonObject = json.getAsJsonObject();
            } else if (json.isJsonNull()) {
            } else if (json.isJsonArray()) {
            } else if (json.isJsonPrimitive()) { // a primitive holds the object as JSON text
                // The primitive carries the JSON text written by serialize, for example the string
                // {"id":"7","flag":"1","typeId":"2"}.
                String jsonString = json.getAsString();
                JsonElement element = new JsonParser().parse(jsonString);

                if (element != null && element.isJsonObject()) jsonObject = element.getAsJsonObject();
            }

            SystemNoticeParamBean result = null;
            if (jsonObject != null) {
                JsonElement jsonId = jsonObject.get("id");
                // Missing keys and JSON nulls both give null. A numeric id such as 7 becomes "7".
                String id = jsonId == null || jsonId.isJsonNull() ? null : jsonId.getAsString();

                JsonElement jsonFlag = jsonObject.get("flag");
                String flag = jsonFlag == null || jsonFlag.isJsonNull() ? null : jsonFlag.getAsString();

                JsonElement jsonTypeId = jsonObject.get("typeId");
                String typeId = jsonTypeId == null || jsonTypeId.isJsonNull() ? null : jsonTypeId.getAsString();

                result = new SystemNoticeParamBean(id,flag,typeId);
            }
            return result;
        }

        @Override
        public JsonElement serialize(SystemNoticeParamBean src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // The object is built and then turned into text, so the result is a string primitive
            // rather than a nested object. deserialize handles both shapes.
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("id", src.id);
            jsonObject.addProperty("flag", src.flag);
            jsonObject.addProperty("typeId", src.typeId);

            return new JsonPrimitive(jsonObject.toString());
        }
    }
}
