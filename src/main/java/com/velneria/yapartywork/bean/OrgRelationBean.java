/*
 * Paged response bean listing organization transfer requests. Each entry names the submitter, the
 * member being moved, and the branch and committee names and ids before and after the move.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgRelationBean {

    /**
     * level : 0
     * msgContent : 获取成功
     * currentPageObj : {"startPage":0,"pageSize":"10","totalCount":6,"totalPage":1,"orderField":"","orderType":""}
     * dataList : [{"state":"1","id":"ec798161-d8ba-480f-8df9-0a78e119c3d6","submitMemberName":"党员A","transferBeforePartyWorkCommitteeId":"","transferAfterPartyWorkCommitteeId":"","transferAfterBranchName":"支部B","showCreateTime":"2016年04月27日","transferMemberName":"党员B","transferAfterPartyCommitteeId":"\t\t920afc97ddf34996989dc1f483d624bd","imgPaths":[],"transferAfterPartyCommitteeName":"党委B","transferBeforeBranchName":"支部A","type":1,"transferBeforePartyCommitteeName":"","transferBeforePartyCommitteeId":""}]
     */


    public String level;
    public String msgContent;
    /**
     * startPage : 0
     * pageSize : 10
     * totalCount : 6
     * totalPage : 1
     * orderField :
     * orderType :
     */

    public CurrentPageObjBean currentPageObj;
    /**
     * state : 1
     * id : ec798161-d8ba-480f-8df9-0a78e119c3d6
     * submitMemberName : 党员A
     * transferBeforePartyWorkCommitteeId :
     * transferAfterPartyWorkCommitteeId :
     * transferAfterBranchName : 支部B
     * showCreateTime : 2016年04月27日
     * transferMemberName : 党员B
     * transferAfterPartyCommitteeId : 		920afc97ddf34996989dc1f483d624bd
     * imgPaths : []
     * transferAfterPartyCommitteeName : 党委B
     * transferBeforeBranchName : 支部A
     * type : 1
     * transferBeforePartyCommitteeName :
     * transferBeforePartyCommitteeId :
     */

    public ArrayList<OrgRelationDataBean> dataList;

    /**
     * Non-static inner class that implements Serializable; every field is a String, an int or an
     * ArrayList of Strings.
     */
    public class OrgRelationDataBean implements Serializable {
        /**
         * state is a String while type is an int, so they are compared differently: "1" versus 1
         * in the sample.
         */
        public String state;
        public String id;
        public String submitMemberName;
        /**
         * The before and after committee ids and names can be empty strings, as several are in the
         * sample.
         */
        public String transferBeforePartyWorkCommitteeId;
        public String transferAfterPartyWorkCommitteeId;
        public String transferAfterBranchName;
        public String showCreateTime;
        public String transferMemberName;
        /**
         * The sample value starts with tab characters ahead of the id, so comparing it with a bare
         * id needs them trimmed first.
         */
        public String transferAfterPartyCommitteeId;
        public String transferAfterPartyCommitteeName;
        public String transferBeforeBranchName;
        public int type;
        public String transferBeforePartyCommitteeName;
        public String transferBeforePartyCommitteeId;
        /**
         * An empty list in the sample.
         */
        public ArrayList<String> imgPaths;
    }
}
