/*
 * Political birthday reply: level, prompt text, a string isPoliticalBirthday flag, organization
 * message text, and the greeting template, pledge template and reflection objects;
 * MsgTemplateEntity carries its own zzjyContent too.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.PledgeTemplateEntity;
import com.velneria.yapartywork.bean.ReflectionsEntity;
import com.velneria.yapartywork.bean.greeting.MsgTemplateEntity;

public class PoliticalBirthdayDataResponseObj {
	public String msgContent;   // 提交的是否有提示
	public String level;   // 提交的等级（一般为success）
	public String isPoliticalBirthday;  // 是否政治生日
	public String zzjyContent;//	组织寄语
	public MsgTemplateEntity msgTemplate;//	祝贺词对象
	public PledgeTemplateEntity pledgeTemplate;//	誓词对象
	public ReflectionsEntity reflections;//	心得对象
}
