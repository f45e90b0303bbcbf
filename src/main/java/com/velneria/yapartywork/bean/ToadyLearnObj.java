/*
 * Response with only a level field, with no msgContent, and one nested entry giving a time and an
 * HTML path.
 */
package com.velneria.yapartywork.bean;

public class ToadyLearnObj {
	public String level;
	public TodayLearnIng todayLearning;

	public class TodayLearnIng {
		public String showCreateTime;
		public String mobilHtmlPath;
	}
}
