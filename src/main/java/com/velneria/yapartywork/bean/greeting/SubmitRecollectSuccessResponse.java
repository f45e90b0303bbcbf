/*
 * Result of submitting a recollection: a prompt message and submit level.
 */
package com.velneria.yapartywork.bean.greeting;

public class SubmitRecollectSuccessResponse {

	public String msgContent;  // 框架提示信息
	public String level; // 提交状态（success/error/info）

}
