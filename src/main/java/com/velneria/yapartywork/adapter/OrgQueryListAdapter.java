/*
 * Draws an organization tree in a ListView and lets the user mark a node whose bean type is PARTY.
 * getConvertView sets each row's selector, icon and label. Tapping a PARTY row's selector image
 * sets isCheck on the matching node in the shared list and clears it on every other node. The list
 * is then passed back to the base tree adapter through setNodeData and redrawn.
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

public class OrgQueryListAdapter extends TreeListViewAdapter<Node> {

    public OrgQueryListAdapter(ListView mTree, Activity context, List<Node> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // Keeps the same list that was passed to the base class, so the click handler changes the
        // nodes the tree was built from.
        mdatas=datas;
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        userID = LKPrefUtils.getString("userId", "");
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView=View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }

        TreeHolder holder=TreeHolder.getHolder(convertView);

        // PARTY nodes get a tappable selector and a flag icon that switches to icon_red_flag while
        // the node is checked. Other nodes hide the selector and use the node's own icon.
        if (node.ztreeNodesBean.type.equals("PARTY")) {

            holder.iv_click.setVisibility(View.VISIBLE);

            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);

            if (node.ztreeNodesBean.id.equals(userID)) {

            }
            if (node.ztreeNodesBean.isCheck) {
                holder.iv_click.setSelected(true);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_red_flag);

            } else {
                holder.iv_click.setSelected(false);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
            }

            setclick(holder.iv_click,node);

        }else {

            // INVISIBLE rather than GONE keeps the selector's space in the row.
            holder.iv_click.setVisibility(View.INVISIBLE);

            // A getIcon() of -1 falls back to icon_add.
            if (node.getIcon()==-1) {
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
            }else {
                holder.iv_treenode_icon.setImageResource(node.getIcon());
            }

        }
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);
        return convertView;
    }
    private List<Node> mdatas;
    String duties;
    String userID;

    private void setclick(ImageView chose,final Node node) {
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The node whose getId() equals the clicked node's bean id is checked, and every
                 // other node in mdatas is cleared.
                 for (int i = 0; i < mdatas.size(); i++) {
                    if (node.ztreeNodesBean.id.equals(mdatas.get(i).getId())) {
                        mdatas.get(i).ztreeNodesBean.isCheck=true;
                    }else {
                        mdatas.get(i).ztreeNodesBean.isCheck=false;
                    }
                }
                notifyData();
            }
        });
    }

    private void notifyData() {
        // Passes the updated list to setNodeData before notifyDataSetChanged redraws the rows.
        setNodeData(mdatas,8);
        notifyDataSetChanged();
    }
}
