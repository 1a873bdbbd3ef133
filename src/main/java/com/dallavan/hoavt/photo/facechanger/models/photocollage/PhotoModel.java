/*
 * Holds one photo's fields and carries them between components as a Parcelable. The parcel
 * constructor reads the three strings and the flag byte in exactly the order writeToParcel writes
 * them, so a new field must go at the same position in both. copy gives a separate object with the
 * same values.
 */
package com.dallavan.hoavt.photo.facechanger.models.photocollage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device photo: its file, folder and MediaStore orientation; hasContent once its thumbnail
 * has loaded.
 */
public class PhotoModel implements Parcelable {
    public String imgPath;
    public String folderName;
    public String orientation;
    public boolean hasContent;

    public PhotoModel() {
    }

    protected PhotoModel(Parcel in) {
        imgPath = in.readString();
        folderName = in.readString();
        orientation = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        hasContent = in.readByte() != 0;
    }

    /**
     * Strings are immutable, so the copy's fields can be reassigned without touching the original.
     */
    public PhotoModel copy() {
        PhotoModel copy = new PhotoModel();
        copy.imgPath = imgPath;
        copy.folderName = folderName;
        copy.orientation = orientation;
        copy.hasContent = hasContent;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(folderName);
        dest.writeString(orientation);
        dest.writeByte((byte) (hasContent ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
