/*
 * Paged response bean listing notice summaries, each with a read flag, region names, an H5 path, a
 * notice type and receiver id strings.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

// 消息公告简版List数据

public class MsgNoteceObj {
    /**
     * level : 0
     * msgContent : 获取成功
     * currentPageObj : {"startPage":0,"pageSize":20,"totalCount":4,"totalPage":1,"orderField":"","orderType":""}
     * dataList : [{"id":"2a6ce419-9637-4a6e-a8e2-4bf48106fe02","showCreateTime":"2016年07月13日","isReaded":"N","regionNames":"左领右舍星球,","mobilHtmlPath":"...","notifyType":"1","title":"香港","receiveOrgIds":"561","receivePartyMemberIds":""},{"id":"28355ed4-168b-4af1-8fdd-fe77813d1d84","showCreateTime":"2016年07月12日","isReaded":"N","regionNames":"左领右舍星球,","mobilHtmlPath":"...","notifyType":"1","title":"test1","receiveOrgIds":"","receivePartyMemberIds":""}]
     */

    public String level;
    public String msgContent;
    /**
     * startPage : 0
     * pageSize : 20
     * totalCount : 4
     * totalPage : 1
     * orderField :
     * orderType :
     */

    public CurrentPageObjBean currentPageObj;
    /**
     * id : 2a6ce419-9637-4a6e-a8e2-4bf48106fe02
     * showCreateTime : 2016年07月13日
     * isReaded : N
     * regionNames : 左领右舍星球,
     * mobilHtmlPath : 消息公告H5页面地址
     * notifyType : 1
     * title : 香港
     * receiveOrgIds : 561
     * receivePartyMemberIds :
     */

    public ArrayList<MsgNoteceData> dataList;

    /**
     * In the sample page object, a pageSize of 20 with a totalCount of 4 gives a totalPage of 1,
     * because all four entries fit on one page.
     */
    public class MsgNoteceData {
        public String id;
        public String showCreateTime;
        /**
         * A letter flag, "N" in the sample, kept as a String.
         */
        public String isReaded;
        /**
         * The names arrive as one comma-joined String, which ends with a trailing comma in the
         * sample.
         */
        public String regionNames;
        public String mobilHtmlPath;
        public String notifyType;
        public String title;
        /**
         * Receiver ids come as single Strings and can be empty, as in the sample's second entry.
         */
        public String receiveOrgIds;
        public String receivePartyMemberIds;
    }
}
