/*
 * Paged task listing response whose items use the shared TargetDataBean.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class TasklistingBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<TargetDataBean> dataList;
}
