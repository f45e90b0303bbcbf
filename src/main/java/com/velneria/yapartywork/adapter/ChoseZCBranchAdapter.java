/*
 * Shows a tree of nodes in which only nodes of type PARTYTOTALBRANCH or PARTY get a pressable
 * tick, while other nodes show their own icon and no tick. Pressing a tick rewrites isCheck across
 * the whole node list so that only nodes with the pressed node's id stay checked. It then passes
 * the list to setNodeData and redraws. The list given to the constructor is kept and changed in
 * place.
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
 * 支部切换
 */

public class ChoseZCBranchAdapter extends TreeListViewAdapter<Node> {

    /**
     * Read once from preferences at construction, with "" when the key is absent.
     */
    String duties;
    String userID;
    private List<Node> mdatas;

    public ChoseZCBranchAdapter(ListView mTree, Activity context, List<Node> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.mdatas = datas;
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        userID = LKPrefUtils.getString("userId", "");
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);
        // Type is compared with equals, so a node whose type is null throws NullPointerException;
        // among selectable nodes the red flag marks a checked one and the branch flag the rest.
        if (node.ztreeNodesBean.type.equals("PARTYTOTALBRANCH") ||
                node.ztreeNodesBean.type.equals("PARTY")) {
            holder.iv_click.setVisibility(View.VISIBLE);
            if (node.ztreeNodesBean.isCheck) {
                holder.iv_click.setSelected(true);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_red_flag);
            } else {
                holder.iv_click.setSelected(false);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
            }
            // The listener is set again on each bind, replacing the one left from the row's
            // previous node.
            setclick(holder.iv_click, node);
        } else {
            // INVISIBLE, unlike GONE, keeps the tick's space in the row; the icon comes from
            // getIcon, or icon_add when it returns -1.
            holder.iv_click.setVisibility(View.INVISIBLE);
            if (node.getIcon() == -1) {
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
            } else {
                holder.iv_treenode_icon.setImageResource(node.getIcon());
            }
        }
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);
        return convertView;
    }

    private void setclick(final ImageView chose, final Node node) {
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with nodes A, B and C and B's tick pressed, B.isCheck becomes true and
                // A and C become false, whatever they were before.
                for (int i = 0; i < mdatas.size(); i++) {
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
        // The changed list and 4 go to setNodeData, then notifyDataSetChanged redraws rows from
        // the new isCheck values.
        setNodeData(mdatas, 4);
        notifyDataSetChanged();
    }

}
