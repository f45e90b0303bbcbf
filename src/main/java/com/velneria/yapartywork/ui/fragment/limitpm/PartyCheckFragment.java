/*
 * Shows the party organisation tree as an expandable list that is loaded one level at a time, and
 * lets the user pick a branch whose members are queried. initData requests the top level with an
 * empty id and type, then attaches the tree adapter. Tapping a leaf requests its children, and
 * getData appends them to the shared node list with the tapped node's id as their parent. Tapping
 * a node that has children calls deleteNodes, which removes its descendants when the node is not
 * expanded. The confirm button opens the result screen for the first checked node, and two other
 * views open the search and statistics screens.
 */
package com.velneria.yapartywork.ui.fragment.limitpm;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.OrgQueryListAdapter;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.manager.CheckResultActivity;
import com.velneria.yapartywork.ui.activity.manager.PMStatisticalActivity;
import com.velneria.yapartywork.ui.activity.manager.SearchResultActivity;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * pm 党员查询
 */

public class PartyCheckFragment extends LKBaseFragment {
    @LKViewInject(R.id.lv_pmcheck_list)
    private ListView lv_pmcheck_list;
    /**
     * Flat list of every node loaded so far. The adapter and the confirm handler both read it, and
     * getData only appends to it.
     */
    private ArrayList<Node> list = new ArrayList<>();
    /**
     * Row of the last tapped leaf, used to scroll back to it after its children load.
     */
    private int mPosition;
    /**
     * Id of the last tapped leaf, used as the parent of every node built from the next response;
     * it is still null for the first, top-level load.
     */
    private String parentId;
    private OrgQueryListAdapter mAdapter;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        // An empty id and type ask the server for the top level of the tree.
        requeData("", "");
        try {
            // The 8 given here is also passed to each setNodeData call below, so keep the values
            // the same.
            mAdapter = new OrgQueryListAdapter(lv_pmcheck_list, mActivity, list, 8);
            lv_pmcheck_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Tapping a leaf records its row and id so getData can set the parent of the nodes
                // that come back and scroll to them.
                if (node.isLeaf()) {
                    mPosition = position;
                    ((PartyBaseActivity) mActivity).showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    // For a node with children, descendant removal is posted to the UI thread
                    // through deleteNodes.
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
        ((PartyBaseActivity) mActivity).dismissLoder();
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean obj = (OrgChoseBean) msg.obj;
            String level = obj.level;
            // Level A appends the returned nodes, D sends the user to login, and E shows the
            // server message; any other level does nothing beyond hiding the loader.
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = obj.ztreeNodes;
                // An empty or missing node list changes nothing, so the tapped leaf stays as it
                // was.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // Each node takes its own id and the tapped leaf's id as parent, and keeps
                        // its bean for the click and confirm handlers.
                        Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(node);
                    }
                    // The full list is handed back to the adapter after each append, then the list
                    // scrolls back to the tapped row.
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_pmcheck_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_party_check;
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    private void requeData(String id, String type) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        // Both type and id are always sent, empty on the first load.
        map.put("type", type);
        map.put("id", id);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/getPartyBranchNodesByPid", map, OrgChoseBean.class, false);
    }


    @LKEvent({R.id.et_input_pmsta, R.id.iv_go_statis,R.id.tv_ensure_check})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input_pmsta:
                Intent intent = new Intent(mActivity, SearchResultActivity.class);
                mActivity.startActivity(intent);
                break;

            case R.id.iv_go_statis:
                Intent intent1 = new Intent(mActivity, PMStatisticalActivity.class);
                mActivity.startActivity(intent1);
                break;
            case R.id.tv_ensure_check:
                // Only the first checked node in list order is used, even if several are checked.
                String branchId="";
                String branchName="";
                for (int i=0;i<list.size();i++){
                    if (list.get(i).ztreeNodesBean.isCheck){
                        branchId=list.get(i).ztreeNodesBean.id;
                        branchName=list.get(i).ztreeNodesBean.name;
                        break;
                    }
                }
                // With nothing checked the id stays empty, and a toast asks for a selection
                // instead of opening the result screen.
                if (TextUtils.isEmpty(branchId)){
                    LKToastUtil.showToastShort(mActivity,"所选内容不能为空");
                    return;
                }
                Intent intent2 = new Intent(mActivity, CheckResultActivity.class);
                intent2.putExtra("BRANCH_NAME",branchName);
                intent2.putExtra("BRANCH_ID",branchId);
                // Unlike the other two cases, this calls the fragment's startActivity rather than
                // the activity's.
                startActivity(intent2);
                break;
        }
    }


    private void deleteNodes(Node node) {
        // Descendants are removed only when the node is not expanded; an expanded node keeps its
        // loaded children.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

}
