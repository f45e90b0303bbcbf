/*
 * A reply with status strings and a light member list whose entries hold only phone, name and
 * photo path. dataList is null if absent.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class PartyMemberListBean {


    /**
     * level : success
     * msgContent :
     */

    public String level;
    public String msgContent;
    public ArrayList<PartyMemberDataBean> dataList;

    public class  PartyMemberDataBean {

        public String phone;
        public String name;
        public String photoPath;


    }

}
