/*
 * Paged list of wall questions. currentPageObj holds the paging state and dataList holds the
 * entries. Each entry carries reply fields (echoWallBranchName, echoWallReplyContent) beside its
 * question fields instead of a nested reply list.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class QuestionWallBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<QuestionWallDataBean> dataList;

	/**
	 * Non-static inner class, so instances exist only through a QuestionWallBean instance.
	 */
	public class QuestionWallDataBean {

		public String id;
		public String showCreateTime;
		public String showEchoWallReplyTime;
		public String quizMemberId;
		public String quizMemberName;
		public String quizBranchName;
		public String classify;
		public String title;
		public String content;
		public String satisfaction;
		public String echoWallBranchName;
		public String echoWallReplyContent;
		public ArrayList<String> imgPaths;
	}
}
