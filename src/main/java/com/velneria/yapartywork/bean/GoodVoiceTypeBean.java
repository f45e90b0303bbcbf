/*
 * Response bean for a list of type entries, each pairing an id with a type label and an image
 * path.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodVoiceTypeBean {

    /**
     * level : 0
     * msgContent : 获取成功
     * dataList : [{"id":"0c951c2c-41c6-45cb-8b79-8680fa2b72a6","type":"党内大事记","imgPath":"..."},{"id":"1e9c5ac8-f043-4bf5-8fb0-658a0f84acd4","type":"专题知识","imgPath":"..."},{"id":"36fac8dd-6fd1-4262-9b87-b5de4a849f47","type":"每日一学","imgPath":"..."},{"id":"4c1bd4c5-b998-40dd-9cab-fce3d7ae5265","type":"每周一例","imgPath":"..."},{"id":"51d8e719-98ae-412e-b6ab-00e23de16672","type":"微型党课","imgPath":"..."},{"id":"6554ff56-e1ca-4b82-9cba-96dc5fb945e3","type":"有声书","imgPath":"..."},{"id":"8e96bedd-6aee-44f9-8d3a-1f7cc6b70672","type":"好声音","imgPath":"..."},{"id":"bcab1a86-ddd5-453c-ad2f-34aa00a5d3a4","type":"好网站","imgPath":"..."}]
     */

    public String level;
    public String msgContent;
    /**
     * id : 0c951c2c-41c6-45cb-8b79-8680fa2b72a6
     * type : 党内大事记
     * imgPath : 类型图片地址
     */

    public ArrayList<GoodVoiceTypeDataBean> dataList;

    /**
     * Non-static inner class, so each instance belongs to an enclosing GoodVoiceTypeBean. It is
     * distinct from the nested type of the same name inside GoodVoiceListDataBean, which has
     * showCreateTime instead of imgPath.
     */
    public class GoodVoiceTypeDataBean implements Serializable {
        public String id;
        public String type;
        public String imgPath;
    }
}
