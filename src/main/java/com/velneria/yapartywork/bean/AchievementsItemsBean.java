/*
 * Holds a level, a message and a list of scored achievement items; each item keeps three separate
 * int scores, all 0 until set.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AchievementsItemsBean  implements Serializable{
	
	
	 public String level;

	public String msgContent;

	public ArrayList<AchievementsItemsDataBean> achievementsItems; 
	
	/**
	 * Non-static, so serializing an item also writes its enclosing AchievementsItemsBean.
	 */
	public class AchievementsItemsDataBean implements Serializable{
		public String name;
		public String content;
		public String showCreateTime;
		public int score;
		public int selfScore;
		public int finalScore;
		public String quomodo;//考察方式，组织评分 ,工作业绩，个人自评...
		public String id;

	}
	 
	 
}
