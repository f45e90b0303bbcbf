/*
 * Binds a tree of nodes in which only REGION nodes show a selectable icon, with a single selection
 * kept across the node list. A tap on the icon marks each node whose id matches as checked and
 * clears every other node in mdatas. It then has the superclass rebuild the tree from that list
 * and redraws the rows. Rows that are not REGION keep the icon's space but make it invisible.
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

public class ChoseAreaAdapter extends TreeListViewAdapter<Node> {

    String duties;
    /**
     * The list passed to the constructor, kept so that taps can rewrite the isCheck flags in
     * place.
     */
    private List<Node> mdatas;
    String userID;

    public ChoseAreaAdapter(ListView mTree, Activity context, List<Node> datas,
                            int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        mdatas = datas;
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        userID = LKPrefUtils.getString("userId", "");
    }


    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }

        TreeHolder holder = TreeHolder.getHolder(convertView);
        // The selected state is reapplied on every bind, so recycled rows show the current isCheck
        // value.
        if (node.ztreeNodesBean.type.equals("REGION")) {
            holder.iv_click.setVisibility(View.VISIBLE);
            if (node.ztreeNodesBean.isCheck) {
                holder.iv_click.setSelected(true);
            } else {
                holder.iv_click.setSelected(false);
            }
            setclick(holder.iv_click, node);
        } else {
            holder.iv_click.setVisibility(View.INVISIBLE);
        }

        // An icon value of -1 counts as no icon, and icon_add is shown instead.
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
                // Compares the tapped node's bean id with each node's getId(); every match is
                // checked, so duplicate ids would leave several nodes selected.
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
        // Passes the updated list and 4 to the superclass to rebuild the nodes before
        // notifyDataSetChanged redraws the rows.
        setNodeData(mdatas, 4);
        notifyDataSetChanged();

    }
}
