/*
 * One holiday entry: id, name, content, holiday date and creation time, all strings.
 */
package com.velneria.yapartywork.bean;

public class FestivalEntity {
	public String id;
	public String content;
	public String name;
	public String showHolidayDate;
	public String showCreateTime;
}
