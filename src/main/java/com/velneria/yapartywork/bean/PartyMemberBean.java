/*
 * Models the current-user reply: status strings, rank, role, session id, unread counts and the
 * logged-in member. The member nests an organization tree. Its branch links to a total branch, a
 * committee, a work committee and a company, and the committee links on to its own work committee,
 * so one level can be reached along several paths. Town, county and city region objects each carry
 * a parent link and a chain string. Every type here is a plain field holder with no behavior.
 */
package com.velneria.yapartywork.bean;

public class PartyMemberBean {


    /**
     * level : success
     * msgContent :
     * rank : 1
     * curPartyMember : {}
     * resourceCtx : /party-union
     * roleDispayName : 系统管理员
     * curRoleId : f6259355d1a44141aeb58c98ae8315e0
     * unreadMsgCount : 0
     * unreadTaskCount : 0
     */

    public String level;
    /**
     * Together with level, this reports the outcome. The sample above shows it can be empty on
     * success.
     */
    public String msgContent;
    /**
     * An int, so an absent key leaves 0.
     */
    public int rank;
    public PartyMemberData curPartyMember;
    /**
     * Holds a context path string, such as the sample's /party-union.
     */
    public String resourceCtx;
    public String topLayerPartyCommitteeId;
    public String topLayerPartyWorkCommitteeId;
    public String roleDispayName;
    public String curRoleId;
    /**
     * The upper-case name is kept as it stands. If fields are bound by name, renaming it to Java
     * style would stop it being filled.
     */
    public String SESSIONID;
    /**
     * Both unread counts default to 0 when the key is missing.
     */
    public int unreadMsgCount;
    public int unreadTaskCount;
    /**
     * PartyMemberData also has a roleMarker. The two are separate fields, each filled
     * independently.
     */
    public String roleMarker;




    /**
     * Sits above a branch and links upward through partyCommittee.
     */
    public class  PartyTotalBranchBean{

        public String id;
        public String name;
        public PartyCommitteeBean partyCommittee;
        public String phone;
        public String parentId;
        public String address;
        public String showCreateTime;

    }

    /**
     * The committee level, which links further up through partyWorkCommit.
     */
    public class PartyCommitteeBean {

        public String id;
        public String name;
        public PartyWorkCommitBean partyWorkCommit;
        public String phone;
        public String address;
        public String showCreateTime;

    }

    /**
     * The top of this chain; it holds no further parent link.
     */
    public class PartyWorkCommitBean {

        public String id;
        public String name;
        public String phone;
        public String address;
        public String showCreateTime;

    }


    /**
     * The logged-in member's record. Unlike PMCheackPartyMember.PartyMemberDataListBean, it is not
     * Parcelable and holds nested branch, ministry and region objects.
     */
    public class PartyMemberData {

        public String id;
        public String orgType;
        public String name;
        public String development;
        public String sex;
        public int age;
        public String nation;
        public String personRemark;
        public String motto;
        public String idcard;
        public String orgDuties;
        public String identity;
        public String stage;
        public String workUnit;
        public String officeDate;
        public String wages;
        public String majorPost;
        public String phone;
        public String partyDues;
        public String education;
        public int starCount;
        public String isPraise;
        public String isPraiseForToday;
        public String showCreateTime;
        public int totalPraiseCount;
        public String province;
        public String city;
        /**
         * The entry point into the organization tree. The committee can be reached directly
         * through partyBranch.partyCommittee or through
         * partyBranch.partyTotalBranch.partyCommittee.
         */
        public PartyBranchBean partyBranch;
        public OrgMinistryBean orgMinistry;
        /**
         * Town, county and city regions have level "5", "4" and "3" in the samples. In those
         * samples each regionChain is its parent's chain followed by its own id after a double
         * underscore.
         */
        public TownRegionBean townRegion;
        public CountyRegionBean countyRegion;
        public CityRegionBean cityRegion;
        public int totalHours;
        public int todayHours;
        public String payStateForYear;//缴纳状况:true 已缴纳(绿色)，false 未缴纳(灰色)
        public int courseHoursForYear;
        public String photoPath;
        public String showJoinPartyDate;
        public String showOfficeDate;
        public String isFlow;//是否流动党员:0 否，1 是 (需要标示出来，isFlow==1)
        public String displayBirthday;
        public String isJoinGroup;
        public String isManager;//是否支部委员:0 否，1 是 (需要标示出来，isManager==1)
        public String isPunish;//是否给予处分:0 否，1 是 (需要标示出来，isPunish==1)
        public String isTransfer;//是否转入:0 否，1 是 (不需要标示出来，isTransfer==1)
        public String isNonPublic;
        public String roleMarker;
        public String roleDispayName;
        public String address;

