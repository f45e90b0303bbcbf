/*
 * Paged list of released records, each giving an id, title, creation time, read flag and
 * mobilHtmlPath.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ReleaseRecrodBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<ReleaseRecrodData> dataList;

	public class ReleaseRecrodData {
		public String id;
		public String showCreateTime;
		public String title;
		/**
		 * The read flag is held as a String, not a boolean.
		 */
		public String isReaded;
		public String mobilHtmlPath;
	}
}
