/*
 * Shared item type for the TasklistingBean, QuestionListingBean and RespionListingBean lists.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class TargetDataBean {

	public String id;
	public String type;
	public String title;
	public String mobilHtmlPath;
	public ArrayList<String> imgPaths;
}
