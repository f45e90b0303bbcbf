/*
 * Paged listing response whose items are the shared TargetDataBean records, with paging state in
 * currentPageObj.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class QuestionListingBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<TargetDataBean> dataList;
}
