/*
 * Paged list of dues records with the committee name; records here drop the branch link and add
 * paymentMemberName beside the nested member.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 党费交纳列表
 */
public class DuesStatisalListBean {
	
	
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;
	
	public String partyCommitteeOrWorkCommitteeName;
	
	public ArrayList<FinalRecordsBean> paymentRecords;
	
	
	/**
	 * Separate from DuesDateCheckBean.FinalRecordsBean despite the same name; values cannot be
	 * assigned between them.
	 */
	public class FinalRecordsBean{
	    public String state;
	    public String showPaymentYearAndMonth;
	    public String showCreateTime;
	    public String money;
	    public String paymentMemWages;
	    public String showPaymentDate;
	    public String paymentYear;
	    public PartyMemberInfoBean paymentMember;
	    public String paymentMemberName;
	    public String paymentMonth;
	    public String mode;
		public String receiveMemberId;
		public String receiveMemberName;
		public ArrayList<String> imgPaths ;
	
		
		
	}

	
	
	

}
