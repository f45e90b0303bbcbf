/*
 * Response carrying a level, a message and a list of TreeNodesBean entries.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ChoseRangeNodesBean {

	
	public String level;//错误编码
	
	public String msgContent;//错误或成功内容
	
	public ArrayList<TreeNodesBean> dataList;
}
