/*
 * Carries banner entries, each with a title, an image path, a single video path, an HTML path and
 * a plate name.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class BannerBean {

    public String level;
    public String msgContent;
    public ArrayList<BannerData> dataList;


    /**
     * Static, so entries can be built without a BannerBean.
     */
    public static class BannerData {
        public String id;
        public String title;
        public String mobilHtmlPath;
        public String level;
        public String showCreateTime;
        public String imgPath;
        public String videoPath;
        public String plateName;
    }

}
