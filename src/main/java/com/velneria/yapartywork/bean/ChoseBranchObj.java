/*
 * Lists selectable branches with group, parent and chain fields and an isFirstFloor string.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ChoseBranchObj {

	/** 错误信息 */
	public String level;

	/** 请求结果 */
	public String msgContent;

	public ArrayList<DataListObj> dataList;

	public class DataListObj {
		public String id;
		public String name;
		public String groupId;
		public String parentId;
		public String phone;
		public String address;
		public String zipCode;
		public String isUse;
		public String showCreateTime;
		public String chain;
		public String isFirstFloor;

		/**
		 * Nested two levels deep and non-static, so a CompanyObj needs a DataListObj, which itself
		 * needs a ChoseBranchObj.
		 */
		public class CompanyObj {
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
