/*
 * Festival reply: a FestivalEntity, prompt text, level, and isFestival as the text 1 or 0.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.FestivalEntity;

public class FestivalsResponseObj {
	public FestivalEntity festival;
	public String msgContent;  // 框架提示信息
	public String isFestival; // 1/0
	public String level;
}
