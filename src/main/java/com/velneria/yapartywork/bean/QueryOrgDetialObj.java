/*
 * A reply to a lookup of an organization by id. It holds status strings, the branch's contact
 * fields, and its members as PartyMemberBean.PartyMemberData records.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 根据组织机构id查询组织机构详情
 *
 */
public class QueryOrgDetialObj
{
	
	public String level;// "success",
	public String msgContent;// "请求成功",
	public CurPartyBranchObj curPartyBranch;
	
	/**
	 * Reuses PartyMemberBean's member type, so each member carries nested org and region objects.
	 * The list is null if absent.
	 */
	public ArrayList<PartyMemberBean.PartyMemberData> partyMembers;
	
	public class CurPartyBranchObj
	{
		public String id;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
		public String groupId;// "941d1bb7fb1b4ac0976bd7162fcf2bb3",
		public String name;// "十二支部",
		public String phone;// "",
		public String address;
		public String zipCode;// "110001",
		public String showCreateTime;// "2018-07-18 11:51:17",
		
	}
}
