/*
 * One chat entry: sender identity and avatar, an int newsType, and a nested news object describing
 * the shared item, including voice fields.
 */
package com.velneria.yapartywork.bean;

public class ChatUserDataBean {
	public String userName;
	public String duration;
	public String userId;
	public int newsType;
	public String userAvatar;
	public NewsDataBean news;

	public class NewsDataBean {
		public String id;
		/**
		 * imgPaths and videoPaths are single strings here, unlike the list-typed path fields in
		 * ActivitisDetialBean.
		 */
		public String imgPaths;
		public String forwardCount;
		public String branchName;
		public String showCreateTime;
		public String imgPath;
		public String partyMemberName;
		public String mobileHtmlPath;
		public String typeName;
		public String degreeCount;
		public String videoPaths;
		public String snippetInfo;
		public String title;
		public String praiseCount;
		public String label;
		public String notifyType;
		public String activityID;
		public String voiceRealName;
		public String voiceName;
		public String voicePath;
		public int voiceDuration;
	}
}
