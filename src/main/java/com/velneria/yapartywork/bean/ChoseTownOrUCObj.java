/*
 * Returns two parallel lists, town regions and companies, whose element classes have identical
 * fields but are separate types, so they can't be mixed in one list.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ChoseTownOrUCObj {

	/**错误信息*/
	public String level;
	/**请求结果*/
	public String msgContent;

	public ArrayList<TownRegionsObj> townRegions;
	
	public ArrayList<CompanysObj> companys;


	public class TownRegionsObj {
		public String id;
		public String level;
		public String parentId;
		public String name;
		public String isUse;
	}
	
	
	public class CompanysObj {
		public String id;
		public String level;
		public String parentId;
		public String name;
		public String isUse;
	}
}
