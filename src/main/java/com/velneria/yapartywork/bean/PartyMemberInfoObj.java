/*
 * Another current-member reply, fuller than PartyMemberBean. Besides status, rank and unread
 * counts, it carries transferred committee and work-committee records and a learning profile. The
 * member's branch refers to committee, total-branch and work-committee holders declared at the
 * outer level, so those types are shared across the nested classes. Region objects follow the same
 * chain pattern as in PartyMemberBean. Nothing here has behavior.
 */
package com.velneria.yapartywork.bean;

public class PartyMemberInfoObj {


	public String level;// "success",
	public String msgContent;// "用户的权限发生转变,需要重新登陆！",
	/**
	 * An int, so it is 0 when the key is absent.
	 */
	public int rank;// 1,
	public PartyMemberObj curPartyMember;
	public String resourceCtx;// "/party-union",
	public String topLayerPartyCommitteeId;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
	public String topLayerPartyWorkCommitteeId;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
	/**
	 * transPartyCommittee and transPartyWorkCommit are top-level fields. They are filled
	 * separately from the committee reached through curPartyMember.partyBranch.
	 */
	public TransPartyCommitteeData transPartyCommittee;
	public TransPartyWorkCommitData transPartyWorkCommit;
	/**
	 * The profile's hour counts are long, while PartyMemberObj.totalHours and todayHours are int.
	 * hourAndMinute arrives as a preformatted string.
	 */
	public LearningProfileBean learningProfile;
	public int unreadMsgCount;// 0,
	public int unreadTaskCount;// 0

	/**
	 * A non-static inner class, so creating one requires an enclosing PartyMemberInfoObj. Its
	 * branch points at holder types declared in that outer class.
	 */
	public class PartyMemberObj {
		public String id;// "ab09963bf9ae11e8a66b00163e064ad0",
		public String orgType;// "",
		public String name;
		public String development;// "3",
		public String sex;// "男",
		/**
		 * The int fields age, starCount, totalPraiseCount, totalHours, todayHours and
		 * courseHoursForYear default to 0 when missing.
		 */
		public int age;// 50,
		public String homeplaceProvince;// "",
		public PartyBranchObj partyBranch;
		public OrgMinistryObj orgMinistry;
		/**
		 * 民族
		 */
		public String nation;// "",
		/**
		 * 个人备注
		 */
		public String personRemark;// "",
		public String motto;// "111111111",
		public String idcard;// "",
		public String orgDuties;// "",
		public String identity;
		public String stage;// "1",
		public String majorPost;// "无",
		public String phone;
		public String partyDues;// "无",
		public String education;// "kk",
		public int starCount;// 0,
		public String isPraise;// "false",
		public String isPraiseForToday;
		public String showCreateTime;// "2018-06-27 12:29:50",
		public int totalPraiseCount;// 3,
		public String occupation;// "k",
		public String province;// "",
		public String dist;// "",
		public String homeplaceDist;
		public String city;// "",
		public String homeplaceCity;
		/**
		 * countyRegion and cityRegion are declared here, while townRegion appears further down.
		 * All three use the same field layout.
		 */
		public CountyRegionObj countyRegion;
		public CityRegionObj cityRegion;
		public int totalHours;// 155,
		public int todayHours;// 9,
		/**
		 * 缴纳状况:true 已缴纳(绿色)，false 未缴纳(灰色)
		 */
		public String payStateForYear;// "0",
		public int courseHoursForYear;// 104,
		public String photoPath;
		public String showJoinPartyDate;// "2007年7月13日",
		public String showOfficeDate;// "2011年12月16日",
		public String displayBirthday;
		/**
		 * isPunish, isFlow, isJoinGroup, isShuji and isPoor are string flags, "1" in the samples.
		 * Compare them with equals.
		 */
		public String isPunish;// "1",
		public String roleDispayName;
		public TownRegionObj townRegion;
		public String wages;// "1",
		public String workUnit;
		public String isFlow;// "1",
		public String address;// "",
		public String isJoinGroup;// "1",
		public String officeDate;// "",

		/**
		 * 是否是支部管理员
		 */
		public String isShuji;// "1"
		/**
		 * 是否是贫困党员
		 */
		public String isPoor;// "1"

		/**
		 * level is kept as a string, "2" in the sample.
		 */
		public class OrgMinistryObj {
			public String id;// "1bf5c8b6a94b410aa6f8b0e3353d0fd7",
			public String parentId;// "f36334c8954043909c5cfdc28966ff4c",
			public String name;// "人力资源部",
			public String level;// "2",
			public String showCreateTime;// "2018-03-26 16:50:25",
		}

		/**
		 * Reached only through PartyBranchObj.company among the fields shown.
		 */
		public class CompanyObj {
			public String id;// "24ba2fa96d15401080c1484f95557f21",
			public String name;
			public String phone;
			public String address;
			public String showCreateTime;// "2018-06-28 06:46:37"

		}

