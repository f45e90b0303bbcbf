/*
 * Paged list of meeting summaries. Each entry nests a ThreelessonsType that describes its type
 * with name and image fields.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class TMCListsBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<TMCListDataBean> dataList;


	public class TMCListDataBean {

		public String id;
		public String showCreateTime;
		public String showBeginDate;
		public String partyMemberName;
		public String meetingPlace;
		public String title;
		public ThreelessonsType threelessonsType;
		public String partyBranchName;

	}

	/**
	 * Has the same fields as TMCDetialBean.ThreelessonsType but is a distinct type, so values
	 * cannot be assigned from one to the other.
	 */
	public class ThreelessonsType {

		public String id;
		public String showCreateTime;
		public String type;
		public String imgName;
		public String imgPath;

	}
}
