/*
 * Series speech reply: level, prompt text and one PartRegulationData, as in PartyConstitutionBean.
 */
package com.velneria.yapartywork.bean.push;

import com.velneria.yapartywork.bean.PartRegulationData;

public class SeriesSpeechBean {
	public String level;
	public String msgContent;
	public PartRegulationData seriesSpeech; //系列讲话对象
}
