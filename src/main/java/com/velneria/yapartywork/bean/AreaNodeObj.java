/*
 * Lists area nodes as a tree: each node names its parent through pId and may hold child nodes of
 * the same type.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * @ClassName: AreaNodeObj
 * @Description: 获取 全部地区节点
 */

public class AreaNodeObj {

    public String level;
    public String msgContent;
    public ArrayList<AreaNodeListBean> dataList;


    public static class AreaNodeListBean {
        public String id;
        public String pId;
        public String name;
        public String type;
        public String regionLevle;
        /**
         * isCheck is a plain selection flag, false by default.
         */
        public boolean isCheck;
        public boolean parent;
        public ArrayList<AreaNodeListBean> children;

    }
}
