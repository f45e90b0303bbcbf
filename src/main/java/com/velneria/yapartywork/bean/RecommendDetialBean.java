/*
 * Detail response for one vote. activityVote holds the vote itself and voteOption lists its
 * choices. myVotedOptionId and isCanVote give the caller's own voting state.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class RecommendDetialBean {

	public String level;
	public String msgContent;
	public String myVotedOptionId;
	public ActivityVoteDataBean activityVote;
	public ArrayList<VoteOptionBean> voteOption;
	/**
	 * A String here, while VoteOptionBean.isCanVote is a boolean, so callers compare text at this
	 * level rather than test a flag.
	 */
	public String isCanVote;

	public class ActivityVoteDataBean {

		public String id;
		public String showCreateTime;
		public String showBeginTime;
		public String showEndTime;
		public String title;
		public String voteBranchName;
		public String state;
		public String voteMemberName;
		public int degreeCount;
		public int totalVoteCount;
		public String ruleInfo;
		public String describe;
		public String setting;
		public String type;
		public ArrayList<String> imgPaths;
		public ArrayList<String> videoPaths;
	}

	public class VoteOptionBean {

		public String id;
		public String showCreateTime;
		public int voteCount;
		public String name;
		public int sortNum;
		public String imgPath;
		public String imgName;
		public String isUse;
		/**
		 * Primitive boolean, false whenever the value is not set.
		 */
		public boolean isCanVote;
	}
}
