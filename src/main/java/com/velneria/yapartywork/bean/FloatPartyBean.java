package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * Response for the floating party member list; level "0" marks success, and dataList may be absent
 * when the request fails.
 */
public class FloatPartyBean {
    /**HttpUtil:entity2json = {"level":"0", "msgContent":"获取成功", "dataList":
     [
     {"name":"...", "id":"55349f2b-7ca8-4b5b-9838-71360e0af657"},
     {"name":"...", "id":"d596abc8-3145-4608-be0b-3fc6d50ae5ec" }
     ]
     }
     */
    public String level;//请求响应码
    public String msgContent;//返回信息描述
    public ArrayList<PartyDataBean> dataList;//党员数据

    public class PartyDataBean {
        public String name;//党员名字
        public String id;//党员id
        /**
         * Set only on the client to track selection; it does not come from the JSON, so it
         * defaults to false after parsing.
         */
        public boolean  isCheck;//是否已经选择，选中
    }
}
