/*
 * Keeps one row of a tree together with its parent and child links, and derives depth, visibility
 * and expansion from those links. The links are filled from outside, through setParent and the
 * live list that getChildren returns. getLevel and isVisible then climb parent links to the root,
 * setExpand(false) descends through the children, and removeDescendantsFrom prunes a flat list of
 * rows when a branch is hidden.
 */
package com.velneria.yapartywork.view.tree;

import com.velneria.yapartywork.bean.TreeNodesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the organisation tree: the server's node bean with the links to its parent and
 * children and whether its children are shown.
 */
public class Node {

    @TreeNodeId
    private String id;
    @TreeNodePid
    private String pId;
    @TreeNodeLabel
    private String name;

    public TreeNodesBean ztreeNodesBean;

    /**
     * New nodes start collapsed, so their children stay hidden until setExpand(true) is called.
     */
    private boolean isExpand = false;
    /**
     * Stays -1 until setIcon is called.
     */
    private int icon = -1;
    private Node parent;
    /**
     * getChildren hands out this list itself, so additions made through it change isLeaf and every
     * recursive walk below.
     */
    private List<Node> children = new ArrayList<>();

    public Node(String id, String pId, TreeNodesBean ztreeNodesBean) {
        this.id = id;
        this.pId = pId;
        this.ztreeNodesBean = ztreeNodesBean;
        // A null bean leaves name null instead of throwing.
        this.name = ztreeNodesBean == null ? null : ztreeNodesBean.name;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /** Takes this node's children, and theirs in turn, out of a tree's flat list of rows. */
    public void removeDescendantsFrom(List<Node> list) {
        for (Node child : children) {
            // Walks backwards so that removing index j leaves the rows still to be checked in
            // place. Every row with the child's id is removed, duplicates included, and rows need
            // non-null ids because equals is called on them.
            for (int j = list.size() - 1; j >= 0; j--) {
                if (list.get(j).getId().equals(child.getId())) {
                    list.remove(j);
                }
            }
            // Recursing after the child's own rows are gone clears the grandchildren too, whether
            // or not they were expanded.
            child.removeDescendantsFrom(list);
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 0 for a root, one more for each parent above it.
     */
    public int getLevel() {
        // Recurses once per ancestor, so a root's grandchild returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses all of its descendants as well.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Only collapsing cascades; expanding changes this node alone, so its children keep
        // whatever state they had.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    /**
     * Shown when every node above it is expanded.
     */
    public boolean isVisible() {
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
