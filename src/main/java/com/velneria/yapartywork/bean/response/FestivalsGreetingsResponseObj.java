/*
 * Festival greetings list reply: the base response typed to FestivalEntity, plus a
 * CurrentPageObjBean in currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.FestivalEntity;

public class FestivalsGreetingsResponseObj extends BaseResponseObj<FestivalEntity> {
	public CurrentPageObjBean currentPageObj;
}
