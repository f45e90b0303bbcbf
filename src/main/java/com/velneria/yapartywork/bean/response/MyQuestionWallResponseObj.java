/*
 * Question wall list reply: the base response typed to MyQuestionWallObj, plus a
 * CurrentPageObjBean in currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MyQuestionWallObj;

public class MyQuestionWallResponseObj extends BaseResponseObj<MyQuestionWallObj> {
	public CurrentPageObjBean currentPageObj;
}
