/*
 * Paged list of branch activities; each entry holds display strings plus a nested activity type
 * object with its own image path and name.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * @Description: 支部活动列表（活动小助手，活动搜索）
 */
public class BranchActivitisListBean {

    public String level;
    public String msgContent;
    public CurrentPageObjBean currentPageObj;
    public ArrayList<BranchActivitisDataBean> dataList;

    public class BranchActivitisDataBean {
        public String id;
        public String partyMemberName;
        public String showBeginDate;
        public String title;
        public ActivitieTypeBean activitieType;
        public String partyBranchName;
        public String meetingPlace;
        public String showCreateTime;
    }

    /**
     * Separate from the ActivitieTypeBean in ActivitisDetialBean; this one also has imgName.
     */
    public class ActivitieTypeBean {
        public String id;
        public String type;
        public String imgPath;
        public String imgName;
        public String showCreateTime;
    }

}
