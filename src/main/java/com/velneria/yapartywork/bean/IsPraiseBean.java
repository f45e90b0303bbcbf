/*
 * Response bean whose isPraised flag arrives as a String, "0" in the sample.
 */
package com.velneria.yapartywork.bean;

public class IsPraiseBean {

    /**
     * level : 0
     * isPraised : 0
     * msgContent : 获取成功
     */

    public String level;
    public String isPraised;
    public String msgContent;
}
