/*
 * Combines one exam's profile, with int score and counts, and a paged list of per-block success
 * and error counts with an isEnd string.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ExamStatisticalDetialBean {
	
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;
	
	public ExamProfileBean examProfile;
	
	public ArrayList<ExamStatisticalDetialListBean> dataList;
	
	
	
	/**
	 * 试卷综合
	 *
	 */
	public class ExamProfileBean{
		/**
		 * Counts and score are ints defaulting to 0; the id and names are strings.
		 */
		public String id ;
		public int bankCount ;
		public String partyMemberId;
		public String partyMemberName;
		public String partyBranchName;
		public int score;
		public int answerCount;
		public String photoPath;
	}


	/**
	 * 分块
	 *
	 */
	public class ExamStatisticalDetialListBean{
		public String isEnd;
		public int successCount;
		public String blankName;
		public int errorCount;
		
	}
}
