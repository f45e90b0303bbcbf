/*
 * Holds a list of branch members whose records implement Parcelable. writeToParcel and the Parcel
 * constructor move the six fields in one fixed order, and CREATOR rebuilds records from that
 * stream.
 */
package com.velneria.yapartywork.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 支部成员
 */
public class BranchMemberBean {
    public String level;
    public String msgContent;
    public ArrayList<BranchMemberDataBean> dataList;

    public static class BranchMemberDataBean implements Parcelable {
        public String phone;
        public String photoPath;
        public String name;
        public int age;
        public String displayBirthday;
        public String partyPost;

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order here must match the Parcel constructor exactly; adding a field to one side only
         * misaligns every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.phone);
            dest.writeString(this.photoPath);
            dest.writeString(this.name);
            dest.writeInt(this.age);
            dest.writeString(this.displayBirthday);
            dest.writeString(this.partyPost);
        }

        /**
         * Leaves strings null and age 0.
         */
        public BranchMemberDataBean() {
        }

        protected BranchMemberDataBean(Parcel in) {
            this.phone = in.readString();
            this.photoPath = in.readString();
            this.name = in.readString();
            this.age = in.readInt();
            this.displayBirthday = in.readString();
            this.partyPost = in.readString();
        }

        /**
         * Android reads this static field by name to rebuild records; newArray returns an array
         * whose slots are all null.
         */
        public static final Creator<BranchMemberDataBean> CREATOR = new Creator<BranchMemberDataBean>() {
            @Override
            public BranchMemberDataBean createFromParcel(Parcel source) {
                return new BranchMemberDataBean(source);
            }

            @Override
            public BranchMemberDataBean[] newArray(int size) {
                return new BranchMemberDataBean[size];
            }
        };
    }

}
