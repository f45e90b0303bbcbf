/*
 * Lists per-day exam logs; error, success and answer counts are doubles, so they can be divided
 * for ratios without casting.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ExamStaticalDayBean {

	public String level;
	public String msgContent;

	public ArrayList<ExamStaticalDayLong> examDayLogs;

	public class ExamStaticalDayLong {
		public String dayMarker;
		public double errorCount;
		public double successCount;
		public double answerCount;
		public String cycle;
	}

}
