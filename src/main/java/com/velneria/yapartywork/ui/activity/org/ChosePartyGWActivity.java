/*
 * Lets the user pick one party work committee from an organisation tree loaded level by level.
 * initData fetches the top nodes, and tapping a leaf fetches its children, which getData appends
 * with the tapped node's id as their parent. Tapping a collapsed node that has children removes
 * its descendants. All nodes live in one shared list, and the adapter is rebuilt from it after
 * each change. The confirm button returns the checked node's id, name and type as an activity
 * result, with a result code that depends on the IS_ORG_THROUGH_OUT extra.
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
import com.velneria.yapartywork.adapter.ChosePartyGWAdapter;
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

@LKContentView(R.layout.activity_task_assigen_chose_org)
public class ChosePartyGWActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.lv_task_org_list)
    private ListView lv_task_org_list;
    private ChosePartyGWAdapter mAdapter;
    /**
     * Flat list of every loaded node; the adapter is rebuilt from it and the confirm handler scans
     * it for the checked node.
     */
    private ArrayList<Node> list = new ArrayList<>();
    /**
     * Row of the last tapped leaf; getData scrolls back to it after adding that leaf's children.
     */
    private int mPosition;
    private boolean isOut;
    /**
     * parentId is the id of the last tapped leaf and becomes the parent id of every node in the
     * next answer.
     */
    private String parentId, duties;

    @Override
    protected void initView() {
        super.initView();
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");
        tv_title.setText("选择党工委");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        isOut = getIntent().getBooleanExtra("IS_ORG_THROUGH_OUT", false);
        duties=LKPrefUtils.getString("ORG_DUTIES","");
        try {
            // The adapter is built over list, so later edits of list take effect only after
            // setNodeData and notifyDataSetChanged.
            mAdapter = new ChosePartyGWAdapter(lv_task_org_list, this, list, 8);
            lv_task_org_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        showLoder();
        // An empty id and type request the top level. parentId is still null at this point, so the
        // first answer's nodes get a null parent id.
        requeData("", "");
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Position and parentId are saved before the request because getData needs both
                // when the answer arrives.
                if (node.isLeaf()) {
                    // children are loaded lazily when a leaf is tapped
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else if (node.getChildren().size() > 0) {
                    LKCommonUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only nodes that already have children reach this branch; deleteNodes
                            // decides whether anything is removed.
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
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean mBean = (OrgChoseBean) msg.obj;
            String level = mBean.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> mZtreeData = mBean.ztreeNodes;
                if (null != mZtreeData && mZtreeData.size() > 0) {
                    for (int i = 0; i < mZtreeData.size(); i++) {
                        // Every node in one answer gets the same parentId, which links it to the
                        // tapped leaf. An empty answer adds nothing and shows no message.
                        Node node = new Node(mZtreeData.get(i).id, parentId, mZtreeData.get(i));
                        list.add(node);
                    }
                    // Rebuilds the adapter's rows from list, passing 8 just as the constructor and
                    // deleteNodes do.
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls back so the tapped row stays in view after its children are
                    // inserted.
                    lv_task_org_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requeData(String id, String pType) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("type", pType);
        map.put("id", id);
        // isExitBranch is sent as "Y" on every request from this screen.
        map.put("isExitBranch", "Y");
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/getPartZtreeNodesAndWithNotAuthByPid", map,
                OrgChoseBean.class, false);
    }

    @LKEvent(value = {R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_right_btn://确定
                String id = null, name = null, type = null;
                // If several nodes are checked, the last one in list wins, since each match
                // overwrites the previous values.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        id = list.get(i).ztreeNodesBean.id;
                        name = list.get(i).ztreeNodesBean.name;
                        type = list.get(i).ztreeNodesBean.type;
                    }
                }
                // Both branches send the same three extras. Only the result code differs:
                // ORG_THROUGH_PARTY_GW when the caller set IS_ORG_THROUGH_OUT, and
                // ORG_THROUGH_PARTY_GW_ZR otherwise.
                if (isOut) {
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
                        LKToastUtil.showToastShort(this, "选择内容不能为空");
                    } else {
                        Intent pIntnt = new Intent(this, OrganizeThroughActivity.class);
                        pIntnt.putExtra("PARTY_GW_NAME", name);
                        pIntnt.putExtra("PARTY_GW_ID", id);
                        pIntnt.putExtra("PARTY_GW_TYPE", type);
                        setResult(FinalList.ORG_THROUGH_PARTY_GW, pIntnt);
                        finish();
                    }
                } else {
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
                        LKToastUtil.showToastShort(this, "选择内容不能为空");
                    } else {
                        Intent pIntnt = new Intent(this, OrganizeThroughActivity.class);
                        pIntnt.putExtra("PARTY_GW_NAME", name);
                        pIntnt.putExtra("PARTY_GW_ID", id);
                        pIntnt.putExtra("PARTY_GW_TYPE", type);
                        setResult(FinalList.ORG_THROUGH_PARTY_GW_ZR, pIntnt);
                        finish();
                    }
                }
                break;
        }
    }

    private void deleteNodes(Node node) {
        // Acts only when the node reports itself collapsed: its descendants are removed from list
        // and the adapter is rebuilt from what remains. An expanded node is left as it is.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }
}
