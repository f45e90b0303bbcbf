/*
 * Paged news list response. Each XXDataObj entry carries a title, time, HTML path, video paths,
 * snippet, a like count, an image path and its own level field.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 要闻实体类
 */
public class XXDataBean{


    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;

    public CurrentPageObjBean currentPageObj;

    public ArrayList<XXDataObj> dataList;

    public class XXDataObj implements Serializable{

        /** 主键 */
        public String id;

        /** 标题 */
        public String title;

        /**时间*/
        public String showCreateTime;

        /** html字段 */
        public String mobilHtmlPath;

        /** 视频路径 */
        public List<String> videoPaths;

        /** 简要信息  */
        public String snippetInfo;

        /** 点赞次数 */
        public int degreeCount;

        public String imgPath;

        /**
         * Shares its name with the outer level field but belongs to each entry, so the two values
         * are independent.
         */
        public String level;

    }

}
