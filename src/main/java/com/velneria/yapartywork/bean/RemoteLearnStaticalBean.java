/*
 * Paged list of per-member remote learning statistics, each row holding member and branch names,
 * ids, a photo path and two int values.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class RemoteLearnStaticalBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<RemoteLearnStaticalDataBean> dataList;

	public class RemoteLearnStaticalDataBean {

		public String id;
		public String showBeginTime;
		public String partyMemberName;
		public String partyBranchName;
		/**
		 * Both ints read as 0 when absent.
		 */
		public int demandHours;
		public int dateTime;
		public String photoPath;
		public String partyMemberId;

	}
}
