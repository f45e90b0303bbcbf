/*
 * Shows the organisation tree as a list that loads one level at a time, and returns the chosen
 * branch to its caller with result code 130. The root level is requested with an empty id and
 * type. Tapping a leaf requests that node's children, and getData appends each reply to the flat
 * list, using the tapped node's id as the parent. Tapping a node that has children strips its
 * descendants if it is collapsed. The result comes either from the checked node when the user
 * confirms, or from the search screen, whose result is passed on unchanged.
 */
package com.velneria.yapartywork.ui.activity.daily;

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

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_tree)
public class SuperVisionChoseBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;

    private OrgQueryListAdapter mAdapter;
    private boolean isOrgThrough;
    /**
     * Row of the last tapped leaf; the list scrolls back to it after a reply loads.
     */
    private int mPosition;
    /**
     * Flat list of every loaded node; it is handed to the adapter again through setNodeData after
     * each change.
     */
    private ArrayList<Node> list = new ArrayList<Node>();
    /**
     * Id of the last tapped leaf, used as the parent of every node in the next reply; it is still
     * null for the first, root-level reply.
     */
    private String parentId;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("组织查询");
        rl_back.setVisibility(View.VISIBLE);
    }

    @LKEvent(value = {R.id.tv_input_pmsta, R.id.rl_back, R.id.tv_ensure})
    private void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_input_pmsta:
                Intent mIntent = new Intent(this, SupeSearchBranchActivity.class);
                // Request code 41 pairs with the check in onActivityResult.
                startActivityForResult(mIntent, 41);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure:
                String tempID = "";
                String tempName = "";
                // The loop does not stop at the first match, so if several nodes are checked, the
                // last one in list order wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        tempID = list.get(i).ztreeNodesBean.id;
                        tempName = list.get(i).ztreeNodesBean.name;
                    }
                }
                // If nothing is checked, tempID stays empty, a toast is shown and the screen stays
                // open.
                if (!TextUtils.isEmpty(tempID)) {
                    Intent mIntents = new Intent(this, SupervisionActivity.class);
                    mIntents.putExtra("QUERY_BRANCH_ID", tempID);
                    mIntents.putExtra("QUERY_BRANCH_NAME", tempName);
                    setResult(130, mIntents);
                    finish();
                } else {
                    LKToastUtil.showToastShort(this, "所选内容不能为空");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索选中的支部交给督查页
        if (requestCode == 41 && resultCode == 41) {
            // The search screen's intent already carries QUERY_BRANCH_ID and QUERY_BRANCH_NAME, so
            // it is passed on as is, under the same code 130 the confirm button uses, and this
            // screen closes as well.
            setResult(130, data);
            finish();
        }
    }

    @Override
    protected void initData() {
        showLoder();
        requeData("", "");
        try {
            mAdapter = new OrgQueryListAdapter(lv_pmstatis_list, this, list, 4);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException mE) {
            mE.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Tapping a leaf fetches the level below it: the leaf's id becomes parentId and is
                // sent together with its type.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else if (node.getChildren().size() > 0) {
                    // A node that already has children goes to deleteNodes, which acts only if the
                    // node is now collapsed.
                    deleteNodes(node);
                }
            }
        });
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean queryBranchBean = (OrgChoseBean) msg.obj;
            String level = queryBranchBean.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = queryBranchBean.ztreeNodes;
                // A missing or empty ztreeNodes adds nothing and leaves the list as it was.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // Every node in this reply gets the same parent, the last tapped leaf, so
                        // a reply is attached by parentId rather than by which request produced
                        // it.
                        Node mNode = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(mNode);
                    }
                    mAdapter.setNodeData(list, 4);
                    mAdapter.notifyDataSetChanged();
                    // Returns the view to mPosition, which is 0 for the first load.
                    lv_pmstatis_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {//返回登陆页面
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {//系统异常
                LKToastUtil.showToastShort(this, "" + queryBranchBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requeData(String id, String type) {
        String mSessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("SESSIONID", mSessionId);
        mHashMap.put("type", type);
        mHashMap.put("id", id);
        // The reply is parsed as OrgChoseBean and delivered through mHandler.
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/getPartyBranchNodesByPid", mHashMap, OrgChoseBean.class, false);
    }

    // Removes the collapsed node's descendants from the visible list
    private void deleteNodes(Node node) {
        // Only a collapsed node loses its descendants; if the node is still expanded, the list is
        // left alone.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 4);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
    }
}
