/*
 * One list item with id, title, level, image path, mobile HTML path and creation time, all
 * strings.
 */
package com.velneria.yapartywork.bean;

public class AppoinmentDataBean {
	public String id;
	public String title;
	public String mobilHtmlPath;
	public String level;
	public String showCreateTime;
	public String imgPath;
	
	

}
