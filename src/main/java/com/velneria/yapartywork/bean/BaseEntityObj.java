/*
 * Generic server response carrying a status level, a message text and a typed list of data items.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 基类
 *
 */
public class BaseEntityObj<T> {
	public String level;
	public String msgContent;
	public ArrayList<T> dataList;

}
