/*
 * A reply with status strings and a list of Parcelable member profiles. dataList is null if the
 * key is absent.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class PartyMemberInfoListBean {


    /**
     * level : success
     * msgContent :
     */

    public String level;
    public String msgContent;
    public ArrayList<PartyMemberInfoBean> dataList;


}
