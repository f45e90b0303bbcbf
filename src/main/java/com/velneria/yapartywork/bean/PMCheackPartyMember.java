/*
 * Holds the reply to a party-member check. It carries an outcome level and message, the branch the
 * check ran against, and a list of member records. The fields match the keys of a JSON-style
 * reply, as the sample values in the trailing comments show. The member record is Parcelable, so a
 * single record can be put into an Intent or Bundle and rebuilt in another component. Its
 * writeToParcel and Parcel constructor define one fixed-order layout that must change together.
 * The branch object is a plain holder with no parcel support.
 */
package com.velneria.yapartywork.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 检查党员信息
 */
public class PMCheackPartyMember
{
	
	/**
	 * level holds the outcome word ("success" in the sample) and msgContent holds the text to
	 * show. Both are plain strings, so callers compare them by value.
	 */
	public String level;// "success",
	public String msgContent;// "更新成功！",
	/**
	 * Stays null when the reply has no branch entry, so check it before dereferencing.
	 */
	public CurPartyBranchObj curPartyBranch;
	
	/**
	 * No initializer creates this list, so it is null rather than empty when the key is absent.
	 */
	public ArrayList<PartyMemberDataListBean> partyMembers;
	
	/**
	 * A non-static inner class, so an instance can only be created with an enclosing
	 * PMCheackPartyMember. It is filled from the reply and is never parcelled.
	 */
	public class CurPartyBranchObj
	{
		public String id;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
		/**
		 * Kept as the raw string sent; nothing in this code gives the value a meaning.
		 */
		public String type;// "ZHZZ_LY",
		public String groupId;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
		public String name;// "十二支部",
		public String phone;// "",
		public String address;
		public String zipCode;// "110001",
		public String showCreateTime;// "2019-05-07 09:36:22",
		
	}
	
