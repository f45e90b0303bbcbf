/*
 * Paged list of schedule rows. Every field, including num and broadcastTime, is kept as a String,
 * so callers must parse them before any ordering or arithmetic.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class RemoteScheduleBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<RemoteScheduleBeanData> dataList;

	public class RemoteScheduleBeanData {

		public String id;
		public String columnName;
		public String contentClas;
		public String programName;
		public String broadcastTime;
		public String num;
	}
}
