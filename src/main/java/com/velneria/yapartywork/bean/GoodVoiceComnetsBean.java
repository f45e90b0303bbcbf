package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * Paged comment response. Each entry nests its branch and member as separate objects, either of
 * which may be null.
 */
public class GoodVoiceComnetsBean {
    /**
     * {"level":"0", "msgContent":"获取成功",
     * "currentPageObj":{"startPage":0, "pageSize":"2", "totalCount":0, "totalPage":0, "partyBranchId":"", "orderField":"", "orderType":""},
     * "dataList":[
     * {"content":"测试评论3", "partyBranch":{"name":"ddd"}, "partyMember":{"photoPath":"", "name":"ddd"}, "showCreateTime":"2016-06-06 15:42:41"},
     * {"content":"测试评论4", "partyBranch":{"name":"ddd"}, "partyMember":{"photoPath":"", "name":"ddd"}, "showCreateTime":"2016-06-06 15:42:57"}
     * ]}
     */

    //响应码
    public String level;
    //响应信息
    public String msgContent;
    /**
     * Note that pageSize arrives as a string while totalCount is a number, so the page object has
     * to accept both forms.
     */
    public CurrentPageObjBean currentPageObj;
    public ArrayList<GoodVoiceComnetsDataBean> dataList;//佳音评论数据

    public class GoodVoiceComnetsDataBean{
//        显示用户，  dataList[].partyMember.name
//        显示用户头像，dataList[].partyMember.photoPath
//        显示所属党支部，dataList[].partyBranch.name
//        显示发表日期， dataList[].showCreateTime
//        评论内容，dataList[].content
        public String content;
        /**
         * Only name is filled here in the sample; showCreateTime inside this nested object stays
         * null.
         */
        public BranchDataBean partyBranch;
        /**
         * photoPath may be an empty string, so check for empty as well as null before loading an
         * avatar.
         */
        public PartyMemberDataBean partyMember;
        public String showCreateTime;
    }
    public class BranchDataBean{
        public String name;
        public String showCreateTime;
    }
    public class PartyMemberDataBean{
        public String name;
        public String photoPath;
        public String showCreateTime;
    }

}
