/*
 * Response bean carrying the status fields and a single GoodVoiceListDataBean item in goodVoice.
 */
package com.velneria.yapartywork.bean;

public class GoodVoiceBannerBean {
    public String level;//0
    public String msgContent;//获取成功
    public GoodVoiceListDataBean goodVoice;
}
