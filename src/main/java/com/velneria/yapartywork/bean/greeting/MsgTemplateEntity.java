package com.velneria.yapartywork.bean.greeting;

/**
 * A congratulation template. zzjyContent travels beside content, so the two can be shown
 * separately.
 */
public class MsgTemplateEntity {
	public String id;//	模板id
	public String content;//	模板内容
	public String zzjyContent;//	组织寄语
	public String showCreateTime;//创建时间
}
