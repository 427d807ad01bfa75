/*
 * Parcelable result returned by the profile-completion screen: user id, sex, nickname, birthplace
 * and a nested UpdateUserInfo. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. CREATOR is what Android uses to rebuild the object.
 */
package com.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.UpdateUserInfo;

/**
 * 完善个人资料页返回的结果
 */
public class UpdateInfoResult implements Parcelable {
    public String userId;
    public String sex;
    public String nickname;
    public String birthplace;
    public UpdateUserInfo info;

    public UpdateInfoResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing only one side corrupts
     * every later field.
     */
    protected UpdateInfoResult(Parcel in) {
        userId = in.readString();
        sex = in.readString();
        nickname = in.readString();
        birthplace = in.readString();
        // Uses UpdateUserInfo's class loader so the nested Parcelable can be found when
        // unparcelling; a null info that was written comes back null.
        info = in.readParcelable(UpdateUserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(sex);
        dest.writeString(nickname);
        dest.writeString(birthplace);
        dest.writeParcelable(info, flags);
    }

    public static final Creator<UpdateInfoResult> CREATOR = new Creator<UpdateInfoResult>() {
        @Override
        public UpdateInfoResult createFromParcel(Parcel in) {
            return new UpdateInfoResult(in);
        }

        @Override
        public UpdateInfoResult[] newArray(int size) {
            return new UpdateInfoResult[size];
        }
    };
}
