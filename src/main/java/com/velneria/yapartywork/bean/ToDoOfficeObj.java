package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ToDoOfficeObj {

	public String level;
	public String msgContent;
	public CurrentPageObjBean currentPageObj;
	public ArrayList<TodoOfficeDataObj> dataList;

}
