/*
 * Recollection list reply: the base response typed to FestivalsRecollectListEntity rows, plus a
 * CurrentPageObjBean held in currentPageObj.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.greeting.FestivalsRecollectListEntity;

public class FestivalsRecollectListResponse extends BaseResponseObj<FestivalsRecollectListEntity> {
	public CurrentPageObjBean currentPageObj;
}
