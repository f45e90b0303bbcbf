/*
 * Lets the user pick one organization from a tree that is fetched from the server one level at a
 * time. initData reads the supervision flag, asks for the top level with an empty id and type, and
 * binds the adapter to the shared `list`. Tapping a node the adapter reports as a leaf fetches its
 * children, and getData appends them with `parentId` as their parent. Tapping an expanded node
 * that has children removes its subtree. Confirm returns the checked node's id and name with
 * result code 34, and the search button opens SearchActivitisBranchListActivity with the same
 * flag.
 */
package com.velneria.yapartywork.ui.activity.activitis.range;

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
import com.velneria.yapartywork.ui.activity.activitis.BranchActivitisActivity;
import com.velneria.yapartywork.ui.activity.activitis.TMCAndActivitisActivity;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择组织
 */

@LKContentView(R.layout.activity_tree)
public class ChoseActivitisBranchActivity extends PartyBaseActivity {

    /**
     * Flat list of every loaded node, shared by reference with the adapter: getData appends to it,
     * deleteNodes removes from it and confirm scans it.
     */
    private ArrayList<Node> list = new ArrayList<>();
    private OrgQueryListAdapter mAdapter;

    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;

    /**
     * Row of the last tapped leaf, so the list can scroll back to it once its children arrive.
     */
    private int mPosition;
    /**
     * Id of the node whose children were last requested; it stays null until a node is tapped, so
     * top-level nodes get a null parent id.
     */
    private String parentId;

    /**
     * Set only in initData from the intent extra; it picks which class the result Intent names and
     * is forwarded to the search screen.
     */
    private boolean isSupervision;

    private boolean isOrgThrough;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择范围");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
    }

    /**
     * Bound through the LKEvent annotation to each listed view id.
     */
    @LKEvent(value = {R.id.rl_back,
            R.id.tv_input_pmsta,R.id.tv_ensure,2131296521},type = View.OnClickListener.class)
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure:
                String org_id = "";
                String org_name = "";
                // The loop has no break, so if several nodes are checked the last one in list
                // order wins; if none is checked both strings stay empty.
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).ztreeNodesBean.isCheck){
                        org_id = list.get(i).ztreeNodesBean.id;
                        org_name = list.get(i).ztreeNodesBean.name;
                    }
                }
                // The two branches differ only in the activity class the result Intent names; both
                // return code 34 with the same two extras.
                if(isSupervision){
                    // With an empty id or name the screen stays open and shows a toast instead.
                    if(!TextUtils.isEmpty(org_id) && !TextUtils.isEmpty(org_name)){
                        Intent intent = new Intent(this, TMCAndActivitisActivity.class);
                        intent.putExtra("QUERY_BRANCH_ID",org_id);
                        intent.putExtra("QUERY_BRANCH_NAME",org_name);
                        setResult(34,intent);
                        finish();
                    }
                    else{
                        LKToastUtil.showToastShort(this,"选择内容不能为空");
                    }
                } else {
                    if(!TextUtils.isEmpty(org_id) && !TextUtils.isEmpty(org_name)){
                        Intent intent = new Intent(this, BranchActivitisActivity.class);
                        intent.putExtra("QUERY_BRANCH_ID",org_id);
                        intent.putExtra("QUERY_BRANCH_NAME",org_name);
                        setResult(34,intent);
                        finish();
                    }
                    else{
                        LKToastUtil.showToastShort(this,"选择内容不能为空");
                    }
                }
                break;
            case R.id.tv_input_pmsta:
                Intent intent = new Intent(this, SearchActivitisBranchListActivity.class);
                intent.putExtra("IS_SUPERVISION_JUMP", isSupervision);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        // Defaults to false when the caller sent no extra.
        isSupervision = getIntent().getBooleanExtra("IS_SUPERVISION_JUMP", false);
        LKLogUtils.e("是否是从跟踪督查跳转的==="+ isSupervision);
        // The loader is dismissed in getData on a reply or in requestFail on a network error.
        showLoder();
        // An empty id and type request the top level of the tree.
        requeData("","");

        try {
            // The adapter holds the same `list` instance, so setNodeData after each change
            // rebuilds its rows from it.
            mAdapter=new OrgQueryListAdapter(lv_pmstatis_list,this,list,8);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Position and parentId are stored before the request because getData reads both
                // when the children come back.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    // Only nodes that already hold children are collapsed, and deleteNodes runs on
                    // the UI thread because it changes the adapter's data.
                    if(node.getChildren().size()>0)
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
        // Replies of any other type are ignored.
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean orgChoseBean = (OrgChoseBean) msg.obj;
            String level = orgChoseBean.level;
            // Level "A" adds nodes, "D" sends the user back to login, "E" shows the server
            // message, and other levels do nothing.
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = orgChoseBean.ztreeNodes;
                // A null or empty node list leaves the tree unchanged; the loader is already
                // dismissed.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // Each child keeps its own id and takes the tapped node's id as parent, so
                        // tapping node "12" adds children whose parent is "12", appended at the
                        // end of `list`.
                        Node e = new Node(ztreeNodes.get(i).id, parentId,
                                ztreeNodes.get(i));
                        list.add(e);
                    }
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,
                        "" + orgChoseBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 网络请求
     */
    private void requeData(String node_ID, final String node_type) {
        // An empty session id is sent when none is stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionId);
        map.put("type", node_type);
        map.put("id", node_ID);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/getPartZtreeNodesAndWithNotAuthByPid", map,
                OrgChoseBean.class,false);
    }
    /**
     * Called only from the tree click listener, for a node that has children.
     */
    private void deleteNodes(Node item) {
        // Once the adapter has marked the node collapsed, its whole subtree leaves the flat list.
        if (!item.isExpand()) {
            item.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared node list when the screen is destroyed.
        list.clear();
    }
}
