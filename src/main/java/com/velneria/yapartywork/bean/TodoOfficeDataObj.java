package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable item; several fields below are used only by special-work tips.
 */
public class TodoOfficeDataObj implements Serializable {
	public String id;

	public String showCreateTime;

	public String content;   //要闻内容

	public String type;

	public String launchParty; //发起人

	public String inspecName;                   //被考核人

	public String inspecBranchName;             //被考核人部门

	public ArrayList<String> imgPaths;  //提示图片地址

	public String remarks;  //评语

	public String isReaded;          //是否已读

	public String isComplete;  //是否已完成

	public String title;


	public String showCreateDate;       //专项工作提示时间
	/**
	 * imgPathss is a separate list from imgPaths, used for the special-work tip.
	 */
	public ArrayList<String> imgPathss;              //专项工作提示   多张图片
	public String verifyName;             //专项工作提示被督察人名字
	public String names;    //专项工作提示  被督察组织
	public String taskName;            //专项工作提示 任务名称
	public String launchName;      //专项工作提示 发起人名称
	public String launchOrg;      // 专项工作提示 发起人组织

}
