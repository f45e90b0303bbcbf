/*
 * setNodeData turns a flat list of Node objects into a tree by reading each node's id and parent
 * id through reflection. It then lays the tree out depth-first in mAllNodes and picks the visible
 * rows into mNodes. getView passes each visible node to the subclass's getConvertView and indents
 * the row by its level. A row click first toggles that node, filters mNodes again from mAllNodes
 * and notifies the list, and only then calls the click listener. Every item must be a Node, since
 * each one is cast to Node.
 */
package com.velneria.yapartywork.view.tree;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a tree in a ListView: the nodes are linked by the fields marked @TreeNodeId and
 * @TreeNodePid, every node down to the default expand level starts expanded, and a click on a row
 * expands or collapses it before the click listener hears of it.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Activity mActivity;
    protected ListView mTree;
    /**
     * All nodes in tree order (each parent followed by its children).
     */
    protected List<Node> mAllNodes = new ArrayList<>();
    /**
     * The rows shown: the nodes whose parents are all expanded.
     */
    protected List<Node> mNodes = new ArrayList<>();

    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Replaces any item click listener already set on the ListView. An IllegalAccessException from
     * reflection surfaces as an IllegalStateException from setNodeData, not as the declared
     * exception.
     */
    public TreeListViewAdapter(ListView mTree, Activity context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mActivity = context;
        this.mTree = mTree;
        setNodeData(datas, defaultExpandLevel);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    /**
     * Builds the tree again from the given nodes; nodes down to defaultExpandLevel (1 = roots)
     * are expanded.
     */
    public void setNodeData(List<T> datas, int defaultExpandLevel) {
        List<Node> nodes = new ArrayList<>();
        Map<String, Node> byId = new HashMap<>();
        try {
            for (T t : datas) {
                Node node = (Node) t;
                // Links are cleared first, so building again from the same nodes does not add
                // children twice.
                node.setParent(null);
                node.getChildren().clear();
                nodes.add(node);
                // Ids are compared as strings, so an Integer 5 and a String "5" match. A node with
                // no marked field gets the key "null". With duplicate ids, the later node replaces
                // the earlier one in the map.
                byId.put(String.valueOf(readMarked(node, TreeNodeId.class)), node);
            }
            for (Node node : nodes) {
                Node parent = byId.get(String.valueOf(readMarked(node, TreeNodePid.class)));
                // A node whose parent id is not found, or points to itself, gets no parent.
                if (parent != null && parent != node) {
                    node.setParent(parent);
                    parent.getChildren().add(node);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        mAllNodes = new ArrayList<>();
        for (Node node : nodes) {
            // Each walk starts only from a node that has no parent. addNode places the children
            // right after their parent, which gives the parent-then-children order.
            if (node.isRoot()) {
                addNode(mAllNodes, node, defaultExpandLevel, 1);
            }
        }
        mNodes = filterVisibleNode(mAllNodes);
    }

    private static Object readMarked(Object bean, Class<? extends java.lang.annotation.Annotation> mark)
            throws IllegalAccessException {
        // Walks up the class chain, so a marked field in a superclass is found too. The first
        // marked field found is the one used.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(mark) != null) {
                    field.setAccessible(true);
                    return field.get(bean);
                }
            }
        }
        return null;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        // Roots are level 1. With defaultExpandLevel 2, roots and their children start expanded
        // and grandchildren do not. Nodes deeper than the level keep whatever expand state they
        // already had.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * -1 means no icon for a leaf. An expanded node gets the down arrow and a collapsed node the
     * up arrow.
     */
    private void setNodeIcon(Node node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else if (node.isExpand()) {
            node.setIcon(android.R.drawable.arrow_down_float);
        } else {
            node.setIcon(android.R.drawable.arrow_up_float);
        }
    }

    /**
     * Opens or closes the node of the row; a leaf stays as it is.
     */
    public void expandOrCollapse(int position) {
        // position indexes the visible rows in mNodes, not mAllNodes.
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // The whole list is filtered again, since one toggle can show or hide any number of
            // descendants.
            mNodes = filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift when rows are expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Each level is indented a further 30 px.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * Builds or reuses the row view. getView then overwrites its padding, so any padding set here
     * is lost.
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
