/*
 * Question list reply: the base response typed to MyQuestionObj, plus a CurrentPageObjBean in
 * currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MyQuestionObj;

public class MyQuestionResponseObj extends BaseResponseObj<MyQuestionObj> {
	public CurrentPageObjBean currentPageObj;
}
