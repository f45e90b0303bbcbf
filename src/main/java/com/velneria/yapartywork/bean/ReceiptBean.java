/*
 * Receipt status response. The top-level fields describe one receiver. taskReceipts and
 * msgNotifysReceipts each hold ReceiptDataBean entries that repeat those same fields for each
 * receiver.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ReceiptBean {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public String state;
	public String rId;
	public String rName;
	public String rPartOrgName;
	public String phone;
	public ArrayList<ReceiptDataBean> taskReceipts;
	public ArrayList<ReceiptDataBean> msgNotifysReceipts;


	public class ReceiptDataBean {

		public String rId;
		public String rName;
		public String rPartOrgName;
		public String phone;
		public String state;
		public String imgPath;
	}
}
