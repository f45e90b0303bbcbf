/*
 * Paged list of supervision results. Each entry has branch and member names, a completion flag
 * held as a String, a time, a result and a source.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class SuperVisionResultBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<SuperVisionResultDataBean> dataList;

	public class SuperVisionResultDataBean {

		public String superviseBranchName;
		public String superviseMemberName;
		public String isComplete;
		public String showCreateTime;
		public String result;
		public String source;

	}
}
