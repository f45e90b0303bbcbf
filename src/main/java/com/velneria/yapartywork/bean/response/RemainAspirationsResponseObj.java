/*
 * Aspirations list reply: the base response typed to RemainAspirationsData, plus a
 * CurrentPageObjBean in currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.RemainAspirationsData;

public class RemainAspirationsResponseObj extends BaseResponseObj<RemainAspirationsData> {
	public CurrentPageObjBean currentPageObj;
}
