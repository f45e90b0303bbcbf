/*
 * Paged list of tips. Each entry nests the posting member's photo and name along with the owning
 * branch record.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class TipBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<TipDataBean> dataList;

	public class TipDataBean {

		public String id;
		public String showCreateTime;
		public String title;
		public String content;
		public String state;
		public PartyMemberObj partyMember;
		public BelongBranchBean belongBranch;
		public String imgName;
		/**
		 * Holds a list even though the name is singular, unlike the imgPaths lists in other beans.
		 */
		public ArrayList<String> imgPath;

	}

	public class PartyMemberObj {

		public String photoPath;
		public String name;
	}

	/**
	 * Separate from the other branch types in the package, such as the PartyMemberBean type that
	 * ReflectionsEntity uses.
	 */
	public class BelongBranchBean {

		public String id;
		public String showCreateTime;
		public String name;
		public String phone;
		public String parentId;
		public String address;

	}
}
