/*
 * Bundles several statistics for one unit: a list of member records, a basic statistics object
 * with its own nested member and image paths, a member-count breakdown and a single
 * member-statistics object. Most values are strings, even counts; only maleCount and femaleCount
 * in the count breakdown are ints. Every nested class is non-static, so each instance depends on
 * an enclosing object.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class DatasCountArriesbean {
	public String level;
	public String msgContent;

	public ArrayList<PartyMemberInfoBean> partyMembers;

	public BasicStatisBean basicStatis;

	public PartyMemberCountStatisBean partyMemberCountStatis;

	public PartyMemberStatisBean partyMemberStatis;

	/**
	 * Basic figures such as population and farmlandArea are strings, so any arithmetic needs
	 * parsing first.
	 */
	public class BasicStatisBean {
		public String id;
		public String population;
		public String groupCount;
		public String isCarries;
		public String familyCount;
		public String industry;
		public String preArchives;
		public String farmlandArea;
		public String lastArchives;
		public String lastIncome;
		public String lastCoexist;
		public String runCondit;
		public String showCreateTime;

		/**
		 * Its own member record type, distinct from the top-level PartyMemberInfoBean list.
		 */
		public PartyMemberInfo partyMember;
		
		public ArrayList<String> detailImgPaths;

		/**
		 * Nested inside BasicStatisBean; creating one needs a BasicStatisBean, which needs a
		 * DatasCountArriesbean.
		 */
		public class PartyMemberInfo {
			public String idcard;
			public String name;
			public String phone;
			public String age;
			public String sex;
			public String payStateForYear;
			public String courseHoursForYear;
			public String todayHours;
			public String totalHours;
			public String nation;
			public String dist;
			public String orgDuties;
			public String isPunish;
			public String motto;
			public String showJoinPartyDate;
			public String roleDispayName;
			public String province;
			public String showOfficeDate;
			public String isFlow;
			public String isShuji;
			public String isJoinGroup;
			public String personRemark;
			public String workUnit;
			public String starCount;
			public String development;
			public String showCreateTime;
		}

	}

	public class PartyMemberCountStatisBean {
		public String id;
		public String partyMemberCount;
		/**
		 * maleCount and femaleCount are ints defaulting to 0, while the remaining counts are
		 * strings defaulting to null.
		 */
		public int maleCount;
		public String floatingCount ;
		public int femaleCount ;
		public String upper46to59Count ;
		public String belowJuniorCount ;
		public String highSchCount ;
		public String below35Count ;
		public String juniorCollege;
		public String midSchCount;
		public String poorCount;
		public String upper36to45Count ;
		public String upper60Count;
		public String showCreateTime;
	}
	
	
	
	/**
	 * Flat member-statistics record; many fields overlap PartyMemberInfo, but it adds photoPath,
	 * education, address, city and praise fields.
	 */
	public class PartyMemberStatisBean{
		public String name;
		public String phone;
		public String sex;
		public String age;
		public String idcard;
		
		public String photoPath;
		public String showOfficeDate;
		public String showJoinPartyDate;
		public String payStateForYear;
		public String todayHours;
		
		public String totalHours;
		public String courseHoursForYear;
		public String stage;
		public String totalPraiseCount;
		public String isJoinGroup;
		
		
		public String development;
		public String education;
		public String starCount;
		public String workUnit;
		public String address;
		
		public String id;
		public String city;
		public String isPraiseForToday;
		public String province;
		public String motto;
		
		public String roleDispayName;	
		public String personRemark;
		public String showCreateTime;
	}
	

}
