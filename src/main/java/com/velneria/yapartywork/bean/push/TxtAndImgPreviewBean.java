/*
 * Text-and-image preview reply: level, prompt text and one GoodVoiceListDataBean item to preview.
 */
package com.velneria.yapartywork.bean.push;

import com.velneria.yapartywork.bean.GoodVoiceListDataBean;

public class TxtAndImgPreviewBean {
	public String level;	//提交等级
	public String msgContent;	//框架提示信息
	public GoodVoiceListDataBean txtAndImgPreview;//	微言巷语对象
}
