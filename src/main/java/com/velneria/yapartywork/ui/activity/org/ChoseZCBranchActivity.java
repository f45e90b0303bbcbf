/*
 * Shows an organization tree that loads one level at a time, and returns the checked branch to the
 * caller. initData reads the launch extras and requests the first level. After that, each tap on a
 * node the adapter reports as a leaf requests that node's children. getData turns every successful
 * response into Node objects, appends them to the shared list and rebuilds the adapter from it.
 * Tapping a node that has children prunes its subtree through deleteNodes instead. The confirm
 * button scans the same list for a checked node and hands its id and name back through setResult.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseZCBranchAdapter;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.FinalList;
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
 * Description:选择组织
 */
@LKContentView(R.layout.activity_task_assigen_chose_org)
public class ChoseZCBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.lv_task_org_list)
    private ListView lv_task_org_list;//组织列表
    private ChoseZCBranchAdapter mAdapter;//适配器
    /**
     * Flat list shared by the adapter, getData, deleteNodes and the confirm scan; getData only
     * appends to it and deleteNodes only removes, so it holds every node loaded and not yet
     * pruned.
     */
    private ArrayList<Node> list = new ArrayList<Node>();//树
    /**
     * Row of the last tapped leaf, restored with setSelection once its children arrive so the list
     * keeps its scroll place.
     */
    private int mPosition;//位置
    /**
     * Id of the last tapped leaf; getData uses it as the parent of every node in the next
     * response, so it is still null for the first-level load.
     */
    private String parentId;//父id
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;//返回
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;//右边描述
    private String duties;//职务
    private boolean isOut;//组织转出
    @Override
    protected void initView() {
        super.initView();
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");
        tv_title.setText("选择支部");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Decides which result code the confirm button sends; it is false when the extra is
        // absent.
        isOut=getIntent().getBooleanExtra("IS_ORG_THROUGH_OUT",false);
        duties=LKPrefUtils.getString("ORG_DUTIES", "");
        String partyId=getIntent().getStringExtra("PARTY_GW_ID");
        String partyType=getIntent().getStringExtra("PARTY_GW_TYPE");
        try {
            mAdapter = new ChoseZCBranchAdapter(lv_task_org_list, ChoseZCBranchActivity.this, list, 8);
            lv_task_org_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // getData and requestFail each dismiss this loader, so every request has to end in one of
        // them.
        showLoder();
        requeData(partyId,partyType);
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Leaf nodes are treated as not yet loaded: tapping one fetches its children,
                // keyed by that node's id and type.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    // Must be set before the request goes out, because getData reads it to parent
                    // the incoming nodes under this node.
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    // Only nodes with loaded children reach deleteNodes, and deleteNodes acts only
                    // once the node is no longer expanded.
                    if (node.getChildren().size() > 0) {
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
        // Any message whose payload is not an OrgChoseBean is ignored after the loader is
        // dismissed.
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean responseResult = (OrgChoseBean) msg.obj;
            String code = responseResult.level;
            // Level "A" appends the returned nodes, "D" sends the user back to login through the
            // application, "E" shows the server's msgContent, and any other level is dropped
            // silently.
            if (code.equals("A")) {
                ArrayList<TreeNodesBean> data = responseResult.ztreeNodes;
                // A missing or empty node array leaves the list and the selection unchanged.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each node takes its bean id as its own id and parentId as its parent, so
                        // two quick taps on different leaves can attach the first response under
                        // the second leaf.
                        Node node = new Node(data.get(i).id, parentId, data.get(i));
                        list.add(node);
                    }
                    // The adapter is rebuilt from the whole list, not just the new nodes.
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_task_org_list.setSelection(mPosition);
                }
            } else if (code.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (code.equals("E")) {
                LKToastUtil.showToastShort(ChoseZCBranchActivity.this, "" + responseResult.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Dismissing here keeps the loader from staying on screen after a network failure.
        dismissLoder();
        LKToastUtil.showToastShort(ChoseZCBranchActivity.this, "网络异常");
    }

    /**
     * Description：获取数据
     */
    private void requeData(String id, String type) {
        //获取SESSIONID
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        // Posts the session id with the node id and type; the reply comes back through mHandler to
        // getData or requestFail.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("SESSIONID", sessionId);
        paramsMap.put("type", type);
        paramsMap.put("id", id);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/getPartyBranchNodesByPid", paramsMap, OrgChoseBean.class, false);
    }

    @LKEvent({R.id.rl_back,R.id.rl_right_btn})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Null when nothing is checked, which the isEmpty checks below turn into the
                // empty-selection toast.
                String leafOrgId = null;
                String leafOrgName = null;
                // The loop has no break, so when several nodes are checked, the last one in list
                // order wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        leafOrgId = list.get(i).ztreeNodesBean.id;
                        leafOrgName=list.get(i).ztreeNodesBean.name;
                    }
                }
                // Both branches return the same extras; only the result code differs,
                // ORG_THROUGH_ZC_BRANCH for transfer-out and ORG_THROUGH_ZR_BRANCH otherwise,
                // and the caller tells them apart by that code.
                if (isOut){
                    // Both id and name must be non-empty; otherwise a toast is shown and the
                    // screen stays open.
                    if (!TextUtils.isEmpty(leafOrgId) && !TextUtils.isEmpty(leafOrgName)){
                        Intent intent=new Intent(ChoseZCBranchActivity.this,OrganizeThroughActivity.class);
                        intent.putExtra("PARTY_GW_NAME",leafOrgName);
                        intent.putExtra("PARTY_GW_ID",leafOrgId);
                        setResult(FinalList.ORG_THROUGH_ZC_BRANCH, intent);
                        finish();
                    }else {
                        LKToastUtil.showToastShort(this, "选择内容不能为空");
                    }
                }else {
                    if (!TextUtils.isEmpty(leafOrgId) && !TextUtils.isEmpty(leafOrgName)){
                        Intent intent=new Intent(ChoseZCBranchActivity.this,OrganizeThroughActivity.class);
                        intent.putExtra("PARTY_GW_NAME",leafOrgName);
                        intent.putExtra("PARTY_GW_ID",leafOrgId);
                        setResult(FinalList.ORG_THROUGH_ZR_BRANCH, intent);
                        finish();
                    }else {
                        LKToastUtil.showToastShort(this, "选择内容不能为空");
                    }
                }
            break;
        }
    }
    /*
     * @Description: 删除子树的节点
     */

    private void deleteNodes(Node node) {
        // Once the adapter has marked the node collapsed, its whole subtree leaves the flat list.
        if (node.isExpand() == false) {
            node.removeDescendantsFrom(list);
            // Rebuilding from the pruned list makes the visible rows drop the removed subtree.
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }
}
