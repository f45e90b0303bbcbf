package com.velneria.yapartywork.bean;

/** 提交考试结果成功后返回实体类 */
public class SubmitExamBean{

    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;

}
