/*
 * Holds only level and msgContent, with no payload.
 */
package com.velneria.yapartywork.bean;

public class DeleteVideoFileBean {
	
	
	public String level;
	public String msgContent;

}
