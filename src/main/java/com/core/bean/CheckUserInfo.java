/*
 * Carries the result of a user check: a BaseBean envelope, a boolean outcome and an optional user
 * profile. Data and UserInfo are parcelled field by field and nested through writeParcelable. The
 * order inside each writeToParcel must therefore mirror its Parcel constructor. Public
 * constructors let callers build the objects directly, and isMale and isFemale read the sex code.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckUserInfo extends BaseBean implements Parcelable {


    public Data data;

    public static class Data implements Parcelable {

        public boolean checkResult;
        public UserInfo userInfo;

        /**
         * userInfo may be null; it is then parcelled as a null marker and read back as null.
         */
        public Data(boolean checkResult, UserInfo userInfo) {
            this.checkResult = checkResult;
            this.userInfo = userInfo;
        }

        public static class UserInfo implements Parcelable {
            public String userId, mobileNo, nickName, headImage;
            /*
             性别 0 男 1女
            */
            public String sex;
            public String birthday, age, zodiac, realName;
            /*
            * 标记 0停留抢单 1强制抢单'
             */
            public int flag;
            public String birthPlace;
            public String address;


            public /*受单  0可接单 1不可接单'*/ int reciveOrder;

            /**
             * Stores each argument as given, with no validation; age and birthday stay strings.
             */
            public UserInfo(String userId, String mobileNo, String nickName,
                            String headImage, String sex, String birthday,
                            String age, String zodiac, String realName,
                            int flag, String birthPlace, String address, int reciveOrder) {
                this.userId = userId;
                this.mobileNo = mobileNo;
                this.nickName = nickName;
                this.headImage = headImage;
                this.sex = sex;
                this.birthday = birthday;
                this.age = age;
                this.zodiac = zodiac;
                this.realName = realName;
                this.flag = flag;
                this.birthPlace = birthPlace;
                this.address = address;
                this.reciveOrder = reciveOrder;
            }

            /**
             * Reads in the writeToParcel order. flag and reciveOrder are the only ints, and they
             * sit at fixed places among the strings.
             */
            protected UserInfo(Parcel in) {
                userId = in.readString();
                mobileNo = in.readString();
                nickName = in.readString();
                headImage = in.readString();
                sex = in.readString();
                birthday = in.readString();
                age = in.readString();
                zodiac = in.readString();
                realName = in.readString();
                flag = in.readInt();
                birthPlace = in.readString();
                address = in.readString();
                reciveOrder = in.readInt();
            }

            public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
                @Override
                public UserInfo createFromParcel(Parcel in) {
                    return new UserInfo(in);
                }

                @Override
                public UserInfo[] newArray(int size) {
                    return new UserInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userId);
                dest.writeString(mobileNo);
                dest.writeString(nickName);
                dest.writeString(headImage);
                dest.writeString(sex);
                dest.writeString(birthday);
                dest.writeString(age);
                dest.writeString(zodiac);
                dest.writeString(realName);
                dest.writeInt(flag);
                dest.writeString(birthPlace);
                dest.writeString(address);
                dest.writeInt(reciveOrder);
            }

            public boolean isMale() {
                // Only the exact string "0" counts here. Null or any other code makes both isMale
                // and isFemale return false.
                return "0".equals(sex);
            }

            public boolean isFemale() {
                return "1".equals(sex);
            }
        }

        protected Data(Parcel in) {
            // The boolean travels as one byte: 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            checkResult = in.readByte() != 0;
            userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (checkResult ? 1 : 0));
            dest.writeParcelable(userInfo, flags);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * The base fields come first, because writeToParcel calls super.writeToParcel before writing
     * data.
     */
    protected CheckUserInfo(Parcel in) {
        super(in);
        data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Gives Gson and callers a no-argument constructor; data stays null until it is set.
     */
    public CheckUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<CheckUserInfo> CREATOR = new Creator<CheckUserInfo>() {
        @Override
        public CheckUserInfo createFromParcel(Parcel in) {
            return new CheckUserInfo(in);
        }

        @Override
        public CheckUserInfo[] newArray(int size) {
            return new CheckUserInfo[size];
        }
    };
}
