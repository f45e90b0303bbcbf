package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * Unit party committees to choose from.
 */
public class ChoseUnitObj {

	/** 错误信息 */
	public String level;

	/** 数据 */
	public ArrayList<CompanysObj> companys;

	/** 请求结果 */
	public String msgContent;

	/** 单位党委 */
	public class CompanysObj {
		/** 单位id */
		public String id;

		/** 单位名称 */
		public String name;

		/** 父节点id */
		public String parentId;

		/** 是否使用：1-使用，2-不使用； */
		public String isUse;

	}
}
