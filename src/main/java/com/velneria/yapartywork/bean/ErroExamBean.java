/*
 * Returns a single int count with level and msgContent; 0 if unset.
 */
package com.velneria.yapartywork.bean;

public class ErroExamBean {
	
	public String level;
	
	public String msgContent;
	
	public int count;
	
}
