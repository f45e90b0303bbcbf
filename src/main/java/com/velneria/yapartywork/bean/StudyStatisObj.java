/*
 * Paged list of per-member study statistics. Each entry pairs today's and total hours, held as
 * longs, with display strings for log time and hours and minutes.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class StudyStatisObj{

    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;

    public CurrentPageObjBean currentPageObj;

    public ArrayList<StudyStatisDataBean> dataList;

    public class StudyStatisDataBean{

        public String id;

        /**
         * todayHours and totalHours are longs and default to 0L when absent.
         */
        public long todayHours;

        /** 图片文件夹名 */
        public String partyMemberTimeStampFolder;

        public String partyMemberPhotoName;

        /** 党员名称 */
        public String partyMemberName;

        /** 学习时间 */
        public long totalHours;

        public String showLogTime;

        public String hourAndMinute;

        /** 党组织名称 */
        public String partyBranchName;

        /** 头像路径 */
        public String photoPath;
    }

}
