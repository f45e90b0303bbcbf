/*
 * Lists district regions, each with its own level string, a parentId and an isUse string.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ChoseCountryObj {

	/**错误信息*/
	public String level;
	/**请求结果*/
	public String msgContent;

	public ArrayList<DisRegionsObj> distRegions;


	public class DisRegionsObj {
		public String id;
		public String level;
		public String parentId;
		public String name;
		public String isUse;
	}
}
