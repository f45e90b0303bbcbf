package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * Organisation tree nodes; pId "0" marks a top-level node, and children are found by matching pId
 * to id.
 */
public class OrgChoseBean {

    /**
     * level : 0
     * msgContent : 获取成功
     * ztreeNodes : [{"id":"561","open":false,"pId":"0","name":"承转接测试"},{"id":"135","open":false,"pId":"0","name":"XXX区委"},{"id":"119","open":false,"pId":"0","name":"广州"},{"id":"127","open":false,"pId":"0","name":"测试测试"}]
     */


    public String level;
    public String msgContent;
    /**
     * id : 561
     * open : false
     * pId : 0
     * name : 承转接测试
     */

    public ArrayList<TreeNodesBean> ztreeNodes;
}
