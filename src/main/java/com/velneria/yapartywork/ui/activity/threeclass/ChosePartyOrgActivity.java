/*
 * Lets the user pick one party organization from a tree that is loaded level by level from the
 * server. initData requests the top level and wires a click listener on the tree adapter. Each
 * click on a leaf node requests that node's children through the same requeData call. Every reply
 * arrives in getData, which appends the returned nodes to the shared list under the saved parentId
 * and rebuilds the adapter from it. The confirm button scans that same list for a checked node and
 * hands its id and name back to the caller.
 */
package com.velneria.yapartywork.ui.activity.threeclass;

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

/**
 * 选择党组织
 */
@LKContentView(R.layout.activity_tree)
public class ChosePartyOrgActivity extends PartyBaseActivity {

    @LKViewInject(R.id.lv_pmstatis_list)//显示的ListView
    private ListView lv_pmstatis_list;
    @LKViewInject(R.id.tv_input_pmsta)//输入文字
    private TextView tv_input_pmsta;

    //返回
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    //标题
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    //条目列表
    private ArrayList<Node> list = new ArrayList<>();
    //适配器
    private OrgQueryListAdapter mAdapter;
    /**
     * Id of the node last clicked; getData uses it as the parent of every node in the next reply,
     * so it is set before the request is sent.
     */
    private String parentId;
    /**
     * List position of the last clicked node, restored with setSelection after its children are
     * added so the view stays on that node.
     */
    private int mPosition;
    private boolean isOrgThrough;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("组织查询");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        //请求网络
        showLoder();
        // Empty id and type request the top level of the tree; the reply arrives later through
        // getData.
        requeData("", "");
        //显示列表
        try {
            // The same level value 4 is passed again on each setNodeData call below.
            mAdapter = new OrgQueryListAdapter(lv_pmstatis_list, this, list, 4);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //完善mAdapter的点击效果
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Clicking a leaf fetches its children from the server; position and parentId are
                // stored first because getData reads them when the reply comes back.
                if (node.isLeaf()) {
                    //如果条目是叶子节点
                    mPosition = position;
                    showLoder();
                    //获取子条目
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    //正在显示，应该删除子条目
                    if (node.getChildren().size() > 0) {
                        // A non-leaf node with loaded children is collapsed by removing its
                        // descendants from list; deleteNodes only does this when the node reports
                        // it is not expanded.
                        deleteNodes(node);
                    }
                }
            }
        });
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Only OrgChoseBean replies are handled, but the loader is dismissed for any message.
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean bean = (OrgChoseBean) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = bean.ztreeNodes;
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    //添加列表
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // Each returned entry becomes a node under parentId, appended to the end
                        // of list; for example, after clicking node id 12, three entries become
                        // three nodes whose parent is 12.
                        Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 4);
                    mAdapter.notifyDataSetChanged();
                    lv_pmstatis_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                // Level D sends the user back to login; level E shows the server's message.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    //请求联网数据
    private void requeData(String parentId, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("SESSIONID", sessionId);
        paramsMap.put("type", type);
        paramsMap.put("id", parentId);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/getPartyBranchNodesByPid",
                paramsMap, OrgChoseBean.class, false);
    }

    /**
     * 删除所有子节点
     */
    private void deleteNodes(Node node) {
        // Descendants are removed only while the node is collapsed, then the adapter is rebuilt
        // from the reduced list.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 4);
            mAdapter.notifyDataSetChanged();
        }
    }

    @LKEvent({R.id.tv_ensure, R.id.rl_back, R.id.tv_input_pmsta})
    private void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.rl_back:
                finish();
                break;
            //确定按钮
            case R.id.tv_ensure:
                //获取数据
                String id = "";
                String name = "";
                // If several nodes are checked, the last one in list order wins; if none is, id
                // stays empty and the toast below is shown instead.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        id = list.get(i).ztreeNodesBean.id;
                        name = list.get(i).ztreeNodesBean.name;
                    }
                }
                if (!TextUtils.isEmpty(id)) {
                    //返回选取的组织
                    Intent intent = new Intent(this, EditTMCActivity.class);
                    intent.putExtra("TMC_ORG_ID", id);
                    intent.putExtra("TMC_ORG_NAME", name);
                    // The caller receives result code 124 with the chosen id and name as extras.
                    setResult(124, intent);
                    finish();
                } else {
                    LKToastUtil.showToastShort(this, "所选内容不能为空");
                }

                break;
        }
    }
}
