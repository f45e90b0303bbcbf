/*
 * Paged list of vote entries. Each entry carries its title, branch, member and time window as
 * display strings, with two int counts.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class RecommendBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<RecommendListDataBean> dataList;

	public class RecommendListDataBean {

		public String id;
		public String showCreateTime;
		public String showBeginTime;
		public String showEndTime;
		public String title;
		public String voteBranchName;
		public String voteMemberName;
		/**
		 * Both counts are ints and read as 0 when absent, so a missing value cannot be told from a
		 * real zero.
		 */
		public int degreeCount;
		public int totalVoteCount;
		public String state;
		public ArrayList<String> videoPaths;
	}
}
