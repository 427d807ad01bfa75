/*
 * Classroom category response: data.records lists the categories, each with an id and title. Only
 * the record type is Parcelable, so a single category can go into an Intent or Bundle, but the
 * wrapper cannot.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassroomTypeBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<RecordBean> records;

        public static class RecordBean implements Parcelable {

            public String id;
            public String title;

            /**
             * Reads id, then title, the order writeToParcel writes them; a mismatch would swap the
             * two values.
             */
            protected RecordBean(Parcel in) {
                id = in.readString();
                title = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
                @Override
                public RecordBean createFromParcel(Parcel in) {
                    return new RecordBean(in);
                }

                @Override
                public RecordBean[] newArray(int size) {
                    return new RecordBean[size];
                }
            };
        }
    }
}
