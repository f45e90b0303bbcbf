/*
 * Response bean holding only a status code and a message String.
 */
package com.velneria.yapartywork.bean;

public class ModifyHeaadBean {

    /**
     * level : 0
     * msgContent : 提交成功
     */

    public String level;
    public String msgContent;
}
