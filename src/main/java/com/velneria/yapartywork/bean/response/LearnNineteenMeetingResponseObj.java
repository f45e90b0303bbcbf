/*
 * Learning list reply: the base response typed to LearnNineteenMeetingObj, plus a
 * CurrentPageObjBean in currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.LearnNineteenMeetingObj;

public class LearnNineteenMeetingResponseObj extends BaseResponseObj<LearnNineteenMeetingObj> {
	public CurrentPageObjBean currentPageObj;
}
