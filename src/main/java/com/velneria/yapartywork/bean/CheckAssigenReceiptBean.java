/*
 * Reports a task's receipt status: top-level state and recipient fields plus a paged list of
 * per-recipient receipts, each with its own state and image path.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class CheckAssigenReceiptBean {

	public String level;
	public String msgContent;

	public String state;// :— 1:没有选择任务审核人 2:没有选择任务接受人 3:本人不是任务审核人，
	public String rId;
	public String rName;
	public String phone;
	public String rPartOrgName;

	public CurrentPageObjBean currentPageObj;
	public ArrayList<ReceiptDataBean> taskReceipts;

	public class ReceiptDataBean {
		public String rId;
		public String rName;
		public String phone;
		public String rPartOrgName;
		public String state;
		public String imgPath;

	}

}
