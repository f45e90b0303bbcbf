/*
 * Notice reply holding level, prompt text and a nested preview HTML path.
 */
package com.velneria.yapartywork.bean.push;

public class MsgNoticeDeialBean {

	public String level;
	public String msgContent;
	public MsgNoteceData msgNotify;//	预览效果对象
	public class MsgNoteceData{
		public String mobilHtmlPath;//	预览效果的html地址
	}
}
