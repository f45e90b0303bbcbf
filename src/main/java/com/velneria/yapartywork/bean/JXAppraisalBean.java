package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * {"level":"0", "msgContent":"获取成功",
 * "currentPageObj":{"startPage":0, "pageSize":100, "totalCount":0, "totalPage":0, "orderField":"", "orderType":""},
 * "dataList":[
 * {
 * "showFormEndDate":"2016年05月25日",
 * "formName":"0515-0",
 * "formRecord":{
 * "partyMemberId":"153edb3e-da09-45e3-bffc-b95aa22c7ac6",
 * "partyMemberPhotoName":"蝴蝶系列--紫.png",
 * "partyMemberTimeStampFolder":"6212840652101445310",
 * "finalScore":111,
 * "id":"ec797d7f-7a0d-4f85-8d5a-5c259a3aaef3",
 * "partyMemberName":"...",
 * "selfScore":90
 * },
 * "classType":"0",
 * "formClassType":"1",
 * "id":"869d7a48-84d4-4f14-a8f8-5aff6fb68d81"}]
 * }
 */
public class JXAppraisalBean {
    /**响应码*/
    public String level;
    /**响应信息*/
    public String msgContent;
    /**当前页面对象*/
    public CurrentPageObjBean currentPageObj;
    /**数据*/
    public ArrayList<JXAppraisalDataBean> dataList;

    /**
     * Covers several response shapes at once. In the sample, the score and member fields sit
     * inside formRecord as an object, so a parser that expects a string there will not map them.
     */
    public class JXAppraisalDataBean{
        public String showFormEndDate;//显示活动时间
        public String showCreateTime;//创建时间
        public String photoPath;//用户头像路径
        public String formName;//表单名称
        public String classType;//党内分类
        public String partyMemberTimeStampFolder;//时间戳文件夹
        public String partyMemberPhotoName;//用户头像名称
        public String formId;//表单id
        public int finalScore;//最终评分
        /**
         * The values come from the server as codes such as "0" or "1", even though the note lists
         * names.
         */
        public String formClassType;//表单分类  area =》区域  partyWork=》党内工作
        public String id;//id
        public String partyMemberName;//党员名称
        public String partyMemberId;//党员id
        /**
         * Declared as a String, but the sample JSON sends an object, so the mapping depends on how
         * lenient the parser is.
         */
        public String formRecord;//表单记录 常规评价/年度考核
        public int selfScore;//自评分
        public String partyBranchName;//所属党组织
        public String name;
    }
}
