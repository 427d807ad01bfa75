/*
 * Carries a login outcome (user id, token and registration bean) across Android component
 * boundaries by flattening it into a Parcel and rebuilding it through CREATOR.
 */
package com.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.RegisterResultBean;

public class LoginResult implements Parcelable {
    public String userId;
    public String token;
    public RegisterResultBean registerResult;
    public LoginResult() {
    }

    public LoginResult(String userId, String token, RegisterResultBean registerResult) {
        this.userId = userId;
        this.token = token;
        this.registerResult = registerResult;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would shift values into the wrong fields.
     */
    protected LoginResult(Parcel in) {
        userId = in.readString();
        token = in.readString();
        // The bean's own class loader is needed to locate its creator, and a null written by
        // writeParcelable comes back as null.
        registerResult = in.readParcelable(RegisterResultBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeParcelable(registerResult, flags);
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(in);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
