package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Self-assessment detail response. achievementsForm describes the form and its submitter, and
 * achievementsPlates lists the form's sections, each with score, selfScore and finalScore. The
 * outer class and both inner classes implement Serializable. This matters because serializing an
 * inner instance also writes its enclosing bean.
 */
public class SelfAssessmentDetailBean implements Serializable {

	public String level;
	public String msgContent;
	public AchievementsFormBean achievementsForm;
	public ArrayList<AchievementsPlatesBean> achievementsPlates;

	public class AchievementsFormBean implements Serializable{

		public String id;
		public String showBenginDate;
		public String showEndDate;
		public int score;
		public String classType;
		public String submitPartyMemberName;
		public String submitPartyMemberOccupation;
		public String submitpartyBranchName;
		public String submitpartyBranchType;
		public int finalScore;
		public String name;
		/**
		 * score, selfScore and finalScore are separate ints, and each defaults to 0 when absent.
		 */
		public int selfScore;
		public String selfItemsAndScores;
		public String isUse;
		public String showCreateTime;
	}

	public class AchievementsPlatesBean implements Serializable{

		public String id;
		public String showBenginDate;
		public int score;
		public int finalScore;
		public String name;
		public int selfScore;
		public String selfItemsAndScores;
		public String isUse;
		public String showCreateTime;
	}
}
