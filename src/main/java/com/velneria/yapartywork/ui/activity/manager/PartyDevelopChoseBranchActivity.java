/*
 * Shows the party branch tree as a list that loads level by level and returns one checked branch
 * to the caller. initData requests the top level. Each tap on a leaf row requests the nodes under
 * it, and getData appends them to the shared list with that leaf's id as parent, then rebuilds the
 * adapter. The query button scans the list for a checked node and hands its id and name back
 * through setResult.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.OrgQueryListAdapter;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择支部管理
 */

@LKContentView(R.layout.activity_tree)
public class PartyDevelopChoseBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_ensure)
    private TextView tv_ensure;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;  //输入

    /**
     * Flat list of every node loaded so far, shared with the adapter; getData only appends to it
     * and deleteNodes removes subtrees from it.
     */
    private ArrayList<Node> list=new ArrayList<>();
    private OrgQueryListAdapter mAdapter;
    /**
     * Row of the last tapped leaf, used to scroll back to it once its children arrive.
     */
    private int mPosition;
    /**
     * Id of the last tapped leaf; it is null until the first tap, so nodes from the initial
     * request get a null parent id.
     */
    private String parentId;

    private boolean isOrgThrough;


    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("选择范围");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
        tv_ensure.setText("查询");

    }

    @LKEvent({R.id.rl_back,R.id.tv_ensure,R.id.tv_input_pmsta})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_input_pmsta:
                startActivity(new Intent(PartyDevelopChoseBranchActivity.this,PartyDevelopSearchBranchActivity.class));
                break;
            case R.id.tv_ensure:
                String branchId="";
                String branchName="";

                // Every node is checked and each match overwrites the previous one, so if several
                // are checked the last one in list order is returned.
                for (int i=0;i<list.size();i++){
                    if(list.get(i).ztreeNodesBean.isCheck==true){
                        branchId=list.get(i).ztreeNodesBean.id;
                        branchName=list.get(i).ztreeNodesBean.name;
                    }
                }

                // Both id and name must be non-empty; with no checked node they stay "" and the
                // user is asked to pick a branch.
                if(!TextUtils.isEmpty(branchId)&&!TextUtils.isEmpty(branchName)){
                    Intent intent=new Intent(this,PartyDeveolpmentNewActivity.class);
                    intent.putExtra("PARTY_BRANCH_ID",branchId);
                    intent.putExtra("PARTY_BRANCH_NAME",branchName);
                    // The caller receives result code 34 with the PARTY_BRANCH_ID and
                    // PARTY_BRANCH_NAME extras; the class set on the intent plays no part in
                    // delivering a result.
                    this.setResult(34,intent);
                    finish();
                }else{
                    LKToastUtil.showToastShort(PartyDevelopChoseBranchActivity.this,"请选择支部");
                }

                break;
        }
    }

    @Override
    protected void initData() {
        showLoder();

        /**
         * 初始化网络请求
         */
        requeData("","");

        try {
            // The argument 8 is passed again to setNodeData in getData and deleteNodes, so the
            // three calls must change together.
            mAdapter = new OrgQueryListAdapter(lv_pmstatis_list,this,list,8);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf tap fetches the nodes beneath it; mPosition and parentId are set before
                // the request so getData can attach and scroll to the new rows.
                if(node.isLeaf()){
                    mPosition=position;
                    showLoder();
                    parentId=node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id,node.ztreeNodesBean.type);
                }else{
                    // A non-leaf tap only prunes when the node has children, and deleteNodes then
                    // removes them only if the node is now collapsed.
                    if(node.getChildren().size()>0){
                        LKCommonUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteNodes(node);
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        dismissLoder();

        if(msg.obj instanceof OrgChoseBean){
            OrgChoseBean bean=(OrgChoseBean)msg.obj;
            String level=bean.level;
            // Only levels A, D and E are handled: A carries nodes, D returns to login, E shows
            // msgContent; any other level is dropped without notice.
            if(level.equals("A")){

                ArrayList<TreeNodesBean> datas=bean.ztreeNodes;
                if(datas!=null&&datas.size()>0){

                    for(int i=0;i<datas.size();i++){
                        // Each returned node gets parentId as its parent, the id of the leaf whose
                        // tap triggered this response.
                        Node node=new Node(datas.get(i).id,parentId,datas.get(i));
                        list.add(node);
                    }

                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);
                }
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(PartyDevelopChoseBranchActivity.this,""+bean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(PartyDevelopChoseBranchActivity.this,"网络异常");
    }

    /**
     * 请求网络数据
     */
    private void requeData(String id,String type){
        // SESSIONID is read from preferences on each call, falling back to ""; id and type are
        // both "" for the top-level request and the tapped node's values otherwise.
        String sessionId= LKPrefUtils.getString("SESSIONID","");
        HashMap<String, Object> map=new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("type",type);
        map.put("id",id);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/getPartyBranchNodesByPid",
                map,OrgChoseBean.class,false);
    }

    private void deleteNodes(Node node){
        // Pruning runs only for a collapsed node, so tapping an expanded node leaves its rows in
        // the list.
        if(node.isExpand()==false){
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

}
