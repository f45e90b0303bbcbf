/*
 * Echo wall list reply: the base response typed to MyEchoWallObj, plus a CurrentPageObjBean in
 * currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MyEchoWallObj;

public class MyEchoWallResponseObj extends BaseResponseObj<MyEchoWallObj> {
	public CurrentPageObjBean currentPageObj;
}
