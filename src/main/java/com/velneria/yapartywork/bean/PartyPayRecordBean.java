/*
 * A paged reply of dues payment records plus the managing member. The paging state follows the
 * currentPageObj sample above.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class PartyPayRecordBean {


    /**
     * level : success
     * msgContent :
     * currentPageObj : {"startRecord":1,"pageSize":10,"hasNextPage":true,"totalPages":1,"pageNo":1,"cycle":31,"hasPreviousPage":false,"total":20,"preCycle":3}
     */

    public String level;
    public String msgContent;
    public CurrentPageObjBean currentPageObj;
    public MangerPartyMemberBean mangerPartyMember;
    /**
     * Null when the key is absent, since no list is created here.
     */
    public ArrayList<PartyPayRecordDataBean> finalRecords;


    public class PartyPayRecordDataBean {
        /**
         * timeStampFolder :
         * mode : 1
         * paymentYear : 2019
         * showPaymentYearAndMonth : 3月
         * paymentMonth : 3
         * state : 2
         * money : 5700
         */

        public String timeStampFolder;
        public String mode;
        public String id;
        public String paymentYear;
        public String paymentMemberName;
        public String showPaymentYearAndMonth;
        public String paymentMonth;
        public String state;
        /**
         * A double, so it is 0.0 when missing. The amount in the sample is 5700.
         */
        public double money;

    }

    public class MangerPartyMemberBean {

        public String id;
        public String name;

    }
}
