/*
 * Personal recollection reply: prompt text, level, and one ReflectionsEntity.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.ReflectionsEntity;

public class PersonalRecollectionsResponse {

	public String msgContent;  // 框架提示信息
	public ReflectionsEntity reflections;
	public String level;
}
