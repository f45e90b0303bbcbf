/*
 * A reply for a member's latest dues payment. It holds one record with amount, period, receiver,
 * mode and image paths, plus the managing member.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class PartyMemberPayBean {


    /**
     * level : success
     * msgContent :
     */

    public String level;
    public String msgContent;
    /**
     * money is a String here, while PartyPayRecordBean's record holds it as a double. Parse it
     * before doing any arithmetic.
     */
    public PartyPayRecordDataBean finalPaymentRecord;
    /**
     * Its type is PartyPayRecordBean's nested MangerPartyMemberBean, not the class of that name
     * declared in this file.
     */
    public PartyPayRecordBean.MangerPartyMemberBean mangerPartyMember;


    public class PartyPayRecordDataBean {
        /**
         * paymentYear : 2019
         * state : 1
         * paymentMonth : 3
         * money : 10.0
         * showPaymentYearAndMonth :
         * showPaymentDate : 2019-06-13 12:00:51
         * receiveMemberId : 656fe9fb808e40b7ab06ca090afbda15
         * mode : 2
         */


        public String paymentYear;
        public String state;
        public String paymentMonth;
        public String money;
        public String showPaymentYearAndMonth;
        public String showPaymentDate;
        public String receiveMemberName;
        public String receiveMemberId;
        public String mode;

        /**
         * Null when the key is absent; otherwise it holds one path string per image.
         */
        public ArrayList<String> imgPaths;


    }

    public class MangerPartyMemberBean {

        public String id;
        public String name;

    }
}
