/*
 * Paging metadata embedded in list responses; every field is an int and defaults to 0.
 */
package com.velneria.yapartywork.bean;

/**
 * 分页对象
 */
public class CurrentPageObjBean {

    public int firstResult;
    public int sumCount;
    public int pageSize;
    public int currentPage;
    public int sumPageCount;
    public int maxResult;
}
