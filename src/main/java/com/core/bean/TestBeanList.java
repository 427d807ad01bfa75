/*
 * Wraps a list of strings so it can travel through an Android parcel, and builds sample lists of
 * numbered strings.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TestBeanList implements Parcelable {


    public List<String> data;

    public TestBeanList(List<String> data) {
        this.data = data;
    }

    protected TestBeanList(Parcel in) {
        // Rebuilds the strings written by writeStringList. A null list reads back as null.
        data = in.createStringArrayList();
    }

    public static final Creator<TestBeanList> CREATOR = new Creator<TestBeanList>() {
        @Override
        public TestBeanList createFromParcel(Parcel in) {
            return new TestBeanList(in);
        }

        @Override
        public TestBeanList[] newArray(int size) {
            return new TestBeanList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(data);
    }

    /**
     * Fills the list with the decimal strings 0 to count-1, so count 3 gives ["0","1","2"] and
     * count 0 gives an empty list. A negative count makes the ArrayList constructor throw.
     */
    public static TestBeanList newTestBeanList(int count){
        TestBeanList testBeanList = new TestBeanList(new ArrayList<String>(count));
        for (int i = 0; i < count; i++){
            testBeanList.data.add(String.valueOf(i));
        }
        return testBeanList;
    }
}
