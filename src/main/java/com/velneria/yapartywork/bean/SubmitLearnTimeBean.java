package com.velneria.yapartywork.bean;

/**
 * 提交学时返回的实体类
 */
public class SubmitLearnTimeBean{

    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;

}
