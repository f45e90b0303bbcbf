/*
 * Response bean listing assessment items, each with a class type, name, in-use flag and display
 * dates, all kept as Strings.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class KHNameBean {
    public String level;//请求响应码
    public String msgContent;//返回信息描述
    public ArrayList<KHNameDataBean> dataList;

    public class KHNameDataBean{
        public String  classType;//考核项分类
        public String id;//id
        public String showEndDate;//显示结束日期
        public String name;//考核项名称
        public String isUse;//是否使用中
        public String  showBenginDate;//显示开始日期
        public String showCreateTime;//显示创建时间
    }
}
