/*
 * Holds three int counts beside level and msgContent; unset counts read 0.
 */
package com.velneria.yapartywork.bean;

/**
 * 组织交纳党费状态统计
 * 
 *
 */
public class DuesStaitcalBean {
	
	
	public String level;
	
	public String msgContent;
	
	public int modeDownCount;
	
	public int noPayMentCount;
	
	public int modeUpCount;

}
