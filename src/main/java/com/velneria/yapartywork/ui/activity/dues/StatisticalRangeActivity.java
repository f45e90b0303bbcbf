/*
 * Shows the party branch hierarchy as a tree and lets the user pick one branch for dues
 * statistics. The top level is requested on start. Tapping a leaf requests its children, which
 * getData appends to the shared node list with the tapped node's id as their parent. Tapping a
 * node that has children removes its descendants when isExpand reports it as not expanded. The
 * confirm button passes the checked node's id and name to DuesStatisticalActivity, and the search
 * field opens SearchBranchActivity instead.
 */
package com.velneria.yapartywork.ui.activity.dues;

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

@LKContentView(R.layout.activity_statistical_range)
public class StatisticalRangeActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;;
    @LKViewInject(R.id.lv_dues_statical_list)
    private ListView lv_dues_statical_list;;
    private OrgQueryListAdapter mAdapter;
    /**
     * Holds the row of the last tapped leaf, and getData scrolls back to it after that leaf's
     * children arrive.
     */
    private int mPosition;
    /**
     * Holds the id of the last tapped leaf and is used as the parent of every node built from the
     * next reply. It stays null until a leaf is tapped, so the first, top-level nodes get a null
     * parent.
     */
    private String parentId;
    /**
     * This flat node list is shared with the adapter. Replies append to it and deleteNodes removes
     * from it.
     */
    private ArrayList<Node> list = new ArrayList<Node>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("统计范围");
        rl_back.setVisibility(View.VISIBLE);
    }

    @LKEvent({R.id.rl_back, R.id.et_input_dues_statical, R.id.tv_ensure})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.et_input_dues_statical:
                startActivity(new Intent(this, SearchBranchActivity.class));
                break;
            case R.id.tv_ensure:
                String id = "", name = "";
                // The loop keeps overwriting id and name, so the last checked node in list order
                // wins. For example, with rows 2 and 5 checked, row 5 is sent. With none checked,
                // id stays empty and nothing is started.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        id = list.get(i).ztreeNodesBean.id;
                        name = list.get(i).ztreeNodesBean.name;
                    }
                }
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    Intent intent = new Intent(this, DuesStatisticalActivity.class);
                    intent.putExtra("PARTY_BRANCH_ID", id);
                    intent.putExtra("PARTY_BRANCH_NAME", name);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        showLoder();
        // An empty id and type ask for the top level of the tree.
        requeData("", "");
        try {
            mAdapter = new OrgQueryListAdapter(lv_dues_statical_list, this,
                    list, 4);
            lv_dues_statical_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf has no loaded children yet, so its id and type are sent to fetch them,
                // and mPosition and parentId are set first so the reply can use them.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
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
            OrgChoseBean obj = (OrgChoseBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> bean = obj.ztreeNodes;
                // Each returned bean becomes a Node under parentId and is appended to list. An
                // empty reply changes nothing and shows no message.
                if (bean != null && bean.size() > 0) {
                    for (int i = 0; i < bean.size(); i++) {
                        Node node = new Node(bean.get(i).id, parentId,
                                bean.get(i));
                        list.add(node);
                    }
                    // The adapter gets the updated list, and then the view jumps back to the
                    // tapped row.
                    mAdapter.setNodeData(list, 4);
                    mAdapter.notifyDataSetChanged();
                    lv_dues_statical_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(StatisticalRangeActivity.this, obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(StatisticalRangeActivity.this, "网络异常");
    }

    /**
     * Posts to getPartyBranchNodesByPid with the saved session id, or an empty string if none is
     * saved. The reply reaches getData or requestFail through mHandler.
     */
    private void requeData(String id, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put("type", type);
        params.put("id", id);
        LKPostRequest.getData(mHandler,
                "https://party-dues.example/pmc/mobile/getPartyBranchNodesByPid", params,
                OrgChoseBean.class, false);
    }

    /**
     * This only acts when the node reports that it is not expanded. Its descendants are dropped
     * from list, and the adapter is given the shortened list.
     */
    private void deleteNodes(Node node) {
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 4);
            mAdapter.notifyDataSetChanged();
        }
    }

}
