/*
 * Wraps one string so it can be passed in a Parcel: writeToParcel writes text, and CREATOR
 * rebuilds the object through the Parcel constructor, which must read fields in the same order
 * they were written.
 */
package com.nc.fortuneteller;

import android.os.Parcel;
import android.os.Parcelable;

public class TestBean implements Parcelable {

    public String text;

    public TestBean(String text) {
        this.text = text;
    }

    protected TestBean(Parcel in) {
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<TestBean> CREATOR = new Creator<TestBean>() {
        @Override
        public TestBean createFromParcel(Parcel in) {
            return new TestBean(in);
        }

        @Override
        public TestBean[] newArray(int size) {
            return new TestBean[size];
        }
    };
}
