package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * Lists the assessment items that are not yet done for the current page.
 */
public class KHNoCompleteBean {
    /**{"level":"0", "msgContent":"获取成功",
     * "currentPageObj":{"startPage":0, "pageSize":100, "totalCount":0, "totalPage":0, "orderField":"", "orderType":""},
     * "dataList":[
     * {"name":"组织考核项1",
     *  "score":100,
     *
     *  "id":"e8391acd-1502-4606-9587-825464b2097f",
     *  "showCreateTime":"2016年05月10日",
     * "classType":"3"}]
     * }
     */
    public String level;//请求响应码
    public String msgContent;//返回信息描述
    public CurrentPageObjBean currentPageObj;
    public ArrayList<KHNoCompleteDataBean> dataList;

    public class KHNoCompleteDataBean{
        /**
         * A string here, although the sample sends a number, so parse it before comparing.
         */
        public String score; //100
        public String name;//考核项目名称
        public String id;//唯一id
        public String showCreateTime;//显示创建时间
        /**
         * A string code such as "3" that selects the organisation class; compare it as text.
         */
        public String classType;//考核组织分类
    }
}
