/*
 * Response bean for one member's final assessment: the assessment plates with their scored items,
 * the member's filled form record, and the form itself. In the sample,
 * achievementsFormRecord.formId equals achievementsForm.id, which ties the record to its form.
 * Scores are ints throughout, while flags, ids and dates are Strings.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class MyFinalAssessmentDetialBean {
    /**
     * level : 0
     * msgContent : 获取成功
     * achievementsPlates : [{"selfScore":0,"showCreateTime":"2016年08月17日","isUse":"Y","selfItemsAndScores":"0-0.4;1-0.3;2-0.6;","finalScore":13,"score":100,"name":"测试增加","showBenginDate":"2016-08-17 16:50:26","id":"b63a2bf6-9fa8-46fd-9d93-53cfc8ae1cd9","achievementsItems":[{"id":"07114790b8d84a4fae27d965b95236a3","name":"内容0","score":10,"scoreRemark":"0.4","orderIndex":0,"itemChecked":false,"addItemChecked":false},{"id":"abaad7dd412d42bb9d5e28445e5205ea","name":"内容1","score":20,"scoreRemark":"0.3","orderIndex":1,"itemChecked":false,"addItemChecked":false},{"id":"e4b6f322ca2c4510a9a9f8354c40c43b","name":"内容2","score":30,"scoreRemark":"0.6","orderIndex":2,"itemChecked":false,"addItemChecked":false},{"id":"2c098aa4644c4f2a87dec218530f51fd","name":"内容3","score":40,"scoreRemark":"0.5","orderIndex":3,"itemChecked":false,"addItemChecked":false}]}]
     * achievementsFormRecord : {"selfScore":13,"showFormEndDate":"2016-08-17 16:50:00","showCreateTime":"2016年08月17日","isUse":"Y","partyBranchType":"3","selfItemsAndScores":"1-0.3;2-0.6;3-0.5;","partyMemberId":"27e5579b-4053-4e5b-b8d6-3087d99681b0","partyBranchName":"...","finalScore":13,"partyMemberName":"...","formName":"0816-1","formId":"4eba8127c6134bfa96131c82b83f2026","showEndDate":"2016-08-28 00:00:00","partyMemberOccupation":"","id":"3d6b9c95-0034-4be7-b038-eb8d0e8a1eae"}
     * achievementsForm : {"showCreateTime":"2016年08月17日","name":"背影","classType":"Y","score":90,"id":"4eba8127c6134bfa96131c82b83f2026"}
     */


    public String level;
    public String msgContent;
    /**
     * selfScore : 0
     * showCreateTime : 2016年08月17日
     * isUse : Y
     * selfItemsAndScores : 0-0.4;1-0.3;2-0.6;
     * finalScore : 13
     * score : 100
     * name : 测试增加
     * showBenginDate : 2016-08-17 16:50:26
     * id : b63a2bf6-9fa8-46fd-9d93-53cfc8ae1cd9
     * achievementsItems : [{"id":"07114790b8d84a4fae27d965b95236a3","name":"内容0","score":10,"scoreRemark":"0.4","orderIndex":0,"itemChecked":false,"addItemChecked":false},{"id":"abaad7dd412d42bb9d5e28445e5205ea","name":"内容1","score":20,"scoreRemark":"0.3","orderIndex":1,"itemChecked":false,"addItemChecked":false},{"id":"e4b6f322ca2c4510a9a9f8354c40c43b","name":"内容2","score":30,"scoreRemark":"0.6","orderIndex":2,"itemChecked":false,"addItemChecked":false},{"id":"2c098aa4644c4f2a87dec218530f51fd","name":"内容3","score":40,"scoreRemark":"0.5","orderIndex":3,"itemChecked":false,"addItemChecked":false}]
     */

    public ArrayList<AchievementsPlatesBean> achievementsPlates;
    /**
     * selfScore : 13
     * showFormEndDate : 2016-08-17 16:50:00
     * showCreateTime : 2016年08月17日
     * isUse : Y
     * partyBranchType : 3
     * selfItemsAndScores : 1-0.3;2-0.6;3-0.5;
     * partyMemberId : 27e5579b-4053-4e5b-b8d6-3087d99681b0
     * partyBranchName : 所属党支部名称
     * finalScore : 13
     * partyMemberName : 党员名称
     * formName : 0816-1
     * formId : 4eba8127c6134bfa96131c82b83f2026
     * showEndDate : 2016-08-28 00:00:00
     * partyMemberOccupation :
     * id : 3d6b9c95-0034-4be7-b038-eb8d0e8a1eae
     */

    public AchievementsFormRecordBean achievementsFormRecord;
    /**
     * showCreateTime : 2016年08月17日
     * name : 背影
     * classType : Y
     * score : 90
     * id : 4eba8127c6134bfa96131c82b83f2026
     */

    public AchievementsFormBean achievementsForm;

    /**
     * Non-static inner class. Its items list uses the element type declared inside
     * AchievementsItemsBean, not a type from this file.
     */
    public class AchievementsPlatesBean {
        public int selfScore;
        public String showCreateTime;
        /**
         * isUse is the letter "Y" in the sample, not a boolean.
         */
        public String isUse;
        /**
         * A semicolon-separated String of index-value pairs with a trailing semicolon. In the
         * sample plate, "0-0.4;1-0.3;2-0.6;" lines up with the items whose orderIndex is 0, 1 and
         * 2, which carry scoreRemark 0.4, 0.3 and 0.6; item 3 has no pair.
         */
        public String selfItemsAndScores;
        public int finalScore;
        public int score;
        public String name;
        /**
         * The sample sends this as a dash-separated date with a clock time, unlike showCreateTime,
         * which uses Chinese year, month and day markers.
         */
        public String showBenginDate;
        public String id;
        /**
         * id : 07114790b8d84a4fae27d965b95236a3
         * name : 内容0
         * score : 10
         * scoreRemark : 0.4
         * orderIndex : 0
         * itemChecked : false
         * addItemChecked : false
         */

        public ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> achievementsItems;
    }

    public class AchievementsFormRecordBean {
        public int selfScore;
        /**
         * showFormEndDate and showEndDate are separate Strings, and in the sample they hold
         * different date-times.
         */
        public String showFormEndDate;
        public String showCreateTime;
        public String isUse;
        /**
         * The branch type comes as a String, "3" in the sample.
         */
        public String partyBranchType;
        /**
         * Uses the same pair format as the plate's selfItemsAndScores. The sample record lists
         * pairs for items 1 to 3 and gives a selfScore and finalScore of 13 each.
         */
        public String selfItemsAndScores;
        public String partyMemberId;
        public String partyBranchName;
        public int finalScore;
        public String partyMemberName;
        public String formName;
        public String formId;
        public String showEndDate;
        /**
         * Empty in the sample, so an empty string is a normal value here.
         */
        public String partyMemberOccupation;
        public String id;
    }

    /**
     * The sample form's classType is the letter "Y", so treat it as text rather than as a number.
     */
    public class AchievementsFormBean {
        public String showCreateTime;
        public String name;
        public String classType;
        public int score;
        public String id;
    }
}
