/*
 * Shows organization nodes in a tree list with single selection; each row shows a node's name and
 * a check image whose selected state mirrors the node's isCheck flag. Tapping a row's check image
 * first clears an outside check image passed in by the caller. It then marks the nodes whose id
 * matches the tapped node and clears all others. Finally it hands the node list back to the tree
 * adapter and refreshes the list.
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
 * Description: 组织历史展览单选
 */

public class PartyManagerRangeAdapter extends TreeListViewAdapter<Node> {
    /**
     * This is the same list object given to the superclass, so flags changed here are seen when
     * the tree is rebuilt.
     */
    private List<Node> mdatas;
    private ImageView ivcheck;
    String duties;
    String userID;
    public PartyManagerRangeAdapter(ListView mTree, Activity context, List<Node> datas,
                                    int defaultExpandLevel, ImageView ivcheck) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.ivcheck = ivcheck;
        mdatas = datas;
        // Both values are read once, at construction, and default to an empty string when absent.
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        userID = LKPrefUtils.getString("userId", "");
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);
        // The selected state is set in both branches, because a recycled row would otherwise keep
        // another node's check mark.
        if (node.ztreeNodesBean.isCheck){
            holder.iv_click.setSelected(true);
        }else {
            holder.iv_click.setSelected(false);
        }
        // A new listener replaces the old one on each bind, so a click always refers to the node
        // now shown in this row.
        setclick(holder.iv_click,node);
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);
        return convertView;
    }
    private void setclick(final ImageView chose, final Node node){
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a tree node clears the outside check image, so that choice and a node
                // are not left selected together by this tap.
                ivcheck.setSelected(false);
                for(int i=0;i<mdatas.size();i++){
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
        // The updated node list goes back through setNodeData before notifyDataSetChanged, so the
        // rows are rebuilt from the new isCheck flags.
        setNodeData(mdatas,8);
        notifyDataSetChanged();
    }
}
