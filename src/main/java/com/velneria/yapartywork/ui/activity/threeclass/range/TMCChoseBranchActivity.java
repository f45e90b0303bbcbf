/*
 * Shows the organization tree one level at a time as it loads from the server, and returns the
 * first checked node to the caller as an activity result. initData reads the supervision flag,
 * requests the top level with an empty id and type, and sets up the tree adapter. Tapping a node
 * the adapter reports as a leaf requests that node's children. Tapping a node that has children
 * collapses it by removing its descendants from the shared list. getData appends each returned
 * node under parentId and scrolls to mPosition, so both fields must be set before the request
 * whose reply they describe. The ensure button answers with result code 34 in supervision mode or
 * 126 otherwise, and each mode uses its own extra keys.
 */
package com.velneria.yapartywork.ui.activity.threeclass.range;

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
import com.velneria.yapartywork.ui.activity.activitis.TMCAndActivitisActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCListActivity;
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
 * 三会一课类型选择 支部
 */
@LKContentView(R.layout.activity_tree)
public class TMCChoseBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;

    /**
     * This is the same list instance the adapter is built on. getData appends each reply to it
     * rather than replacing it, so nodes already loaded stay until deleteNodes removes them.
     */
    private ArrayList<Node> list = new ArrayList<>(); //tree节点集合
    private OrgQueryListAdapter mAdapter;    //组织结构查询适配器
    private boolean isOrgThrough; //是否通过组织结构进入
    /**
     * Holds the id of the node whose children were last requested, and getData makes it the parent
     * of every node in the next reply. It is still null for the first, top-level request, because
     * initData does not set it.
     */
    private String parentId; //上级节点
    /**
     * Holds the position of the tapped node; getData scrolls back to it once the reply has grown
     * the list.
     */
    private int mPosition; //Tree集合滑动到的位置
    /**
     * Comes from the IS_SUPERVISION_JUMP extra, and decides which validation, result code and
     * extra keys the ensure button uses.
     */
    private boolean isSupervision; //是否监督管理选择范围

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择范围");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
    }

    @LKEvent({R.id.rl_back, R.id.tv_ensure, R.id.tv_input_pmsta})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure: //确定
                String branchId = "";
                String branchName = "";
                // Only the first checked node in list order is taken and later checked nodes are
                // ignored. If no node is checked, both strings stay empty.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        branchId = list.get(i).ztreeNodesBean.id;
                        branchName = list.get(i).ztreeNodesBean.name;
                        break;
                    }
                }

                // Supervision mode requires both id and name to be non-empty, then returns them
                // with code 34 under the QUERY_BRANCH_ keys.
                if (isSupervision) {
                    if (!TextUtils.isEmpty(branchId) && !TextUtils.isEmpty(branchName)) {
                        Intent intent = new Intent(this, TMCAndActivitisActivity.class);
                        intent.putExtra("QUERY_BRANCH_ID", branchId);
                        intent.putExtra("QUERY_BRANCH_NAME", branchName);
                        setResult(34, intent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(TMCChoseBranchActivity.this, "选择内容不能为空");
                    }
                } else {
                    // This mode checks only the id, so an empty name can still be returned with
                    // code 126 under the PARTY_BRANCH_ keys.
                    if (!TextUtils.isEmpty(branchId)) {
                        Intent intent = new Intent(this, TMCListActivity.class);
                        intent.putExtra("PARTY_BRANCH_ID", branchId);
                        intent.putExtra("PARTY_BRANCH_NAME", branchName);
                        setResult(126, intent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(TMCChoseBranchActivity.this, "所选内容不能为空");
                    }
                }
                break;
            case R.id.tv_input_pmsta: //搜索组织结构
                // The search screen is started with startActivity, so this activity gets no result
                // back from it.
                Intent intent = new Intent(this, TMCSearchBranchActicity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void initData() {
        isSupervision = getIntent().getBooleanExtra("IS_SUPERVISION_JUMP", false);
        showLoder();
        // An empty id and type ask for the top level of the tree, and the reply arrives in
        // getData.
        requeData("", "");
        try {
            mAdapter = new OrgQueryListAdapter(lv_pmstatis_list, this, list, 8);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf tap loads that node's children, while a tap on a node that already has
                // children collapses it instead.
                if (node.isLeaf()) {
                    // The position and parentId are saved before the request is sent, so the reply
                    // in getData is linked to this node and the list scrolls back here.
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else if (node.getChildren().size() > 0) {
                    // The collapse changes the adapter's data, so it is posted through
                    // runOnUIThread.
                    LKCommonUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteNodes(node);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Only OrgChoseBean replies are handled. Level A carries nodes, D sends the user back to
        // login, E shows the server message, and any other level is ignored.
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean orgResultBean = (OrgChoseBean) msg.obj;
            String level = orgResultBean.level;
            if (level.equals("A")) {
                //请求数据成功返回信息
                ArrayList<TreeNodesBean> ztreeNodes = orgResultBean.ztreeNodes;
                // A missing or empty node list leaves the tree, the adapter and the scroll
                // position unchanged.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // For example, tapping node "12" sets parentId to "12", so every node in
                        // that reply is created with "12" as its parent before being appended.
                        Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(TMCChoseBranchActivity.this, "" + orgResultBean.msgContent);
            }
        }
    }


    @Override
    protected void requestFail(Message message) {
        // A failed request of either kind only clears the loader and shows a toast, and the tree
        // stays as it was.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 查询支部/组织结构节点
     *
     * @param id   上级id, 顶级为空
     * @param type 节点类型
     */
    private void requeData(String id, String type) {
        // The session id is read from preferences and is an empty string if none is stored.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("type", type);
        params.put("id", id);
        // The reply or failure comes back through mHandler to getData or requestFail.
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/getPartyBranchNodesByPid",
                params, OrgChoseBean.class, false);
    }


    /**
     * 删除子节点, 将父节点收起,删除子节点包含的每一个节点下的所有的子节点(就是将孙节点也一并删除)
     */
    private void deleteNodes(Node node) {
        // Descendants are removed only once the node is no longer expanded; an expanded node
        // leaves the list untouched.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }
}
