package com.velneria.yapartywork.bean;

/**
 * 提交成功的实体类
 */
public class SubmitSuccessObj{

    /** 响应码 */
    public String level;

    /** 说明 */
    public String msgContent;

}
