/*
 * Paged list of dues records; each record links to a paying member and to a branch, whose
 * committee links on to a work committee, forming a three-level chain.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 *考核时间为当前 所有年月
 * @ClassName: DuesDateCheckBean
 * 
 */

public class DuesDateCheckBean {
	
	
	public String level;
	public String msgContent;
	
	public CurrentPageObjBean currentPageObj;
	
	public ArrayList<FinalRecordsBean> finalRecords;
 
	

	public class FinalRecordsBean{
		public String paymentYear;//缴纳的年份
		
		public String paymentMemWages;//党员上一年度的工资
		
		/**
		 * money and paymentMemWages are strings, so totals need parsing.
		 */
		public String money;
		
		public String mode;
		
		public String state ;//提交状态：1-待提交0-审批中，2-已审批【所有状态不在都显示为待提交
		public String paymentMonth;//缴纳党费月份
		public String showPaymentDate;
		public String showCreateTime;
		public PartyMemberInfoBean paymentMember;
		public PayMentBranchBean paymentBranch;
		public String showPaymentYearAndMonth;//年月
		
		public String receiveMemberId;
		public String receiveMemberName;
		
		public ArrayList<String> imgPaths;
		 
		
	}
	
	/**
	 * Chain runs branch to committee to work committee; any link is null if unset.
	 */
	public class PayMentBranchBean{
		public String id;
		public String name;
		public PartyCommitteeBean partyCommittee;
		
	}
	
	public class PartyCommitteeBean{
		public String id;
		public String name;
		
		public PartyWorkCommitBean partyWorkCommit;
	}
	
	public class PartyWorkCommitBean{
		public String id;
		public String name;
	}
	
	
}
