/*
 * Paged response carrying member records as PartyMemberInfoBean entries, with page data in
 * currentPageObj.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 成员列表
 * 
 */
public class DuesPartyMemberBean {
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;

	public ArrayList<PartyMemberInfoBean> partyMembers;

}
