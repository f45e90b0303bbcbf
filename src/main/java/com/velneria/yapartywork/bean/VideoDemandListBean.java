/*
 * Paged video list. Each entry holds a title, snippet, image path, video path list and several int
 * counters.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoDemandListBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<VideoDemandListDataBean> dataList;

	public class VideoDemandListDataBean implements Serializable {

		public String id;
		public String showCreateTime;
		public String title;
		public String snippetInfo;
		public String imgPath;
		/**
		 * All six counters are ints and read as 0 when the response leaves them out.
		 */
		public int commentCount;
		public int successCommentCount;
		public int degreeCount;
		public int forwardCount;
		public int videoVisitCount;
		public int praiseCount;
		public ArrayList<String> videoPaths;
	}
}
