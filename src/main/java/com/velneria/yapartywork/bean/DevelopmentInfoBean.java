package com.velneria.yapartywork.bean;

public class DevelopmentInfoBean {
	
	/**错误编码*/
	public String level;
	
	/**错误原因 或 请求内容*/
	public String  msgContent;
	
	/**入党积极分子*/
	public int activistCount;
	
	/**党员发展对象*/
	public int objectCount;
	
	/**预备党员*/
	public int prepareCount;
	
	/**正式党员*/
	public int formalCount;
	
	/**考察申请人*/
	public int regularCount;
}
