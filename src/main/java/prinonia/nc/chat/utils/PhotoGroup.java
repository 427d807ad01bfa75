/*
 * Holds named groups of image files and the ordering used to list them newest first. PhotoGroup
 * and PhotoFile are both Parcelable, each writing and reading its fields in the same order. Both
 * compare by dateAdded so that Collections.sort puts larger values first. A group compares by its
 * first file, so its files must already be sorted newest first for group order to follow each
 * group's newest image.
 */
package prinonia.nc.chat.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroup implements Parcelable, Comparable<PhotoGroup> {

    public static final Parcelable.Creator<PhotoGroup> CREATOR = new Parcelable.Creator<PhotoGroup>() {
        @Override
        public PhotoGroup createFromParcel(Parcel source) {
            return new PhotoGroup(source);
        }

        @Override
        public PhotoGroup[] newArray(int size) {
            return new PhotoGroup[size];
        }
    };

    /**
     * Must be non-empty before compareTo or compareByTime is called, since both read element 0.
     */
    public List<PhotoFile> photoFiles;
    public String name;

    @Override
    public int compareTo(@NonNull PhotoGroup o) {
        return compareByTime(o);
    }

    /**
     * Reads photoFiles and then name, the order writeToParcel writes them.
     */
    protected PhotoGroup(Parcel parcel) {
        photoFiles = parcel.createTypedArrayList(PhotoFile.CREATOR);
        name = parcel.readString();
    }

    /**
     * Maps the sign of the long difference to -1, 0 or 1 instead of casting it to int, which could
     * drop high bits. Example: first files added at 200 here and 100 there give diff 100 and -1,
     * so this group sorts first.
     */
    public int compareByTime(@NonNull PhotoGroup o) {
        long diff = photoFiles.get(0).dateAdded - o.photoFiles.get(0).dateAdded;
        return diff > 0 ? -1 : diff < 0 ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(photoFiles);
        dest.writeString(name);
    }

    public PhotoGroup(String name) {
        // Starts with an empty mutable list that callers add files to.
        this(name, new ArrayList<PhotoFile>());
    }

    public PhotoGroup(String name, List<PhotoFile> files) {
        photoFiles = files;
        this.name = name;
    }

    /**
     * Concatenates files group by group in list order and keeps duplicates; an empty groups list
     * yields an empty list.
     */
    public static List<PhotoFile> flattenPhotos(List<PhotoGroup> groups) {
        List<PhotoFile> flatten = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).photoFiles.size(); j++) {
                flatten.add(groups.get(i).photoFiles.get(j));
            }
        }
        return flatten;
    }

    public static class PhotoFile implements Parcelable, Comparable<PhotoFile> {

        public static final Parcelable.Creator<PhotoFile> CREATOR = new Parcelable.Creator<PhotoFile>() {
            @Override
            public PhotoFile createFromParcel(Parcel source) {
                return new PhotoFile(source);
            }

            @Override
            public PhotoFile[] newArray(int size) {
                return new PhotoFile[size];
            }
        };

        @Override
        public int compareTo(@NonNull PhotoFile o) {
            return compareByTime(o);
        }

        /**
         * Equality and hash both use path alone, so files with the same path and different
         * dateAdded are equal; path must be non-null for hashCode.
         */
        @Override
        public int hashCode() {
            return this.path.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PhotoFile) {
                return ((PhotoFile) obj).path.equals(path);
            }
            // Objects that are not PhotoFile fall back to identity equality.
            return super.equals(obj);
        }

        public PhotoFile(String path, long dateAdded) {
            this.path = path;
            this.dateAdded = dateAdded;
        }

        protected PhotoFile(Parcel parcel) {
            path = parcel.readString();
            dateAdded = parcel.readLong();
        }

        /**
         * Same sign mapping as PhotoGroup.compareByTime: a larger dateAdded returns -1 and sorts
         * first.
         */
        public int compareByTime(@NonNull PhotoFile o) {
            long diff = dateAdded - o.dateAdded;
            return diff > 0 ? -1 : diff < 0 ? 1 : 0;
        }

        public String path;
        /**
         * Package-private, so outside this package it is visible only through the comparisons.
         */
        long dateAdded;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeLong(dateAdded);
        }
    }
}
