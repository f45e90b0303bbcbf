/*
 * Final-assessment response for one member. achievementsForm names the form and its score, and
 * achievementsPlates lists its sections, each with its own item list. achievementsFormRecord holds
 * the submitted record with self and final scores.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StayFinalAssessmentBean implements Serializable {

	public String level;
	public String msgContent;
	public AchievementsFormBean achievementsForm;
	public ArrayList<AchievementsPlatesBean> achievementsPlates;
	public AchievementsFormRecordBean achievementsFormRecord;

	public class AchievementsFormBean implements Serializable{

		public String id;
		public String name;
		public String classType;
		public int score;
		public String showCreateTime;

	}

	public class AchievementsPlatesBean implements Serializable{

		public String id;
		public int selfScore;
		public int finalScore;
		public String selfItemsAndScores;
		public String isUse;
		public String showCreateTime;
		public String name;
		public int score;
		public String showBenginDate;
		/**
		 * Items reuse the nested type from AchievementsItemsBean, so each section carries its own
		 * list of items.
		 */
		public ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> achievementsItems;

	}

	/**
	 * Record of one submission. selfItemsAndScores is a single String here, not a structured list.
	 */
	public class AchievementsFormRecordBean implements Serializable{

		public String id;
		public String formId;
		public String formName;
		public int selfScore;
		public int finalScore;
		public String partyMemberName;
		public String partyMemberId;
		public String partyMemberOccupation;
		public String partyBranchName;
		public String partyBranchType;
		public String showCreateTime;
		public String showEndDate;
		public String showFormEndDate;
		public String selfItemsAndScores;
		public String isUse;

	}
}
