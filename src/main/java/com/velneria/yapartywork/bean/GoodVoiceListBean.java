package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * Paged list of good voice items, sharing its item type with the banner response.
 */
public class GoodVoiceListBean {
    //{"level":"0", "msgContent":"获取成功", "currentPageObj":{"startPage":0, "pageSize":"2", "totalCount":0, "totalPage":0, "orderField":"",
    // "orderType":""}, "dataList":[
    // {"title":"测试佳音1", "partyMemberName":"ddd", "label":"专题知识", "mobilHtmlPath":"app编号"}, {"title":"测试佳音2", "partyMemberName":"ddd", "label":"专题知识", "mobilHtmlPath":"app编号"}]
    // }
    //响应码
    public String level;
    //响应信息
    public String msgContent;
    /**
     * Use totalPage and totalCount to decide whether more pages exist; the sample shows both at 0
     * even when data is returned.
     */
    public CurrentPageObjBean currentPageObj;
    //佳音数据
    public ArrayList<GoodVoiceListDataBean> dataList;

}
