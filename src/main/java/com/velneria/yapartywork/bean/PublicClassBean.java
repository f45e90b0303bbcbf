/*
 * A paged reply of lesson or announcement entries: status strings, paging state and the entries.
 * Each entry has a title, a label, an optional image and voice clip, a mobile HTML path and an int
 * count.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 公告
 *
 */

public class PublicClassBean extends EntityBaseBean {

    public ArrayList<PublicClassDataBean> dataList;
    public CurrentPageObjBean currentPageObj;
    public String  msgContent;
    public String  level;

    /**
     * Also extends EntityBaseBean. Compared with PartRegulationData, it adds imgPath and name.
     */
    public class  PublicClassDataBean extends EntityBaseBean{
        public String branchName;//"平遥县第十三届党代会精神",
        public String showCreateTime;//": "2017-08-04 16:08:00",
        public String id;//"0d83a0a2d2bd4299c1710b37ab9b9afd",
        public int voiceDuration;//": 261,
        public String voicePath;//":"",
        public int degreeCount;//": 205,
        public String label;// "",
        public String voiceRealName;// "",
        public String title;// "",
        public String imgPath;// "",
        public String mobilHtmlPath;// "",
        public String notifyType;// "",
        public String voiceName;// ""
        public String name;
    }
}
