/*
 * Response bean with two ranking lists, one for members and one for branches, whose entries carry
 * the same six fields.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class LearnRankBean {
    /**
     * level : 0
     * msgContent : 获取成功
     * rankList : [{"id":"e0f288f7-04d2-448b-9438-30a04c9c21d4","name":"ddd","photoPath":"","totalHours":13,"totalPraiseCount":4,"isPraiseForToday":"N"},{"id":"aac2e71f-82ef-46ba-8068-bf45a3b4c4aa","name":"sss","photoPath":"","totalHours":11,"totalPraiseCount":0,"isPraiseForToday":"N"}]
     * branchRankList : [{"id":"48631874-6365-411c-ba68-ed0937142f53","name":"党支部","photoPath":"","totalHours":0,"totalPraiseCount":0,"isPraiseForToday":"N"}]
     */

    public String level;
    public String msgContent;
    /**
     * id : e0f288f7-04d2-448b-9438-30a04c9c21d4
     * name : ddd
     * photoPath :
     * totalHours : 13
     * totalPraiseCount : 4
     * isPraiseForToday : N
     */

    public ArrayList<RankListBean> rankList;
    /**
     * id : 48631874-6365-411c-ba68-ed0937142f53
     * name : 党支部
     * photoPath :
     * totalHours : 0
     * totalPraiseCount : 0
     * isPraiseForToday : N
     */

    public ArrayList<BranchRankListBean> branchRankList;

    /**
     * Member entries and branch entries have identical fields but are separate types, so a list of
     * one cannot hold the other.
     */
    public class RankListBean {
        public String id;
        public String name;
        public String photoPath;
        /**
         * totalHours is a String although the sample sends numbers, while totalPraiseCount is an
         * int.
         */
        public String totalHours;
        public int totalPraiseCount;
        /**
         * Sent as a letter flag, "N" in the sample, not as a boolean.
         */
        public String isPraiseForToday;
    }

    public class BranchRankListBean {
        public String id;
        public String name;
        public String photoPath;
        /**
         * The same String type as in RankListBean.
         */
        public String totalHours;
        public int totalPraiseCount;
        public String isPraiseForToday;
    }
}
