/*
 * Lets the user pick one region from a tree loaded in a single request, and returns it to the
 * caller as an activity result. initData posts the request and builds the tree adapter. getData
 * turns the top-level nodes into tree Nodes, and a tap on a leaf appends that node's children,
 * taken from the data already loaded, under it. The list of Nodes and mData grow together, so each
 * shown node keeps its source bean for later child lookups. The ensure button reads the checked
 * node and closes the screen with result code 51.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseAreaAdapter;
import com.velneria.yapartywork.bean.AreaNodeObj;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_chose_pw_area)
public class PWChoseAreaActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_area_list)
    private ListView lv_area_list;
    private ChoseAreaAdapter mAdapter;
    private String parentId;
    private int mPosition;

    /**
     * Flat list handed to the adapter. Each Node is built with its own id and the id of the node
     * it was expanded from, or an empty id at the top level.
     */
    ArrayList<Node> list = new ArrayList<>();
    /**
     * Raw beans in the same order as list, searched by id when a leaf is tapped to find its
     * children.
     */
    private ArrayList<AreaNodeObj.AreaNodeListBean> mData = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择区域");
        rl_back.setVisibility(View.VISIBLE);
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_ensure, R.id.tv_title})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure:
                String regionName = "";
                String regionId = "";
                // The loop does not stop at the first match, so if several nodes are checked, the
                // last one in list order is returned.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        regionId = list.get(i).ztreeNodesBean.id;
                        regionName = list.get(i).ztreeNodesBean.name;
                    }
                }
                // When nothing is checked both values stay empty, so a toast is shown and the
                // screen stays open.
                if (TextUtils.isEmpty(regionId) || TextUtils.isEmpty(regionName)) {
                    LKToastUtil.showToastShort(this, "选择内容不能为空");
                } else {
                    // The intent only carries the result back through setResult;
                    // PWTypeChoseActivity is not started here, and the type extra is sent empty.
                    Intent intent = new Intent(this, PWTypeChoseActivity.class);
                    intent.putExtra("QUESTION_WALL_NAME", regionName);
                    intent.putExtra("QUESTION_WALL_ID", regionId);
                    intent.putExtra("QUESTION_WALL_TYPE", "");
                    setResult(51, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        showLoder();
        requeData();
        try {
            // The constructor declares IllegalAccessException. The 4 is the same value passed to
            // every later setNodeData call.
            mAdapter = new ChoseAreaAdapter(lv_area_list, this, list, 4);
            lv_area_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Only leaves expand here. The children of the first bean with the tapped node's
                // id are appended, with that node's id as their parent id.
                if (node.isLeaf()) {
                    mPosition = position;
                    for (int i = 0; i < mData.size(); i++) {
                        if (TextUtils.equals(mData.get(i).id, node.ztreeNodesBean.id)) {
                            setData(mData.get(i).children, node.getId());
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof AreaNodeObj) {
            AreaNodeObj obj = AreaNodeObj.class.cast(msg.obj);
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<AreaNodeObj.AreaNodeListBean> dataList = obj.dataList;
                // A level A reply with no nodes leaves the tree empty and shows no message.
                if (dataList != null && dataList.size() > 0) {
                    // Top-level nodes get an empty parent id.
                    setData(dataList, "");
                    mAdapter.setNodeData(list, 4);
                    mAdapter.setNodeData(list, 4);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                // Level D sends the user back to login, and level E shows msgContent.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requeData() {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        // Only the session id is sent. The region data comes back as AreaNodeObj, with each bean's
        // children nested inside it.
        params.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/getRegionNodesNotRootAndCountyAbove", params, AreaNodeObj.class, false);
    }

    private void setData(ArrayList<AreaNodeObj.AreaNodeListBean> ztreeNodes, String nodeId) {

        // Copies id, pId, type and name of each bean into a TreeNodesBean and wraps it in a Node.
        // The bean's own pId is kept inside, while the Node's parent is the nodeId argument.
        for (int i = 0; i < ztreeNodes.size(); i++) {
            LKLogUtils.e("子节点的ID==" + i + "==" + ztreeNodes.get(i).id);
            TreeNodesBean ztreeNodesBean = new TreeNodesBean();
            ztreeNodesBean.id = ztreeNodes.get(i).id;
            ztreeNodesBean.pId = ztreeNodes.get(i).pId;
            ztreeNodesBean.type = ztreeNodes.get(i).type;
            ztreeNodesBean.name = ztreeNodes.get(i).name;
            Node node = new Node(ztreeNodes.get(i).id, nodeId, ztreeNodesBean);
            list.add(node);
            // mData gets the same bean, so a later tap on this node can find its children.
            mData.add(ztreeNodes.get(i));
        }
        // The adapter gets the grown list each time, so both the first load and each leaf
        // expansion show at once.
        mAdapter.setNodeData(list, 4);
        mAdapter.notifyDataSetChanged();
    }
}
