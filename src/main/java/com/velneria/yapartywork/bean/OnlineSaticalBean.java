/*
 * Response bean listing per-day online user figures for the app and for PC.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class OnlineSaticalBean {

    /**
     * level : 0
     * msgContent : 获取成功
     * onLineUsers : [{"appUserCount":0.18,"dayMarker":"2016-05-14","id":"9e35b5a9-c9e8-4dcd-845d-89770e854941","pcUserCount":0},{"appUserCount":0.3,"dayMarker":"2016-05-13","id":"0352a8f7-be8f-4466-80fa-ae4a2429e1bf","pcUserCount":0},{"appUserCount":1,"dayMarker":"2016-05-12","id":"c9b10579-4e6d-4333-b10b-357ce1c3e825","pcUserCount":0}]
     */


    public String level;
    public String msgContent;
    /**
     * appUserCount : 0.18
     * dayMarker : 2016-05-14
     * id : 9e35b5a9-c9e8-4dcd-845d-89770e854941
     * pcUserCount : 0
     */

    public ArrayList<OnLineUserBean> onLineUsers;

    public class OnLineUserBean {
        /**
         * float fields, because the sample sends fractional app values such as 0.18.
         */
        public float appUserCount;
        /**
         * The sample lists days newest first; nothing in this class sorts them.
         */
        public String dayMarker;
        public String id;
        /**
         * pcUserCount is 0 in every sample entry.
         */
        public float pcUserCount;
    }
}
