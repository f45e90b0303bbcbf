/*
 * Lists branches as flat records linked by parentId, each with contact fields and an isChose
 * boolean that defaults to false.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * @ClassName: BranchDataObj
 * @Description:客户经理 基层党支部
 */

public class BranchDataObj {

	/**错误信息*/
	public String level;
	/**请求结果*/
	public String msgContent;

	public ArrayList<BranchDataList> dataList;


	/**
	 * Static nested, so records can be created on their own.
	 */
	public static class BranchDataList {
		public String id;
		public String name;
		public String parentId;
		public String phone;
		public String address;
		public String zipCode;
		public String isUse;
		public String showCreateTime;
		public boolean isChose;
		
	}
}
