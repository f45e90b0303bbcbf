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

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class KHChoseRangeAdapter extends TreeListViewAdapter<Node> {
    protected Activity mActivity;
    private ImageView ivcheck;
    String duties;
    String userID;

    private List<Node> mdatas;

    public KHChoseRangeAdapter(ListView mTree, Activity context, List<Node> datas,
                               int defaultExpandLevel,ImageView ivcheck) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.ivcheck = ivcheck;
        // The adapter keeps the same list passed to the base class, so check flags set here are
        // the ones the tree redraws from.
        this.mdatas = datas;
        mActivity = context;
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        userID = LKPrefUtils.getString("userId", "");

    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);
        // Only party, region and committee type nodes get a selectable check mark; every other
        // node hides it. The duplicated last test does not change the result.
        if (!node.ztreeNodesBean.type.equals("PARTY") && !node.ztreeNodesBean.type.equals("REGION") &&
                !node.ztreeNodesBean.type.equals("PARTYCOMMITTEE") &&
                !node.ztreeNodesBean.type.equals("PARTYWORKCOMMITTEE") &&
                !node.ztreeNodesBean.type.equals("PARTYWORKCOMMITTEE")) {
            holder.iv_click.setVisibility(View.GONE);
         } else{
            holder.iv_click.setVisibility(View.VISIBLE);
            if (node.ztreeNodesBean.isCheck){
                holder.iv_click.setSelected(true);
            }else {
                holder.iv_click.setSelected(false);
            }
            setclick(holder.iv_click,node);
        }
        // An icon of -1 means the node has no expand state icon, and the add icon is shown in its
        // place.
        if (node.getIcon() == -1) {
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
        } else {
            holder.iv_treenode_icon.setImageResource(node.getIcon());
        }
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);
        return convertView;
    }
    /**
     * Selection is single-choice: a tap marks only the node whose id matches and clears every
     * other node, and it also deselects the external ivcheck view.
     */
    private void setclick(final ImageView chose, final Node node) {
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LKLogUtils.e("点击的iD==="+node.ztreeNodesBean.id);
                ivcheck.setSelected(false);
                for (int i=0;i<mdatas.size();i++){
                    // Matching is by id, so if several nodes share that id, all of them become
                    // checked.
                    if (node.ztreeNodesBean.id.equals(mdatas.get(i).getId())){
                        mdatas.get(i).ztreeNodesBean.isCheck =true;
                    }else {
                        mdatas.get(i).ztreeNodesBean.isCheck=false;
                    }
                }
                notifyData();
            }
        });
    }
    private void notifyData() {
        // The node list is rebuilt with expand level 4 before redrawing, so the tree shows the new
        // check states.
        setNodeData(mdatas, 4);
        notifyDataSetChanged();
    }
}
