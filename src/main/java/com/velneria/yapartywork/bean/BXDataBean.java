/*
 * Paged list response whose Serializable items carry a title, image and HTML paths, a snippet and
 * a list of video paths.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 两学一做列表
 */
public class BXDataBean {
    public String level;
    public String msgContent;

    public ArrayList<BXDataObj> dataList;

    public CurrentPageObjBean currentPageObj;

    /**
     * Needs an enclosing BXDataBean to be constructed, since it is not static.
     */
    public class BXDataObj implements Serializable {
        public String id;
        public String title;
        public String mobilHtmlPath;
        public String level;
        public String showCreateTime;
        public String imgPath;
        public int degreeCount;
        public String snippetInfo;
        public List<String> videoPaths;
    }
}
