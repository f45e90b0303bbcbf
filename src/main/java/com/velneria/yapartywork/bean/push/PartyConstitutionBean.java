/*
 * Party constitution reply extending EntityBaseBean with level, prompt text and one
 * PartRegulationData item, the same item type SeriesSpeechBean carries.
 */
package com.velneria.yapartywork.bean.push;

import com.velneria.yapartywork.bean.EntityBaseBean;
import com.velneria.yapartywork.bean.PartRegulationData;

public class PartyConstitutionBean extends EntityBaseBean{
	
	public String level;   // 提交的等级（一般为success）
	public String msgContent;  // 提示语
	public PartRegulationData partyConstitution; //党章对象

}
