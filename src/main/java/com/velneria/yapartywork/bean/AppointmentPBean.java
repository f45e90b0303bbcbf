/*
 * Same shape as AppintmentCBean: level, message, paging object and a list of AppoinmentDataBean
 * items.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class AppointmentPBean {
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;
	
	public ArrayList<AppoinmentDataBean> dataList;
}
