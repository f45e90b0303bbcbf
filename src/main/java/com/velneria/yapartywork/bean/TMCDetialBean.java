/*
 * Detail response for one meeting record held under threelessons. Its type is a nested
 * ThreelessonsType, and it carries lists of image and video paths.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class TMCDetialBean {

	public String level;
	public String msgContent;
	public TMCDetialDataBean threelessons;

	public class TMCDetialDataBean {

		public String id;
		public String showCreateTime;
		public String showBeginDate;
		public String partyMemberName;
		public String meetingPlace;
		public String title;
		public String content;
		/**
		 * toBeCount and toCount are Strings, so any arithmetic on them needs parsing first.
		 */
		public String toBeCount;
		public String toCount;
		public String noParticipant;
		public String partyBranchName;
		public ThreelessonsType threelessonsType;
		public String partyBranchId;
		public ArrayList<String> imgPaths;
		public ArrayList<String> videoPaths;


	}

	/**
	 * Declared separately from the same-named class in TMCListsBean, so the two types are not
	 * interchangeable.
	 */
	public class ThreelessonsType {

		public String id;
		public String showCreateTime;
		public String type;
		public String imgName;
		public String imgPath;
	}
}
