/*
 * One festival greeting row: id, text, audit state, display time, sending member and branch, and a
 * flag for showing the audit button.
 */
package com.velneria.yapartywork.bean.greeting;

import com.velneria.yapartywork.bean.PartyMemberBean;

public class FestivalsRecollectListEntity {
	public String id;//贺词id
	public String content;//内容	
	public String state;//状态    AUDIT_PASSED：通过；AUDIT_UNPASSED：未通过；CREATED：待审核
	public String showCreateTime;
	public PartyMemberBean.PartyMemberData.PartyBranchBean belongBranch;//支部对象
	public boolean isShow;//是否显示审核按钮
	public PartyMemberBean.PartyMemberData partyMember;//党员对象
}
