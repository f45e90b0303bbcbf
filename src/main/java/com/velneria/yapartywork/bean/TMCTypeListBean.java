/*
 * Paged list of type entries, each with a type name, image path and an isCheck flag.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class TMCTypeListBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<TMCListDataBean> dataList;


	public class TMCListDataBean {

		public String id;
		public String showCreateTime;
		public String type;
		public String imgPath;
		/**
		 * Primitive boolean, false unless set.
		 */
		public boolean isCheck;


	}
}
