/*
 * Shows the party branch tree one level at a time from the server and opens the learning
 * statistics for the branch the user has checked. initData asks requeData for the top level with
 * an empty id and type. Each reply reaches getData, which appends the returned nodes to list under
 * parentId and rebuilds the OrgQueryListAdapter. Tapping a leaf stores its id in parentId and its
 * row in mPosition, then requests its children. Both fields must still describe that leaf when the
 * reply arrives. Tapping a parent that has children calls deleteNodes, which drops its descendants
 * once the node is collapsed.
 */
package com.velneria.yapartywork.ui.activity.education.statistics;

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

@LKContentView(R.layout.activity_tree)
public class ChoseRemoteLearnBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;
    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;

    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long touchTime;
    private OrgQueryListAdapter mAdapter;
    /**
     * Flat node list shared by the adapter and every handler here. Nodes are only appended in
     * getData and removed in deleteNodes, and the list is emptied in onDestroy.
     */
    private ArrayList<Node> list = new ArrayList<>();
    /**
     * Id of the last leaf whose children were requested. getData makes it the parent of every node
     * in the next reply. It is still null for the first, top-level reply.
     */
    private String parentId;
    /**
     * Row of that leaf, passed to setSelection once its children are loaded so the list stays on
     * the tapped row.
     */
    private int mPosition;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员学习情况");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @LKEvent(value = {R.id.rl_back,R.id.tv_input_pmsta,R.id.tv_ensure})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_ensure:

                String branchname = "";
                String branchId = "";

                // The loop does not stop at the first match, so if several nodes are checked, the
                // one latest in list order is sent.
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).ztreeNodesBean.isCheck){

                        branchId = list.get(i).ztreeNodesBean.id;
                        branchname = list.get(i).ztreeNodesBean.name;

                    }

                }

                // When no node is checked both strings stay empty and the tap does nothing.
                if (!TextUtils.isEmpty(branchname) && !TextUtils.isEmpty(branchId)){

                    Intent intent = new Intent(this,PartyLearnSituationActivity.class);
                    intent.putExtra("PARTY_BRANCH_NAME",branchname);
                    intent.putExtra("PARTY_BRANCH_ID",branchId);

                    startActivity(intent);
                }

                break;
            case R.id.tv_input_pmsta://搜索

                Intent intent = new Intent(this,RemoteSearchBranchActivity.class);

                startActivity(intent);

                break;
        }
    }

    @Override
    protected void initData() {
        //查询
        showLoder();
        // Empty id and type request the top level. The reply is handled later in getData rather
        // than returned here.
        requeData("", "");
        try {
            // The adapter constructor declares IllegalAccessException, which is why this block
            // catches it. The same 4 is passed again on every setNodeData call below.
            mAdapter = new OrgQueryListAdapter(lv_pmstatis_list, ChoseRemoteLearnBranchActivity.this, list, 4);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf triggers a fetch of the next level, keyed by its own id and type. The
                // shared fields are set first because getData reads them.
                if (node.isLeaf()) {

                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);

                } else {

                    // A parent with no children does nothing. A parent that has children goes to
                    // deleteNodes, which only acts if the node is now collapsed.
                    if (node.getChildren().size() > 0){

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

        // Replies of any other type are ignored apart from hiding the loader.
        if (msg.obj instanceof OrgChoseBean) {

            OrgChoseBean partySearchBean = (OrgChoseBean) msg.obj;
            String level = partySearchBean.level;
            if (level.equals("A")) {

                ArrayList<TreeNodesBean> ztreeNodes = partySearchBean.ztreeNodes;

                // An empty reply adds nothing and leaves the list and scroll position as they
                // were.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // Each new node gets parentId as its parent, so the nodes from a leaf's
                        // reply nest under that leaf.
                        Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(node);
                    }

                    // The whole flat list is handed back so the adapter can rebuild its visible
                    // rows before the redraw.
                    mAdapter.setNodeData(list, 4);
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {//需要重新登录

                PartyApplaction.getInstance().exitToLogin();

            } else if (level.equals("E")) {//数据错误

                LKToastUtil.showToastShort(ChoseRemoteLearnBranchActivity.this, "" + partySearchBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(ChoseRemoteLearnBranchActivity.this, "网络异常");
    }

    private void requeData(String id, String type) {
        // Every call sends the session id saved in preferences, or an empty string if none is
        // stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("type", type);
        map.put("id", id);
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/getPartyBranchNodesByPid", map, OrgChoseBean.class, false);
    }

    private void deleteNodes(Node node){
        // The descendants are removed from the shared list itself, so later confirm scans no
        // longer see them.
        if (!node.isExpand()){
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 4);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (list != null){
            list.clear();
        }
    }
}
