/*
 * Lists branch records linked by parentId; same fields as BranchDataObj's records but without the
 * isChose flag.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**不是基层
 * 
 * @ClassName: BranchInfoBean
 * 
 */

public class BranchInfoBean {
	
	
	public String level;
	public String msgContent;
	
	public ArrayList<BranchDataList> dataList;
	
 

	public static class BranchDataList {
		public String id;
		public String name;
		public String parentId;
		public String phone;
		public String address;
		public String zipCode;
		public String isUse;
		public String showCreateTime;
		
		
		
		/**
		 * Non-static class inside the static record type, so creating a CompanyObj needs an
		 * existing BranchDataList instance.
		 */
		public class CompanyObj{
			public String id;
			public String name;
			public String parentId;
			public String phone;
			public String address;
			public String isUse;
			public String showCreateTime;
			public String chain;
		}
		

	}

}
