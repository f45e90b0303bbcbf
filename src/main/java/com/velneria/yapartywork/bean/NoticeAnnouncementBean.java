package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Paged announcements; totalPage can be 0 while totalCount is above 0, so work out the pages from
 * totalCount when needed.
 */
public class NoticeAnnouncementBean {
    /**
     * {"level":"0", "msgContent":"获取成功",
     * "currentPageObj":{"startPage":0, "pageSize":"10", "totalCount":43, "totalPage":0, "orderField":"", "orderType":""},
     * "dataList":[
     * {
     * "title":"我为老人送温暖",
     * "mobilHtmlPath":"xxxx",
     * "id":"3c8c2b24-de61-4e67-baf8-12343f9ede1f",
     * "showCreateTime":"2016年04月14日"
     * }
     * ]}
     */

    //响应码
    public String level;
    //响应信息
    public String msgContent;
    public CurrentPageObjBean currentPageObj;//当前页面对象 currentPageObj
    public ArrayList<NoticeAnnouncementDataBean> dataList;

    /**
     * Serializable so that an announcement can be passed on to the H5 detail screen.
     */
    public class NoticeAnnouncementDataBean implements Serializable {
        public String title;
        public String mobilHtmlPath;
        public String id;
        public String showCreateTime;
    }

}
