/*
 * A reply to a praise action carrying only the status level and message.
 */
package com.velneria.yapartywork.bean;

public class PraiseSuccessBean {


    /**
     * level : success
     * msgContent :
     */

    public String level;
    public String msgContent;

}
