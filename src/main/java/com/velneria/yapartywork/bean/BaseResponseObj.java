/*
 * Generic response pairing level and msgContent with an ArrayList of any item type T.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseResponseObj<T> implements Serializable {

	public String level;

	public String msgContent;

	public ArrayList<T> dataList;

}
