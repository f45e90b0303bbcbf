/*
 * Renders an organization tree in which exactly one party node can be chosen. Rows whose bean type
 * is "PARTY" show a tick box and a flag icon, with the red flag used when the node is checked;
 * other rows hide the box and show the node's own icon. Tapping a box checks that node and clears
 * every other node in the list held by this adapter. The tree is then rebuilt through setNodeData
 * and redrawn.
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

public class TreeAdapter extends TreeListViewAdapter<Node> {
    /**
     * This holds the same list reference passed to the superclass, and the selection loop changes
     * its nodes in place.
     */
    private List<Node> mdatas;
    String duties;
    String userID;

    public TreeAdapter(ListView mTree, Activity context,
                       List<Node> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        mdatas = datas;
        duties = LKPrefUtils.getString("ORG_DUTIES","");
        userID = LKPrefUtils.getString("userId", "");
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);

        // Only the exact type "PARTY" is selectable; every other type takes the else branch.
        if(node.ztreeNodesBean.type.equals("PARTY")){//组织
            holder.iv_click.setVisibility(View.VISIBLE);
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
            node.ztreeNodesBean.id.equals(userID);
            // The icon set above is overwritten here according to the check state: the red flag
            // when checked, the branch flag when not.
            if (node.ztreeNodesBean.isCheck){
                holder.iv_click.setSelected(true);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_red_flag);
            }else {
                holder.iv_click.setSelected(false);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
            }

            // The listener is rebound on every bind, so a recycled box always acts on the node now
            // shown in that row.
            setclick(holder.iv_click,node);
        } else {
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

    private void setclick(final ImageView chose, final Node node){
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: entries whose id equals the tapped node's bean id become
                // checked, and all others are cleared. For example, with ids a, b and c, tapping b
                // leaves only b checked. Duplicate ids would all be checked.
                for (int i = 0;i<mdatas.size();i++){
                    if (node.ztreeNodesBean.id.equals(mdatas.get(i).getId())){
                        mdatas.get(i).ztreeNodesBean.isCheck = true;
                    }else {
                        mdatas.get(i).ztreeNodesBean.isCheck = false;
                    }
                }
                notifyData();
            }
        });
    }

    private void notifyData(){
        // The changed list is handed back to the superclass before notifyDataSetChanged, so the
        // redraw sees the new check flags.
        setNodeData(mdatas, 4);
        notifyDataSetChanged();
    }
}
