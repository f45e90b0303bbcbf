package com.velneria.yapartywork.bean;

/**
 * isCan "0" means a transfer is allowed; any other value blocks it, and msgContent gives the
 * reason.
 */
public class OrgISThroughBean {

    /**
     * 0表示可以办理组织关系转接，其它表示不能办理。
     * level : 7
     * 组织关系申请不能办理!当前组织已提有组织关系申请。
     * msgContent : 组织关系申请不能办理!当前组织已提有组织关系申请。
     * isCan : 7
     */


    public String level;
    public String msgContent;
    public String isCan;
}
