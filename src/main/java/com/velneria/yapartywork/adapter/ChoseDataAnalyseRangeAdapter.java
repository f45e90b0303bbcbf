/*
 * Shows a tree of nodes as list rows, each with a pressable tick whose selected state follows the
 * node's isCheck flag. Pressing a tick first deselects the outside ivcheck view. It then rewrites
 * isCheck over the whole node list so that only nodes with the pressed node's id stay checked,
 * hands the list to setNodeData and redraws. The list given to the constructor is kept and changed
 * in place.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TreeHolder;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * 数据分析的选择区域
 */

public class ChoseDataAnalyseRangeAdapter extends TreeListViewAdapter<Node> {

    /**
     * Read once from preferences when the adapter is built, with "" when the key is absent; later
     * preference changes are not seen by this instance.
     */
    String duties;
    String userID;
    private List<Node> mdatas;
    /**
     * Selection view outside the tree; picking any tree node deselects it.
     */
    private ImageView ivcheck;

    public ChoseDataAnalyseRangeAdapter(ListView mTree, Activity context, List<Node> datas, int defaultExpandLevel, ImageView ivcheck)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.mdatas = datas;
        this.ivcheck = ivcheck;
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        userID = LKPrefUtils.getString("userId", "");
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);
        holder.iv_click.setVisibility(View.VISIBLE);
        holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
        // The tick's selected state is set on every bind, so a reused row never keeps the state of
        // the node it showed before.
        if (node.ztreeNodesBean.isCheck) {
            holder.iv_click.setSelected(true);
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_red_flag);
        } else {
            holder.iv_click.setSelected(false);
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
        }
        // When getIcon returns -1 the icon_add image is shown; otherwise the node's own resource
        // id is used.
        if (node.getIcon() == -1) {
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
        } else {
            holder.iv_treenode_icon.setImageResource(node.getIcon());
        }
        setclick(holder.iv_click, node);
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);
        return convertView;
    }

    private void setclick(final ImageView chose, final Node node) {
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivcheck.setSelected(false);
                for (int i = 0; i < mdatas.size(); i++) {
                    // Ids are compared with equals, so a null id on the pressed node throws
                    // NullPointerException, and every node sharing that id ends up checked.
                    if (node.ztreeNodesBean.id.equals(mdatas.get(i).getId())) {
                        mdatas.get(i).ztreeNodesBean.isCheck = true;
                    } else {
                        mdatas.get(i).ztreeNodesBean.isCheck = false;
                    }
                }
                notifyData();
            }
        });
    }

    private void notifyData() {
        // The changed list and 8 go to setNodeData before notifyDataSetChanged, so rows redraw
        // from the new isCheck values.
        setNodeData(mdatas, 8);
        notifyDataSetChanged();
    }

}
