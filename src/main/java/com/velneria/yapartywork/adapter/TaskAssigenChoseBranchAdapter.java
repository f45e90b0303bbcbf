/*
 * Displays an organization tree in which party and committee nodes carry a check marker, and keeps
 * check states consistent up and down the tree. A click toggles isCheck on matching entries of
 * mdatas, sends the node to the Handler and cascades the change to descendants and ancestors.
 * notifyData then hands the list back to the tree base class and redraws. All check state lives in
 * each node's ztreeNodesBean, so the recursive helpers work on that list and not on the views.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TreeHolder;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class TaskAssigenChoseBranchAdapter extends TreeListViewAdapter<Node> {

    private Handler mHandler;
    /**
     * This is the same list passed to the base constructor, and every toggle and cascade edits
     * isCheck on its entries.
     */
    private List<Node> mdatas;
    String duties;
    String userID;
    /**
     * Every click appends all of mdatas, so after three clicks on a list of ten nodes it holds 30
     * entries.
     */
    public List<Node> handleData = new ArrayList<>();

    public TaskAssigenChoseBranchAdapter(ListView mTree, Activity mActivity, List<Node> datas,int defaultExpandLevel,Handler handler) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, mActivity, datas, defaultExpandLevel);
        this.mdatas = datas;
        this.mHandler=handler;
        // Both preference reads default to an empty string when nothing is stored.
        duties= LKPrefUtils.getString("ORG_DUTIES", "");
        userID= LKPrefUtils.getString("userId","");
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);
        // Calling equals on the bean's type means every node needs a non-null type. PARTY rows
        // show their check state both through the marker and by swapping the branch flag for the
        // red flag.
        if(node.ztreeNodesBean.type.equals("PARTY")) {
            holder.iv_click.setVisibility(View.VISIBLE);
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
            node.ztreeNodesBean.id.equals(userID);
            if(node.ztreeNodesBean.isCheck){
                holder.iv_click.setSelected(true);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_red_flag);
            }else{
                holder.iv_click.setSelected(false);
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_branch_flag);
            }
            setclick(holder.iv_click, node);
        }else if(node.ztreeNodesBean.type.equals("PARTYTOTALBRANCH") || node.ztreeNodesBean.type.equals("PARTYCOMMITTEE")||node.ztreeNodesBean.type.equals("PARTYWORKCOMMITTEE")){
            holder.iv_click.setVisibility(View.VISIBLE);
            node.ztreeNodesBean.id.equals(userID);
            if(node.ztreeNodesBean.isCheck){
                holder.iv_click.setSelected(true);
            }else{
                holder.iv_click.setSelected(false);
            }
            setclick(holder.iv_click, node);
            // An icon value of -1 falls back to icon_add, and any other value is used as a
            // drawable resource.
            if (node.getIcon() == -1) {
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
            } else {
                holder.iv_treenode_icon.setImageResource(node.getIcon());
            }
        }else{
            // INVISIBLE keeps the marker's space in the layout, so labels line up with rows that
            // show a marker.
            holder.iv_click.setVisibility(View.INVISIBLE);
            if (node.getIcon() == -1) {
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
            } else {
                holder.iv_treenode_icon.setImageResource(node.getIcon());
            }
        }
        setclick(holder.iv_click, node);
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);
        return convertView;
    }

    private void setclick(final ImageView chose, final Node node) {
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every entry whose id equals the clicked node's bean id is toggled, and the
                // clicked node's own isCheck before the change decides the direction.
                for(int i=0;i<mdatas.size();i++) {
                    if (node.ztreeNodesBean.id.equals(mdatas.get(i).getId())) {
                        if (node.ztreeNodesBean.isCheck) {
                            mdatas.get(i).ztreeNodesBean.isCheck = false;
                            // The Handler gets the node with what 1235 on unchecking and 1234 on
                            // checking, sent before the cascade runnable is handed to
                            // runOnUIThread.
                            Message message=new Message();
                            message.obj=node;
                            message.what= 1235;
                            mHandler.sendMessage(message);
                            LKCommonUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unchecking clears ancestors left with no checked child and
                                    // then the node's checked descendants; checking marks
                                    // descendants first and then ancestors.
                                    cancleParentChose(node);
                                    cancleChose(node);
                                }
                            });
                        } else {
                            mdatas.get(i).ztreeNodesBean.isCheck = true;
                            Message message=new Message();
                            message.obj=node;
                            message.what=1234;
                            mHandler.sendMessage(message);
                            LKCommonUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Chose(node);
                                    choseParentChose(node);
                                }
                            });
                        }
                    }
                }
                handleData.addAll(mdatas);
                notifyData();
            }
        });
    }
    /**
     * Clears isCheck on each checked descendant, recursing only through children that were
     * checked, so the subtree below an already unchecked child is not visited; getChildren must
     * return a non-null list.
     */
    private void cancleChose(Node nodes) {
        List<Node> children=nodes.getChildren();
        if(children.size()>0){
            for(int i=0;i<children.size();i++){
                for(int k=0;k<mdatas.size();k++){
                    if(children.get(i).getId().equals(mdatas.get(k).getId())){
                        if(mdatas.get(k).ztreeNodesBean.isCheck) {
                            mdatas.get(k).ztreeNodesBean.isCheck=false;
                            cancleChose(children.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the ids of the parent's unchecked children. When that count equals the number of
     * children, it unchecks the parent in mdatas and repeats one level up; a null parent or an
     * empty children list ends the walk.
     */
    private void cancleParentChose(Node nodes) {
        Node nodesParennt=null;
        List<String> idStringList=new ArrayList<String>();
        nodesParennt=nodes.getParent();
        if(nodesParennt!=null){
            List<Node> children=nodesParennt.getChildren();
            if(children!=null && children.size()>0){
                for(int i=0;i<children.size();i++){
                    // Both type branches add an unchecked child in the same way, so the count does
                    // not depend on type.
                    if("PARTY".equals(children.get(i).ztreeNodesBean.type)) {
                        if(!children.get(i).ztreeNodesBean.isCheck) {
                            idStringList.add(children.get(i).ztreeNodesBean.id);
                        }
                    }else{
                        if(!children.get(i).ztreeNodesBean.isCheck) {
                            idStringList.add(children.get(i).ztreeNodesBean.id);
                        }
                    }
                }
                // For example, a parent with three children of which two are unchecked gives 2
                // against 3, so the parent keeps its check and the walk stops.
                if(idStringList.size()==children.size()){
                    for(int k=0;k<mdatas.size();k++){
                        if(mdatas.get(k).getId().equals(nodesParennt.getId())) {
                            mdatas.get(k).ztreeNodesBean.isCheck=false;
                        }
                    }
                    cancleParentChose(nodesParennt);
                }
            }
        }
    }
    /**
     * Marks the parent checked and repeats one level up when its children pass the test below; a
     * node with no parent or no children list ends the walk.
     */
    private void choseParentChose(Node nodes) {
        Node nodesParennt=null;
        boolean isAllCheck=false;
        nodesParennt=nodes.getParent();
        if(nodesParennt!=null){
            List<Node> children=nodesParennt.getChildren();
            if(children!=null && children.size()>0){
                // isAllCheck becomes true if any PARTY child is checked or any child has another
                // type; only when every child is an unchecked PARTY node does the parent stay as
                // it is.
                for(int i=0;i<children.size();i++){
                    if("PARTY".equals(children.get(i).ztreeNodesBean.type)) {
                        if(children.get(i).ztreeNodesBean.isCheck) {
                            isAllCheck=true;
                        }
                    }else{
                        isAllCheck=true;
                    }
                }
                if(isAllCheck){
                    for(int k=0;k<mdatas.size();k++){
                        if(mdatas.get(k).getId().equals(nodesParennt.getId())) {
                            mdatas.get(k).ztreeNodesBean.isCheck=true;
                        }
                    }
                    choseParentChose(nodesParennt);
                }
            }
        }
    }
    //全选
    private void Chose(Node nodes) {
        // Sets isCheck on each unchecked descendant, recursing only through children that were
        // unchecked, so the subtree under an already checked child is left as it is.
        List<Node> children=nodes.getChildren();
        if(children.size()>0){
            for(int i=0;i<children.size();i++){
                for(int k=0;k<mdatas.size();k++){
                    if(children.get(i).getId().equals(mdatas.get(k).getId())){
                        if(!mdatas.get(k).ztreeNodesBean.isCheck) {
                            mdatas.get(k).ztreeNodesBean.isCheck=true;
                            Chose(children.get(i));
                        }
                    }
                }
            }
        }
    }


    private void notifyData() {
        // Gives the edited list back to the tree base class with the argument 8 before the adapter
        // redraws.
        setNodeData(mdatas, 8);
        notifyDataSetChanged();
    }
}
