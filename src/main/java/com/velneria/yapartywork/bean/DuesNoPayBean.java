/*
 * Paged list of member records plus the committee or work committee name as one string.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class DuesNoPayBean {
	
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;
	
	public String partyCommitteeOrWorkCommitteeName;
	
	public ArrayList<PartyMemberInfoBean> partyMembers;
}
