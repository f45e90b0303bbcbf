/*
 * Record for one self-reflection entry, with its state, submission time, texts and owning branch.
 */
package com.velneria.yapartywork.bean;

public class ReflectionsEntity {
	public String id;

	/**
	 * 状态
	 */
	public String state;

	public String showCreateTime; //提交时间

	/**
	 * 自我反思
	 */
	public String content;

	/**
	 * 支部建议
	 */
	public String zzjyContent;


	/**
	 * Reuses the branch type nested in PartyMemberBean instead of declaring its own.
	 */
	public PartyMemberBean.PartyMemberData.PartyBranchBean belongBranch; //所属支部

}
