/*
 * Announcement reply: level, prompt text, and a nested notice carrying id, title, mobile page,
 * summary and time.
 */
package com.velneria.yapartywork.bean.push;

public class NoticeGGBean{
	public String level;
	public String msgContent;
	public NoticeGGData notice;//	公告对象
	public class NoticeGGData{
		public String id;//	id		
		public String title;//	标题		
		public String mobilHtmlPath;//	手机端浏览网址		
		public String txtPath;//	摘要
		public String showCreateTime;//创建时间
	}
}