	/**
	 * Static nested, so CREATOR can build it without an outer instance. Flags and codes are
	 * strings such as "0", "1" or "false". Only age, totalHours, courseHoursForYear, todayHours,
	 * totalPraiseCount and starCount are ints.
	 */
	public static class PartyMemberDataListBean implements Parcelable
	{
		public String orgType;// "",
		public String displayBirthday;
		public String phone;
		public String sex;// "女",
		/**
		 * development, stage, isPunish, isManager and the other codes are strings. Compare them
		 * with equals, for example "1".equals(isPunish), not with numeric checks.
		 */
		public String development;// "1",
		public String homeplaceCity;// "",
		public String homeplaceDist;// "",
		public String homeplaceProvince;// "",
		public String dist;// "",
		public String showCreateTime;// "2019-04-04 12:58:27",
		public String workUnit;// "IT部门",
		public String isPunish;// "1",
		public String isManager;// "0",
		public String isPraiseForToday;// "false",
		public String education;// "本科",
		public String stage;// "1",
		public String city;// "",
		public String photoPath;// "",
		public String id;// "ab09963bf9ae11e8a66b00163e064ad0",
		public String identity;// "在职",
		public String isPraise;// "false",
		public String name;
		/**
		 * As an int, a missing key leaves 0, so an age of 0 cannot be told apart from an absent
		 * one.
		 */
		public int age;// 26,
		public String province;// "",
		public String isFlow;// "0",
		public int totalHours;// 0,
		public int courseHoursForYear;// 0,
		public String roleDispayName;// "普通党员",
		public String idcard;
		public String orgDuties;// "开发组长",
		public String isJoinGroup;// "0",
		public String officeDate;// "2019-04-04",
		public int todayHours;// 0,
		public String majorPost;// "一类",
		/**
		 * Held as text such as "12.22", so any sum or comparison needs parsing first.
		 */
		public String partyDues;// "12.22",
		public String wages;// "1",
		public String nation;// "回族",
		public int totalPraiseCount;// 13,
		public String showJoinPartyDate;// "2014-12-04",
		public String address;// "",
		public String personRemark;// "",
		public int starCount;// 0,
		public String payStateForYear;// "0",
		public String showOfficeDate;// "2014年12月04日",
		public String motto;// "复刻版",
		public String isShuji;// "0",
		public String isPoor;// "0",
		public String occupation;// "建筑业；采矿业；制造业； "
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.orgType);
			dest.writeString(this.displayBirthday);
			dest.writeString(this.phone);
			dest.writeString(this.sex);
			dest.writeString(this.development);
			dest.writeString(this.homeplaceCity);
			dest.writeString(this.homeplaceDist);
			dest.writeString(this.homeplaceProvince);
			dest.writeString(this.dist);
			dest.writeString(this.showCreateTime);
			dest.writeString(this.workUnit);
			dest.writeString(this.isPunish);
			dest.writeString(this.isManager);
			dest.writeString(this.isPraiseForToday);
			dest.writeString(this.education);
			dest.writeString(this.stage);
			dest.writeString(this.city);
			dest.writeString(this.photoPath);
			dest.writeString(this.id);
			dest.writeString(this.identity);
			dest.writeString(this.isPraise);
			dest.writeString(this.name);
			// age is the first int in the stream. Reading it back with readString would throw
			// every later field out of step.
			dest.writeInt(this.age);
			dest.writeString(this.province);
			dest.writeString(this.isFlow);
			dest.writeInt(this.totalHours);
			dest.writeInt(this.courseHoursForYear);
			dest.writeString(this.roleDispayName);
			dest.writeString(this.idcard);
			dest.writeString(this.orgDuties);
			dest.writeString(this.isJoinGroup);
			dest.writeString(this.officeDate);
			dest.writeInt(this.todayHours);
			dest.writeString(this.majorPost);
			dest.writeString(this.partyDues);
			dest.writeString(this.wages);
			dest.writeString(this.nation);
			dest.writeInt(this.totalPraiseCount);
			dest.writeString(this.showJoinPartyDate);
			dest.writeString(this.address);
			dest.writeString(this.personRemark);
			dest.writeInt(this.starCount);
			dest.writeString(this.payStateForYear);
			dest.writeString(this.showOfficeDate);
			dest.writeString(this.motto);
			dest.writeString(this.isShuji);
			dest.writeString(this.isPoor);
			dest.writeString(this.occupation);
		}
		
		/**
		 * Leaves every String null and every int 0. It is used when a record is built outside a
		 * Parcel.
		 */
		public PartyMemberDataListBean() {
		}
		
		/**
		 * Mirrors writeToParcel position by position. A new field must be read here at the same
		 * place, and with the same type, as it is written.
		 */
		protected PartyMemberDataListBean(Parcel in) {
			this.orgType = in.readString();
			this.displayBirthday = in.readString();
			this.phone = in.readString();
			this.sex = in.readString();
			this.development = in.readString();
			this.homeplaceCity = in.readString();
			this.homeplaceDist = in.readString();
			this.homeplaceProvince = in.readString();
			this.dist = in.readString();
			this.showCreateTime = in.readString();
			this.workUnit = in.readString();
			this.isPunish = in.readString();
			this.isManager = in.readString();
			this.isPraiseForToday = in.readString();
			this.education = in.readString();
			this.stage = in.readString();
			this.city = in.readString();
			this.photoPath = in.readString();
			this.id = in.readString();
			this.identity = in.readString();
			this.isPraise = in.readString();
			this.name = in.readString();
			// readInt pairs with the writeInt for age; the other int fields follow the same rule.
			this.age = in.readInt();
			this.province = in.readString();
			this.isFlow = in.readString();
			this.totalHours = in.readInt();
			this.courseHoursForYear = in.readInt();
			this.roleDispayName = in.readString();
			this.idcard = in.readString();
			this.orgDuties = in.readString();
			this.isJoinGroup = in.readString();
			this.officeDate = in.readString();
			this.todayHours = in.readInt();
			this.majorPost = in.readString();
			this.partyDues = in.readString();
			this.wages = in.readString();
			this.nation = in.readString();
			this.totalPraiseCount = in.readInt();
			this.showJoinPartyDate = in.readString();
			this.address = in.readString();
			this.personRemark = in.readString();
			this.starCount = in.readInt();
			this.payStateForYear = in.readString();
			this.showOfficeDate = in.readString();
			this.motto = in.readString();
			this.isShuji = in.readString();
			this.isPoor = in.readString();
			this.occupation = in.readString();
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		/**
		 * Android looks up this field by the exact name CREATOR when it unparcels a record, for
		 * example through getParcelableExtra. Renaming it stops reconstruction.
		 */
		public static final Creator<PartyMemberDataListBean> CREATOR = new Creator<PartyMemberDataListBean>() {
			@Override
			public PartyMemberDataListBean createFromParcel(Parcel source) {
				return new PartyMemberDataListBean(source);
			}
			
			@Override
			public PartyMemberDataListBean[] newArray(int size) {
				// Returns an array of the requested size with every slot null; the caller fills
				// the slots.
				return new PartyMemberDataListBean[size];
			}
		};
		
	}
}
