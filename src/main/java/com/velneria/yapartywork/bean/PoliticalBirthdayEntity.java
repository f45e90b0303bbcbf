/*
 * One political-birthday record. Its branch reuses PartyMemberBean's branch type, so that type's
 * org links and company come with it.
 */
package com.velneria.yapartywork.bean;

public class PoliticalBirthdayEntity {
    /**
     * id : d53d1d6d92f145dfa35c136606ec2ef4
     * showCreateTime : 2017-02-05
     * showBirthday : 2017-02-05
     */

    public String id;
    public String showCreateTime;
    public PartyMemberBean.PartyMemberData.PartyBranchBean belongBranch;
    public String showBirthday;
    public String messageComent;
    public String pledgeComent;
}
