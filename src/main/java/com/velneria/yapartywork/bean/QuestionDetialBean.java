/*
 * Holds one question's detail response: the level and msgContent status pair, the question record
 * in problemWall, and its replies in echoWalls. Both nested record types are non-static inner
 * classes, so each instance is tied to an enclosing QuestionDetialBean.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class QuestionDetialBean {

	public String level;
	public String msgContent;
	public QuestionDetialDataBean problemWall;
	public ArrayList<EchoWallsDataBean> echoWalls;

	public class QuestionDetialDataBean {

		public String id;
		public String showCreateTime;
		public String quizMemberId;
		public String quizMemberName;
		public String questioner;
		public String quizBranchName;
		public String content;
		public String regionName;
		public String measures;
		public String satisfaction;
		public String personLiable;
		public String timeLimit;
		public String source;
		public String title;
		public String classify;
		/**
		 * A reference field, so it stays null when no list is set; check it before iterating.
		 */
		public ArrayList<String> imgPaths;
	}

	public class EchoWallsDataBean {

		public String id;
		public String replyBranchName;
		public String replyContent;
		public String replyMemberName;
		public String showCreateTime;
	}
}