		public class CityRegionObj {
			public String id;// "8eac2474393aa959417f5cc768f82a92",
			public String parentId;// "e1b1ffb57ea2596476decd4ccc0972ec",
			public String name;// "市",
			public String level;// "3",
			public String regionChain;// "fed3bd518dcc4bf50964b5ea6a7d3be9__b1bed08c4f6276efbf8169c31b9df536__e1b1ffb57ea2596476decd4ccc0972ec__8eac2474393aa959417f5cc768f82a92",
			public String parent;// "e1b1ffb57ea2596476decd4ccc0972ec",
			public String showCreateTime;// "2018-06-03 12:11:23",
		}

		public class CountyRegionObj {
			public String id;// "6ef81fd153ce045928e68955e7d7fdb4",
			public String parentId;// "8eac2474393aa959417f5cc768f82a92",
			public String name;// "区",
			public String level;// "4",
			public String regionChain;// "fed3bd518dcc4bf50964b5ea6a7d3be9__b1bed08c4f6276efbf8169c31b9df536__e1b1ffb57ea2596476decd4ccc0972ec__8eac2474393aa959417f5cc768f82a92__6ef81fd153ce045928e68955e7d7fdb4",
			public String parent;// "8eac2474393aa959417f5cc768f82a92",
			public String showCreateTime;// "2018-07-03 16:25:03",
		}

		public class TownRegionObj {
			public String id;// "37fc8a01dcb034aa3b8232df213ff3ad",
			public String parentId;// "6ef81fd153ce045928e68955e7d7fdb4",
			public String name;// "葛牌镇",
			public String level;// "5",
			public String regionChain;// "fed3bd518dcc4bf50964b5ea6a7d3be9__b1bed08c4f6276efbf8169c31b9df536__e1b1ffb57ea2596476decd4ccc0972ec__8eac2474393aa959417f5cc768f82a92__6ef81fd153ce045928e68955e7d7fdb4__37fc8a01dcb034aa3b8232df213ff3ad",
			public String parent;// "6ef81fd153ce045928e68955e7d7fdb4",
			public String showCreateTime;// "2018-07-03 16:25:52",
		}

		/**
		 * partyCommittee, partyTotalBranch and partyWorkCommit point at the outer classes below.
		 * partyTotalBranch has its own partyCommittee, so the committee can be reached along two
		 * paths.
		 */
		public class PartyBranchObj {

			public String id;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
			public CompanyObj company;
			public String groupId;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
			public String name;// "十二支部",
			public String type;// "ZHZZ_LY",
			public String address;
			public String phone;
			public String parentId; // "",
			public PartyCommitteeBean partyCommittee;
			public PartyTotalBranchBean partyTotalBranch;
			public PartyWorkCommitBean partyWorkCommit;
			public String showCreateTime;

		}

	}

	/**
	 * The total-branch level, which links to its committee and carries a parentId.
	 */
	public class PartyTotalBranchBean {

		public String id;// "f36334c8954043909c5cfdc28966ff4c",
		public String name;// "第五总支",
		public PartyCommitteeBean partyCommittee;
		public String phone;// "",
		public String address;// "",
		public String showCreateTime;// "2018-03-26 16:51:41",
		public String parentId; // ""

	}

	public class PartyCommitteeBean {

		public String id;// "4e314a2d16244137ae4c8e8f7d07cc6c",
		public String name;
		public PartyWorkCommitBean partyWorkCommit;
		public String phone;
		public String address;
		public String showCreateTime;// "2018-07-18 11:51:17"

	}

	/**
	 * In the sample, the id is the committee's id with a __WORK suffix. Nothing in this code
	 * enforces that.
	 */
	public class PartyWorkCommitBean {

		public String id;// "4e314a2d16244137ae4c8e8f7d07cc6c__WORK",
		public String name;
		public String phone;
		public String address;
		public String showCreateTime;// "2018-07-18 11:51:17"

	}

	/**
	 * Like PartyCommitteeBean, but with a parentId and no work-committee link.
	 */
	public class TransPartyCommitteeData {
		public String id;// "4e314a2d16244137ae4c8e8f7d07cc6c",
		public String name;
		public String parentId;// "",
		public String phone;
		public String address;
		public String showCreateTime;// "2018-07-18 11:51:17"

	}

	public class TransPartyWorkCommitData {

		public String id;// "4e314a2d16244137ae4c8e8f7d07cc6c__WORK",
		public String name;
		public String parentId;// ""
		public String phone;
		public String address;
		public String showCreateTime;// "2018-07-18 11:51:17"

	}

	/**
	 * Totals for the learning record, kept apart from the member's own hour fields.
	 */
	public class LearningProfileBean {
		public long todayHours;
		public long totalHours;
		public String hourAndMinute;
	}
}
