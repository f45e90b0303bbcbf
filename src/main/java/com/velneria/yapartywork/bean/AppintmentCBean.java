/*
 * Paged response made of a level, a message, page metadata and a list of AppoinmentDataBean items.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class AppintmentCBean {
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;
	
	public ArrayList<AppoinmentDataBean> dataList;
}
