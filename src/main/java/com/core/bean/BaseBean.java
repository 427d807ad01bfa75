/*
 * Common envelope for the response beans here: status code, message and success flag, with each
 * subclass adding its own data field. It is Parcelable. Subclasses that extend the parcel call
 * super first, so these three fields always come first.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseBean implements Parcelable {

    /*
    {
    "code": 200,
    "success": true,
    "message": "OK",
    "data": ...
    }
    */
    public int code;
    public String message;
    public boolean success;

    public BaseBean() {
    }

    protected BaseBean(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // The boolean is stored as a byte: 1 for true, 0 for false.
        success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
