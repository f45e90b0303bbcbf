/*
 * Response bean naming the party committee and the work committee on each side of an organization
 * transfer, each held in its own one-field class.
 */
package com.velneria.yapartywork.bean;

public class OrgThroughDetialBean {

    /**
     * level : 1
     * msgContent : 获取成功
     * transferBeforePartyWorkCommittee : {"name":"创业服务党委"}
     * transferAfterPartyWorkCommittee : {"name":""}
     * transferBeforePartyCommittee : {"name":"创业服务党委"}
     * transferAfterPartyCommittee : {"name":""}
     */

    public String level;
    public String msgContent;
    public TransferBeforePartyWorkCommitteeBean transferBeforePartyWorkCommittee;
    public TransferAfterPartyWorkCommitteeBean transferAfterPartyWorkCommittee;
    public TransferBeforePartyCommitteeBean transferBeforePartyCommittee;
    public TransferAfterPartyCommitteeBean transferAfterPartyCommittee;

    /**
     * The four classes are identical but distinct types, so one cannot be assigned to another's
     * field.
     */
    public class TransferBeforePartyWorkCommitteeBean {
        public String name;
    }

    public class TransferAfterPartyWorkCommitteeBean {
        /**
         * Empty in the sample for the after side.
         */
        public String name;
    }

    public class TransferBeforePartyCommitteeBean {
        public String name;
    }

    public class TransferAfterPartyCommitteeBean {
        public String name;
    }
}
