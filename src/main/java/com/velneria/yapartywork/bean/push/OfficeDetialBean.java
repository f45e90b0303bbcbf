package com.velneria.yapartywork.bean.push;

import com.velneria.yapartywork.bean.TodoOfficeDataObj;

public class OfficeDetialBean {

	public String level;
	public String msgContent;
	public TodoOfficeDataObj pendingDoc;
}
