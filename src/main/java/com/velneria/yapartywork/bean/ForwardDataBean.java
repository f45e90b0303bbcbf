package com.velneria.yapartywork.bean;

/**
 * Reply to a forward request; it carries only the status code and message, with no data.
 */
public class ForwardDataBean {
    /**
     * level : 0
     * msgContent : 转发成功
     */

    /**响应码*/
    public String level;
    /**响应信息*/
    public String msgContent;
}
