package com.velneria.yapartywork.bean;

/**
 * 三会类型实体类
 */
public class TypeBean {

    /**的名称*/
    public String name;

    /**的类型值*/
    public String type;

    /**是否选中*/
    public boolean isChose;
}
