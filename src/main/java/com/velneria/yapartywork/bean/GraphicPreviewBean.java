package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * // {"level":"0", "msgContent":"获取成功",
 * "currentPageObj":{"startPage":0, "pageSize":"1", "totalCount":0, "totalPage":0, "partyBranchId":"", "orderField":"", "orderType":""}, "dataList":[
 * {"imgPath":"", "title":"嘟嘟老收到 ", "partyMemberName":"ddd", "mobilHtmlPath":"111"}
 * <p/>
 * ]}
 */
public class GraphicPreviewBean {
    /**
     * Paged preview list; the sample omits id and the counts, so the ints default to 0 and the
     * strings to null.
     */
    public String level;
    public String msgContent;
    public CurrentPageObjBean currentPageObj;
    public ArrayList<GraphicPreviewDataBean> dataList;

    /**
     * Serializable so the tapped item can be passed on to the detail screen.
     */
    public class GraphicPreviewDataBean implements Serializable {
        public String id;//数据id
        /**
         * An identifier for the H5 page that must be resolved before loading; it is not always a
         * full address.
         */
        public String mobilHtmlPath;//H5页面路径
        public String title;//标题
        public String showCreateTime;//创建时间
        public int degreeCount;  //观看人数
        public String partyMemberName;//发布人
        public String snippetInfo;//摘要
        public int forwardCount; //转发个数
        public int commentCount; //留言个数
        public int praiseCount;//点赞人数
        public String imgPath;
    }
}
