/*
 * A member profile that can travel between Android components as a Parcelable. Unlike the other
 * member types here, it keeps every scalar, counts included, as a String. It nests a Parcelable
 * PartyBranchBean. writeToParcel writes the strings in order, then the branch via writeParcelable,
 * then showPartyDuesEndDate. The Parcel constructor reads in that same order, so the two must
 * change together. PartyMemberInfoListBean carries lists of these profiles.
 */
package com.velneria.yapartywork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PartyMemberInfoBean implements Parcelable {

    public String orgType;
    public String phone;
    public String sex;
    public String development;
    public String showCreateTime;
    public String isPraiseForToday;
    public String education;
    public String stage;
    public String city;
    public String photoPath;
    public String id;
    public String identity;
    public String isPraise;
    public String isPoor;
    /**
     * roleNum appears in this member type and in none of the other member records shown here.
     */
    public String roleNum;
    public String workUnit;
    public String isPunish;
    public String name;
    /**
     * age, totalHours, courseHoursForYear, todayHours and starCount are Strings here.
     * Integer.parseInt throws NumberFormatException on a null or empty value, so guard before
     * parsing.
     */
    public String age;
    public String province;
    public String isFlow;
    public String totalHours;
    public String courseHoursForYear;
    public String roleDispayName;
    public String idcard;
    public String orgDuties;
    public String isJoinGroup;
    public String todayHours;
    public String nation;
    public String isShuji;
    public String showJoinPartyDate;
    public String personRemark;
    public String starCount;
    public String payStateForYear;
    public String showOfficeDate;
    public String motto;
    public String dist;
    public String displayBirthday;
    public String roleMarker;
    public String occupation;
    public String partyDues;
    public String majorPost;
    public String address;
    public String isManager;
    /**
     * May be null. writeParcelable then writes a null marker and readParcelable returns null, so a
     * missing branch survives a round trip.
     */
    public PartyBranchBean partyBranch;
    /**
     * Written and read last, after partyBranch. A field added before the branch write must also be
     * read before the branch read.
     */
    public String showPartyDuesEndDate;



    /**
     * Static, so its CREATOR works without an outer instance. Its eight strings are written and
     * read in matching order.
     */
    public static class PartyBranchBean implements Parcelable {
        /**
         * id : da1068c2d4414ab68a51a27196830e00
         * groupId : da1068c2d4414ab68a51a27196830e00
         * type : ZHZZ_ZY
         * name : 研发三部工会
         * showCreateTime : 2018-09-06 12:48:41
         */

        public String id;
        public String groupId;
        public String parentId;
        public String phone;
        public String address;
        public String showCreateTime;
        public String name;
        public String type;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.groupId);
            dest.writeString(this.parentId);
            dest.writeString(this.phone);
            dest.writeString(this.address);
            dest.writeString(this.showCreateTime);
            dest.writeString(this.name);
            dest.writeString(this.type);

        }

        public PartyBranchBean() {
        }

        /**
         * Must stay aligned with writeToParcel above. For example, swapping the phone and address
         * reads would swap those values after a round trip.
         */
        protected PartyBranchBean(Parcel in) {
            this.id = in.readString();
            this.groupId = in.readString();
            this.parentId = in.readString();
            this.phone = in.readString();
            this.address = in.readString();
            this.showCreateTime = in.readString();
            this.name = in.readString();
            this.type = in.readString();

        }

        /**
         * readParcelable in the outer constructor finds and uses this CREATOR to rebuild the
         * branch.
         */
        public static final Creator<PartyBranchBean> CREATOR = new Creator<PartyBranchBean>() {
            @Override
            public PartyBranchBean createFromParcel(Parcel source) {
                return new PartyBranchBean(source);
            }

            @Override
            public PartyBranchBean[] newArray(int size) {
                return new PartyBranchBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgType);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.development);
        dest.writeString(this.showCreateTime);
        dest.writeString(this.isPraiseForToday);
        dest.writeString(this.education);
        dest.writeString(this.stage);
        dest.writeString(this.city);
        dest.writeString(this.photoPath);
        dest.writeString(this.id);
        dest.writeString(this.identity);
        dest.writeString(this.isPraise);
        dest.writeString(this.isPoor);
        dest.writeString(this.roleNum);
        dest.writeString(this.workUnit);
        dest.writeString(this.isPunish);
        dest.writeString(this.name);
        dest.writeString(this.age);
        dest.writeString(this.province);
        dest.writeString(this.isFlow);
        dest.writeString(this.totalHours);
        dest.writeString(this.courseHoursForYear);
        dest.writeString(this.roleDispayName);
        dest.writeString(this.idcard);
        dest.writeString(this.orgDuties);
        dest.writeString(this.isJoinGroup);
        dest.writeString(this.todayHours);
        dest.writeString(this.nation);
        dest.writeString(this.isShuji);
        dest.writeString(this.showJoinPartyDate);
        dest.writeString(this.personRemark);
        dest.writeString(this.starCount);
        dest.writeString(this.payStateForYear);
        dest.writeString(this.showOfficeDate);
        dest.writeString(this.motto);
        dest.writeString(this.dist);
        dest.writeString(this.displayBirthday);
        dest.writeString(this.roleMarker);
        dest.writeString(this.occupation);
        dest.writeString(this.partyDues);
        dest.writeString(this.majorPost);
        dest.writeString(this.address);
        dest.writeString(this.isManager);
        // Passes flags on so the branch is written with the same flags as its container.
        dest.writeParcelable(this.partyBranch, flags);
        dest.writeString(this.showPartyDuesEndDate);
    }

    public PartyMemberInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected PartyMemberInfoBean(Parcel in) {
        this.orgType = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.development = in.readString();
        this.showCreateTime = in.readString();
        this.isPraiseForToday = in.readString();
        this.education = in.readString();
        this.stage = in.readString();
        this.city = in.readString();
        this.photoPath = in.readString();
        this.id = in.readString();
        this.identity = in.readString();
        this.isPraise = in.readString();
        this.isPoor = in.readString();
        this.roleNum = in.readString();
        this.workUnit = in.readString();
        this.isPunish = in.readString();
        this.name = in.readString();
        this.age = in.readString();
        this.province = in.readString();
        this.isFlow = in.readString();
        this.totalHours = in.readString();
        this.courseHoursForYear = in.readString();
        this.roleDispayName = in.readString();
        this.idcard = in.readString();
        this.orgDuties = in.readString();
        this.isJoinGroup = in.readString();
        this.todayHours = in.readString();
        this.nation = in.readString();
        this.isShuji = in.readString();
        this.showJoinPartyDate = in.readString();
        this.personRemark = in.readString();
        this.starCount = in.readString();
        this.payStateForYear = in.readString();
        this.showOfficeDate = in.readString();
        this.motto = in.readString();
        this.dist = in.readString();
        this.displayBirthday = in.readString();
        this.roleMarker = in.readString();
        this.occupation = in.readString();
        this.partyDues = in.readString();
        this.majorPost = in.readString();
        this.address = in.readString();
        this.isManager = in.readString();
        // The loader of PartyBranchBean resolves the class name that writeParcelable stored and
        // locates its CREATOR.
        this.partyBranch = in.readParcelable(PartyBranchBean.class.getClassLoader());
        // Read after the branch to match the write order.
        this.showPartyDuesEndDate = in.readString();
    }

    /**
     * The framework requires the exact name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<PartyMemberInfoBean> CREATOR = new Creator<PartyMemberInfoBean>() {
        @Override
        public PartyMemberInfoBean createFromParcel(Parcel source) {
            return new PartyMemberInfoBean(source);
        }

        @Override
        public PartyMemberInfoBean[] newArray(int size) {
            // Slots start null.
            return new PartyMemberInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