        /**
         * A branch node whose org links can each be null independently when the reply omits them.
         */
        public class PartyBranchBean {
            /**
             * id : 941d1bb7fb1b4ac0976bd7162fcf2bb3
             * groupId : 941d1bb7fb1b4ac0976bd7162fcf2bb3
             * parentId :
             * showCreateTime : 2018-07-18 11:51:17
             * name : 支部节点
             * type : ZHZZ_LY
             */

            public String id;
            public String groupId;
            public String parentId;
            public String phone;
            public String address;
            public String showCreateTime;
            public String name;
            public String type;
            public PartyTotalBranchBean partyTotalBranch;
            public PartyWorkCommitBean partyWorkCommit;
            public PartyCommitteeBean partyCommittee;
            public CompanyObj   company;//所在公司
        }

        public class CompanyObj{
            public String id;
            public String name;
            public String phone;
            public String address;
            public String showCreateTime;

        }

        /**
         * level is a string here ("2" in the sample), not an int.
         */
        public class OrgMinistryBean {
            /**
             * id : 1bf5c8b6a94b410aa6f8b0e3353d0fd7
             * parentId : f36334c8954043909c5cfdc28966ff4c
             * name : 人力资源部
             * level : 2
             * showCreateTime : 2017-09-08 11:44:30
             */

            public String id;
            public String parentId;
            public String name;
            public String level;
            public String showCreateTime;

        }

        public class TownRegionBean {
            /**
             * id : 37fc8a01dcb034aa3b8232df213ff3ad
             * parentId : 6ef81fd153ce045928e68955e7d7fdb4
             * name : 葛牌镇
             * level : 5
             * regionChain : fed3bd518dcc4bf50964b5ea6a7d3be9__b1bed08c4f6276efbf8169c31b9df536__e1b1ffb57ea2596476decd4ccc0972ec__8eac2474393aa959417f5cc768f82a92__6ef81fd153ce045928e68955e7d7fdb4__37fc8a01dcb034aa3b8232df213ff3ad
             * parent : 6ef81fd153ce045928e68955e7d7fdb4
             * showCreateTime : 2018-07-03 16:25:52
             */

            public String id;
            public String parentId;
            public String name;
            public String level;
            /**
             * Per the samples, the chain ends with this region's own id and begins with the ids of
             * its ancestors.
             */
            public String regionChain;
            public String parent;
            public String showCreateTime;

        }

        public class CountyRegionBean {
            /**
             * id : 6ef81fd153ce045928e68955e7d7fdb4
             * parentId : 8eac2474393aa959417f5cc768f82a92
             * name : 区
             * level : 4
             * regionChain : fed3bd518dcc4bf50964b5ea6a7d3be9__b1bed08c4f6276efbf8169c31b9df536__e1b1ffb57ea2596476decd4ccc0972ec__8eac2474393aa959417f5cc768f82a92__6ef81fd153ce045928e68955e7d7fdb4
             * parent : 8eac2474393aa959417f5cc768f82a92
             * showCreateTime : 2018-07-03 16:25:03
             */

            public String id;
            public String parentId;
            public String name;
            public String level;
            public String regionChain;
            public String parent;
            public String showCreateTime;

        }

        public class CityRegionBean {
            /**
             * id : 8eac2474393aa959417f5cc768f82a92
             * parentId : e1b1ffb57ea2596476decd4ccc0972ec
             * name : 市
             * level : 3
             * regionChain : fed3bd518dcc4bf50964b5ea6a7d3be9__b1bed08c4f6276efbf8169c31b9df536__e1b1ffb57ea2596476decd4ccc0972ec__8eac2474393aa959417f5cc768f82a92
             * parent : e1b1ffb57ea2596476decd4ccc0972ec
             * showCreateTime : 2018-07-03 16:25:03
             */

            public String id;
            public String parentId;
            public String name;
            public String level;
            public String regionChain;
            public String parent;
            public String showCreateTime;

        }
    }
}
