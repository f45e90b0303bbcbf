package com.velneria.yapartywork.bean;

/**
 * {"level":"0",
 * “msgContent":"获取信息成功",
 * "flowInfo":{
 * "id":"流动信息id",
 * "province":"省份",
 * "position":"流动信息位置",
 * "partyMember":
 * {"name":"流动党员姓名", "phone":"联系电话"},
 * "showCreateTime":"添加日期"
 * }
 * }

 */
public class FloatingInfoBean {
    /**响应码*/
    public String level;
    /**响应信息*/
    public String msgContent;
    /**党员数据*/
    public FloatInfoData flowInfo;
    /**
     * Inner non-static class, so it exists only through an enclosing FloatingInfoBean instance,
     * which the JSON parser creates.
     */
    public class FloatInfoData{
        public String id;//流动信息id
        public String province;//省份
        public String position;//流动信息位置
        public String showCreateTime;//添加日期
        /**
         * Nested object; it is null whenever the response leaves partyMember out, so check it
         * before reading name or phone.
         */
        public PartyMemberInfoBean partyMember;//流动党员
        public class PartyMemberInfoBean{
            public String name;//流动党员姓名
            public String phone;//联系电话
        }
    }
}
