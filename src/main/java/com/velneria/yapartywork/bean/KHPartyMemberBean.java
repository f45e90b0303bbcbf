/*
 * Paged response bean listing members' assessment records, each with the member's identity, the
 * form, and self and final scores.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class KHPartyMemberBean {
    /**{"level":"0", "msgContent":"获取成功",
     * "currentPageObj":{"startPage":0, "pageSize":100, "totalCount":0, "totalPage":0, "orderField":"", "orderType":""},
     * "dataList":[
     * {"partyMemberId":"153edb3e-da09-45e3-bffc-b95aa22c7ac6",
     * "partyMemberPhotoName":"蝴蝶系列--紫.png",
     * "partyMemberTimeStampFolder":"",
     * "finalPartyMember":111,
     * "id":"ec797d7f-7a0d-4f85-8d5a-5c259a3aaef3",
     * "partyMemberName":"...",
     * "selfScore":90,
     * "formId":'ee0e61b889544ad78e05d4b1513562c3',
     * "formName":'双微考核评分',
     * "form":"",
     * "finalScore":111，
     * "showCreateTime":"2016年06月16日 10:33:43"
     * }
     * ]
     * }
     */
    public String level;
    public String msgContent;
    public CurrentPageObjBean currentPageObj;
    public ArrayList<KHPartyMemberDataBean> dataList;

    /**
     * Non-static inner class, so each instance is tied to an enclosing KHPartyMemberBean.
     */
    public class KHPartyMemberDataBean{
        public String partyMemberId;
        /**
         * The sample sends partyMemberPhotoName and partyMemberTimeStampFolder as separate keys,
         * and the folder can be an empty string.
         */
        public String partyMemberPhotoName;
        public String partyMemberTimeStampFolder;
        /**
         * Kept as a String although the sample sends a number; selfScore and finalScore are ints
         * instead.
         */
        public String finalPartyMember;
        public String id;
        public String partyMemberName;
        public int selfScore;
        public String formId;
        public String formName;
        public String form;
        public int finalScore;
        public String photoPath;
        public String showCreateTime;

    }
}
