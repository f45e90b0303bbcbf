/*
 * Node of a selectable tree. pId links a node to its parent's id, and isParent marks branch nodes.
 * The class implements Serializable, so nodes can pass through Java serialization.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;

public class TreeNodesBean implements Serializable{

	//节点id
    public String id;

	/**
	 * 节点名称
	 */
	public String name;

	/**
	 * 当前节点下的同级节点的标题
	 */
    public String lable;

	/**
	 * 节点等级
	 */
    public String orgLevle;

	/**
	 * 是否被选中
	 */
    public boolean isCheck;

    /**
     * Separate from isCheck. Both booleans default to false when not set.
     */
    public boolean nocheck;

	/**
	 * 是否父节点
	 */
    public boolean isParent;

	/**
	 *树类型
	 */
    public String type;

    /**
	 * 父节点Id
	 */
    public String pId;

	/**
	 * 父节点所属行政树
	 */
    public String regionId;

	/**
	 * 区域节点的区域级别
	 */
	public String regionLevle;

	/**
	 * 职务
	 */
	public String orgDuties;

    /**
	 * 三级树节点的图标
	 */
    public String icon;
}
