/*
 * Shows the organization tree for browsing, and lets the user search or confirm a checked branch.
 * initData loads the top level with an empty id and type. Taps on leaf nodes then fetch their
 * children, which getData appends to the shared flat list, and taps on parents with loaded
 * children prune them through deleteNodes. isOrgThrough, read from the launch intent, decides
 * where the search entry leads. It also decides whether confirming returns the choice with result
 * code 41 or opens QueryResultActivity while this screen stays open.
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
 * Description:组织查询
 */
@LKContentView(R.layout.activity_tree)
public class OrgQueryListActivity extends PartyBaseActivity {
    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;//组织列表
    private OrgQueryListAdapter mAdapter;//适配器
    /**
     * Flat list of every node loaded and not yet pruned; the adapter, getData, deleteNodes and the
     * confirm scan all work on this same instance.
     */
    private ArrayList<Node> list = new ArrayList<Node>();//树
    /**
     * Row of the last tapped leaf, restored after its children arrive.
     */
    private int mPosition;//位置
    /**
     * Parent id given to every node in the next response; it is null for the first load.
     */
    private String parentId;//父id
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;//返回按钮
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;//搜索
    /**
     * Read once in initData; false unless the launching intent sets IS_ORG_THROUGH.
     */
    private boolean isOrgThrough;
    @LKEvent({R.id.tv_input_pmsta, R.id.rl_back,R.id.tv_ensure})
    private void onClick(View view) {
        switch (view.getId()) {
            // The search entry opens a different screen depending on isOrgThrough.
            case R.id.tv_input_pmsta:
                if (isOrgThrough){
                    Intent intent = new Intent(this, SearchOrgBranchActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, OrganizeQueryActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_back://返回按钮
                finish();
                break;
            case R.id.tv_ensure:
                // Empty strings rather than null, so TextUtils.isEmpty still catches the case
                // where nothing is checked.
                String leafOrgId = "";
                String leafOrgName = "";
                // The break stops at the first checked node, so with several checked the earliest
                // in list order is used.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        leafOrgId = list.get(i).ztreeNodesBean.id;
                        leafOrgName=list.get(i).ztreeNodesBean.name;
                        break;
                    }
                }
                if (isOrgThrough){
                    // Only the id is checked here; an empty name still passes through as
                    // QUERY_BRANCH_NAME.
                    if (!TextUtils.isEmpty(leafOrgId)){
                        Intent intent=new Intent(this, QueryResultActivity.class);
                        intent.putExtra("QUERY_BRANCH_ID",leafOrgId);
                        intent.putExtra("QUERY_BRANCH_NAME",leafOrgName);
                        // Sets result code 41 with the branch extras and finishes, handing the
                        // choice back to the caller.
                        setResult(41, intent);
                        finish();
                    }else {
                        LKToastUtil.showToastShort(this, "所选内容不能为空");
                    }
                }else {
                    if (!TextUtils.isEmpty(leafOrgId)){
                        Intent intent=new Intent(this, QueryResultActivity.class);
                        intent.putExtra("QUERY_BRANCH_ID",leafOrgId);
                        intent.putExtra("QUERY_BRANCH_NAME",leafOrgName);
                        // Starts the result screen without finishing, so going back returns to the
                        // tree as it was left.
                        startActivity(intent);
                    }else {
                        LKToastUtil.showToastShort(this, "所选内容不能为空");
                    }
                }
                break;
        }
    }
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("组织查询");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        isOrgThrough=getIntent().getBooleanExtra("IS_ORG_THROUGH",false);
        showLoder();
        // Empty id and type ask for the root level; parentId is still null, so the top nodes get a
        // null parent.
        requeData("", "");
        try {
            mAdapter = new OrgQueryListAdapter(lv_pmstatis_list, OrgQueryListActivity.this, list, 8);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Leaf nodes are treated as not yet loaded, so a tap fetches their children by id
                // and type.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    // Set before the request because getData reads it to parent the incoming
                    // nodes.
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    // Only parents with loaded children are sent to deleteNodes, which acts only
                    // when the node is no longer expanded.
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
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean responseResult = (OrgChoseBean) msg.obj;
            String code = responseResult.level;
            // "A" appends nodes, "D" exits to login, "E" shows msgContent, and other levels are
            // ignored.
            if (code.equals("A")) {
                ArrayList<TreeNodesBean> data = responseResult.ztreeNodes;
                // A missing or empty array leaves the list and the scroll position untouched.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Node node = new Node(data.get(i).id, parentId, data.get(i));
                        list.add(node);
                    }
                    // The adapter is rebuilt from the full list after each load.
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);
                }
            } else if (code.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (code.equals("E")) {
                LKToastUtil.showToastShort(OrgQueryListActivity.this, "" + responseResult.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Dismisses the loader so a failed request does not leave it showing.
        dismissLoder();
        LKToastUtil.showToastShort(OrgQueryListActivity.this, "网络异常");
    }

    /**
     * Description：获取数据
     */
    private void requeData(String id, String type) {
        //获取SESSIONID
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        // Sends the session id with the node id and type; the reply arrives through mHandler in
        // getData or requestFail.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("SESSIONID", sessionId);
        paramsMap.put("type", type);
        paramsMap.put("id", id);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/getPartyBranchNodesByPid", paramsMap, OrgChoseBean.class, false);
    }

    /**
     * Removes the loaded descendants of a collapsed node, then refreshes the adapter once.
     */
    private void deleteNodes(Node node) {
        // Once the adapter has marked the node collapsed, its whole subtree leaves the flat list.
        if (node.isExpand() == false) {
            node.removeDescendantsFrom(list);
            // Rebuilding from the pruned list drops the removed subtree from the visible rows.
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
