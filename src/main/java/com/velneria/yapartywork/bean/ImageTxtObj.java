/*
 * Holds a text and an image value that Android can pass through a Parcel. writeToParcel and the
 * Parcel constructor must handle fields in the same order.
 */
package com.velneria.yapartywork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageTxtObj implements Parcelable {
    public String txt;
    public int image;
    public int score;                  //摇奖积分，默认使用

    public static final Parcelable.Creator<ImageTxtObj> CREATOR = new Parcelable.Creator<ImageTxtObj>() {
        @Override
        public ImageTxtObj createFromParcel(Parcel source) {
            return new ImageTxtObj(source);
        }

        @Override
        public ImageTxtObj[] newArray(int size) {
            return new ImageTxtObj[size];
        }
    };

    public ImageTxtObj() {
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only txt and image are written, txt first; the constructor below reads them back in that
        // order.
        dest.writeString(this.txt);
        dest.writeInt(this.image);
    }

    protected ImageTxtObj(Parcel in) {
        this.txt = in.readString();
        this.image = in.readInt();
    }
}
