/*
 * Political birthday list reply: the base response typed to PoliticalBirthdayEntity, plus a
 * CurrentPageObjBean in currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.PoliticalBirthdayEntity;

public class PoliticalBirthdayListResponseObj extends BaseResponseObj<PoliticalBirthdayEntity> {
	public CurrentPageObjBean currentPageObj;
}
