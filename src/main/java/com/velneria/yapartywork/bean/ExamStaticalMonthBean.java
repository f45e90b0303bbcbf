/*
 * Lists monthly exam statistics as double counts keyed by a cycle string, without the dayMarker of
 * the daily version.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * @ClassName: ExamStaticalMonthBean
 * @Description: 全年 一个月的考试统计
 */
public class ExamStaticalMonthBean {

	public String level;
	public String msgContent;

	public ArrayList<ExamStaticalMonthLong> examStaticss;

	public class ExamStaticalMonthLong {
		public double errorCount;
		public double successCount;
		public double answerCount;
		public String cycle;
	}

}
