/*
 * Minimal response holding only the level and msgContent strings, with no payload.
 */
package com.velneria.yapartywork.bean;

public class BaseBean {
    /**错误信息*/
    public String level;
    /**请求结果*/
    public String msgContent;
}
