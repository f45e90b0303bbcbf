/*
 * Describes one branch activity as a nested object graph. The top level holds the level and
 * msgContent strings and a single BranchActivitieBean, which in turn points to an activity type, a
 * party branch and a member object. All four inner classes are non-static, so each instance needs
 * an enclosing ActivitisDetialBean to be created.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 功    能： 支部活动详情
 */
public class ActivitisDetialBean {

    public String level;
    public String msgContent;
    public BranchActivitieBean branchActivitie;

    public class BranchActivitieBean {
        public String id;
        public String title;
        public String content;
        public String toCount;//是否提交会议参与信息
        public String showBeginDate;
        public ArrayList<String> imgPaths;
        public ArrayList<String>videoPaths;
        public ActivitieTypeBean activitieType;
        /**
         * praiseCount, commentCount and successCommentCount are ints that default to 0, while
         * forwardCount and degreeCount are strings that default to null.
         */
        public int praiseCount;
        public String forwardCount;
        public String degreeCount;
        public String showCreateTime;
        public String toBeCount;
        public int commentCount;
        public int successCommentCount;
        public PartyBranchBean partyBranch;
        public String meetingPlace;
        public String noParticipant;
        public String partyMemberName;
        public PartyMemberBean partyMember;
        public String visibleRangeId;
        public String visibleRangeName;

    }

    public class PartyMemberBean {
        public String name;
    }

    public class ActivitieTypeBean {
        public String id;
        public String type;
        public String imgPath;
        public String showCreateTime;
    }

    public class PartyBranchBean {
        public String id;
        public String name;
        public String type;
        public String address;
        public String showCreateTime;
        public String myPartyCommitteeId;
        public String myPartyWorkCommitId;
        public String myPartyTotalBranchId;
    }
}
