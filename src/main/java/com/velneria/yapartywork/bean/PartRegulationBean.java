/*
 * A paged reply listing party regulations: status strings, paging state and that page's entries.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 党内规章
 */

public class PartRegulationBean extends EntityBaseBean {

    public String  msgContent;
    public String  level;
    public CurrentPageObjBean currentPageObj;
    public ArrayList<PartRegulationData> dataList;

}
