/*
 * Lets the user pick one party branch from an organisation tree that loads level by level, then
 * opens that branch's learning statistics list. The first request, with empty id and type, fills
 * the top level. Tapping a leaf requests that node's children, and each reply's nodes are appended
 * to the shared flat list, parented to the tapped leaf, before the adapter is rebuilt from it.
 * Tapping a node that already has children removes its subtree from the same list. The confirm
 * button passes the checked node's id and name to PartyStaticalListActivity, and the search entry
 * opens LearnSearchBranchActivity instead.
 */
package com.velneria.yapartywork.ui.activity.learn.statistical;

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
public class LearnChoseBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;
    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;

    /**
     * Flat list of every loaded tree node, shared with the adapter. Replies append to it,
     * collapses remove from it, and onDestroy empties it.
     */
    private ArrayList<Node> list = new ArrayList<>();
    private OrgQueryListAdapter mAdapter;
    /**
     * Row of the last tapped leaf, used to restore the scroll position once its children arrive.
     */
    private int mPosition;
    private boolean isOrgThrough;
    /**
     * Id of the last tapped leaf. Every node in the next successful reply gets it as parent, so a
     * reply is tied to whichever leaf was tapped last, not to the request that produced it. It is
     * null for the first, top-level load.
     */
    private String parentId;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("统计范围");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
    }

    /**
     * 事件处理
     *
     * @param view
     */
    @LKEvent({R.id.rl_back, R.id.tv_ensure, R.id.tv_input_pmsta})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure:
                String id = "";
                String name = "";
                // If several nodes are checked, the last one in list order wins: with checked
                // nodes at rows 2 and 5, row 5's id and name are sent. With none checked, id stays
                // empty and nothing opens.
                for (int position = 0; position < list.size(); position++) {
                    if (list.get(position).ztreeNodesBean.isCheck) {
                        id = list.get(position).ztreeNodesBean.id;
                        name = list.get(position).ztreeNodesBean.name;
                    }
                }

                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(this, PartyStaticalListActivity.class);
                    intent.putExtra("PARTY_BRANCH_NAME", name);
                    intent.putExtra("PARTY_BRANCH_ID", id);
                    startActivity(intent);
                }

                break;

            case R.id.tv_input_pmsta:
                Intent intent = new Intent(this, LearnSearchBranchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        isOrgThrough = getIntent().getBooleanExtra("IS_ORG_THROUGH", false);
        showLoder();
        // Empty id and type ask the server for the top level of the tree.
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
                // A node that Node reports as a leaf has no loaded children yet, so tapping it
                // fetches them using the node's own id and type.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;//记录当前点击选中的id   方便后期展开时关联
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else if (node.getChildren().size() > 0) {//收起时移除子节点
                    // Removal runs on the UI thread because it changes the list the ListView's
                    // adapter is showing.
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
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean organizationListObj = (OrgChoseBean) msg.obj;
            String level = organizationListObj.level;
            // Level A carries nodes, D sends the user back to login, and E shows the server's
            // message. Any other level is ignored.
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> organizationList = organizationListObj.ztreeNodes;
                // An empty or missing node list leaves the tree as it was.
                if (organizationList != null && organizationList.size() > 0) {
                    for (int i = 0; i < organizationList.size(); i++) {
                        // Each new node is parented to the last tapped leaf, which places it under
                        // that leaf when the adapter rebuilds from the flat list.
                        Node node = new Node(organizationList.get(i).id, parentId, organizationList.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 8);//设置数据并更新adapter
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);//展开后保持当前初始位置
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, organizationListObj.msgContent + "");
            }
        }

    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 获取各个分支
     */
    private void requeData(String id, String type) {
        // The session id stored in preferences goes with every request, and isAuth is always Y
        // here.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionid);
        param.put("type", type);
        param.put("id", id);
        param.put("isAuth", "Y");
        // The reply is parsed as OrgChoseBean, the only type getData acts on.
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/getPartyBranchNodesByPid", param,
                OrgChoseBean.class, false);
    }

    /**
     * 删除节点
     *
     * @param node
     */
    private void deleteNodes(Node node) {
        // Once the adapter has marked the node collapsed, its whole subtree leaves the flat list.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
        }

    }
}
