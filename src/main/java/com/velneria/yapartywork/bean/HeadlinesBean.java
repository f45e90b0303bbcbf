/*
 * Paged response bean for headline items. The response and each item both extend EntityBaseBean,
 * and the item class is static nested, so it can be created without an outer instance.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesBean extends EntityBaseBean {
    /**
     * {"level":"0", "msgContent":"获取成功", "currentPageObj":{"startPage":0, "pageSize":"1", "totalCount":0, "totalPage":0, "orderField":"", "orderType":""}, "dataList":[
     * {"title":"jjjjjj ", "partyMemberName":"ddd", "label":"精彩专栏"}
     * <p/>
     * ]}
     */
    public String level;
    public String msgContent;
    public CurrentPageObjBean currentPageObj;
    public ArrayList<HeadlinesDataBean> dataList;


    public static class HeadlinesDataBean extends EntityBaseBean {
        public String id;
        public String typeName;
        public String snippetInfo;
        public String showCreateTime;
        /**
         * These counters are Strings, while voiceDuration and totalPraiseCount are ints, so
         * arithmetic on them needs parsing first.
         */
        public String commentCount;
        public String praiseCount;
        public String forwardCount;
        public String label;
        public String title;
        public String partyMemberName;
        public String branchName;
        /**
         * The item's own field, separate from the response-level level above; the static nested
         * class cannot reach the outer one.
         */
        public String level;//申请级别
        /**1为服务公告  3为计划安排*/
        public String notifyType;//1为服务公告  3为计划安排
        public String voicePath;//语音路径
        public int voiceDuration;//语音时长
        public String voiceName;//语音名称
        public String voiceRealName;//语音名称
        /**
         * Declared as List rather than ArrayList, unlike the path lists in the other beans.
         */
        public List<String> videoPaths;//视屏链接
        public List<String> imgPaths;//图片链接
        public String imgPath;
        public String mobilHtmlPath;   //跳转H5界面的标识
        /**
         * 申请人所在区域
         */
        public String source;
        /**
         * 视频访问次数
         */
        public String videoVisitCount;
        /**
         * 当天点赞总数
         */
        public int totalPraiseCount;
        /**
         * 观看人数
         */
        public String degreeCount;
        /**
         * 0没有点赞 1 点赞
         */
        public String isPraiseForToday;
    }
}
