package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * {"level":"0", "msgContent":"获取成功",
 * "currentPageObj":{"startPage":0, "pageSize":100, "totalCount":0, "totalPage":0, "orderField":"", "orderType":""},
 "dataList":[
 {"showBenginDate":"2016年06月02日",
 "showEndDate":"2016年07月03日",
 "name":"双微考核评分",
 "showCreateTime":"2016年06月02日 15:39:17",
 "isUse":"Y",
 */
public class JXSelfAssessmentVBean {
    public String level;//请求响应码
    public String msgContent;//返回信息描述
    public CurrentPageObjBean currentPageObj;//当前页面对象
    public ArrayList<JXAppraisalDataBean> dataList;//数据

    /**
     * The name clashes with JXAppraisalBean's inner class; use the qualified outer name when both
     * are imported.
     */
    public class JXAppraisalDataBean{
        /**
         * classType picks the tab that the item belongs to; tabs are keyed by strings "0" to "3".
         */
        public String classType;  //分版块tab   0-123
        public String name;         //考核项名称
        public int score;
        public String id;
        public String showCreateTime;
        public String isUse;
        public String showEndDate;
        /**
         * The misspelled name must match the JSON key exactly; renaming it breaks parsing.
         */
        public String showBenginDate;
        public int finalScore;
    }
}
