/*
 * Lets the user pick party branches from an organisation tree and returns the chosen names and
 * branch ids to the caller. Top-level nodes are requested on startup. Tapping a leaf requests that
 * node's children, which getData appends to the flat list shown by the adapter. Handler message
 * 1234 marks a node checked, and for committee or total-branch level nodes it asks the server for
 * every branch id beneath that node. Message 1235 marks a node unchecked and removes those ids
 * again. The confirm button merges the fetched ids with the ids of checked PARTY nodes, drops
 * duplicates and finishes with result code 34.
 */
package com.velneria.yapartywork.ui.activity.daily.task;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TaskAssigenChoseBranchAdapter;
import com.velneria.yapartywork.bean.GetAllBranchIdBean;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.daily.TaskAssignedActivity;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择支部
 */
@LKContentView(R.layout.activity_tree)
public class TaskAssigenChoseBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.lv_pmstatis_list)
    private ListView lv_pmstatis_list;
    /**
     * Flat list of every node the adapter displays; getData appends fetched children to it and
     * deleteNodes strips a collapsed node's descendants from it.
     */
    private ArrayList<Node> list = new ArrayList<>();
    private TaskAssigenChoseBranchAdapter mAdapter;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;
    /**
     * 记录下用户的操作机理，为判断保存用
     */
    private Map<String, Boolean> choseData = new HashMap<>();
    private Map<String, ArrayList<Node>> saveData = new HashMap<>();
    /**
     * 记录每个父级节点获取到的支部id，取消选中时移除
     */
    private Map<String, ArrayList<String>> branchIdData = new HashMap<>();
    /**
     * Every node built from an OrgChoseBean response, kept even after deleteNodes removes it from
     * list, so stored check states can be copied back when the same ids come back.
     */
    private List<Node> resultData = new ArrayList<>();
    /**
     * Adapter position of the last tapped leaf; the list scrolls back to it once that leaf's
     * children arrive.
     */
    private int mPosition;
    private boolean isSupervision;
    /**
     * Node from the latest uncheck message, read by the posted cancleChose runnable when it runs,
     * not when it was posted.
     */
    private Node nodeObj;
    /**
     * Most recently checked parent-level node; the ids returned by the branch-id request are
     * stored under its id in branchIdData.
     */
    private Node note;
    private boolean isClick;
    /**
     * Branch ids gathered for the result, filled from branch-id responses and, on confirm, from
     * checked PARTY nodes; it can hold duplicates until removeDistinct runs, and it is null until
     * initData creates it.
     */
    private ArrayList<String> getBranchId;
    private boolean isParentNode;
    /**
     * False until the first leaf tap; while false, every node of a response is recorded as
     * unchecked in choseData.
     */
    private boolean isFristData;
    /**
     * Id of the tapped leaf, used as the parent id of each node built from the next child
     * response; it is still null during the initial top-level load.
     */
    private String parentId;
    /**
     * Whether the tapped leaf already had a checked PARTY child in resultData; when true, getData
     * does not copy stored check states back onto list.
     */
    private boolean isHaveData;
    private boolean isOrgThrough;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择支部");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_pmsta.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Messages arriving on mHandler: 1234 reports a node being checked and 1235 a node being
        // unchecked.
        switch (msg.what) {
            case 1234://选中
                if (msg.obj instanceof Node) {
                    Node node = null;
                    try {
                        node = (Node) msg.obj;

                    } catch (Exception e) {

                    }
                    if (node != null) {
                        // Each of the three parent-level types passes the node id in a different
                        // argument, so it lands in the work-committee, committee or total-branch
                        // parameter; any other type, such as a PARTY branch, sends no request.
                        if ("PARTYTOTALBRANCH".equals(node.ztreeNodesBean.type)) {
                            isParentNode = true;
                            
                            showLoder();
                            // note must be set before the response arrives, so getData can file
                            // the returned ids under this node.
                            note = node;
                            requeALLBaanchData("","",node.ztreeNodesBean.id);
                        } else if ("PARTYCOMMITTEE".equals(node.ztreeNodesBean.type)) {
                            isParentNode = true;
                            showLoder();
                            note = node;
                            requeALLBaanchData("",node.ztreeNodesBean.id,"");
                        } else if ("PARTYWORKCOMMITTEE".equals(node.ztreeNodesBean.type)) {
                            isParentNode = true;
                            showLoder();
                            note = node;
                            requeALLBaanchData(node.ztreeNodesBean.id,"","");
                        } else {
                            isParentNode = false;
                        }
                        String id1 = node.ztreeNodesBean.id;
                        // Only nodes without a parent are recorded in choseData.
                        if (node.getParent()==null){
                            choseData.put(id1,true);
                        }
                    }
                }
                break;
            case 1235://取消选中
                if (msg.obj instanceof Node) {
                    try {
                        nodeObj = (Node) msg.obj;
                    } catch (Exception e) {
                        nodeObj = null;
                    }
                    if (nodeObj != null) {
                        if ("PARTYTOTALBRANCH".equals(nodeObj.ztreeNodesBean.type)) {
                            isParentNode = true;
                        } else if ("PARTYCOMMITTEE".equals(nodeObj.ztreeNodesBean.type)) {
                            isParentNode = true;
                        } else if ("PARTYWORKCOMMITTEE".equals(nodeObj.ztreeNodesBean.type)) {
                            isParentNode = true;
                        } else {
                            isParentNode = false;
                        }
                        String id = nodeObj.ztreeNodesBean.id;
                        if (nodeObj.getParent()==null){
                            choseData.put(id,false);
                        }
                        // cancleChose reads the nodeObj field when the runnable runs, so it acts
                        // on whichever node was stored last.
                        LKCommonUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                cancleChose(nodeObj);
                            }
                        });
                    }

                }
                break;
        }
    }

    /**
     * 取消选中时，从已选支部id中移除对应的id
     */
    private void cancleChose(Node mNode) {
        // Taking the node's entry out of branchIdData first drops every id fetched for it;
        // removeAll deletes all copies, so ids added twice also go.
        ArrayList<String> fetched = branchIdData.remove(mNode.getId());
        if (fetched != null) {
            getBranchId.removeAll(fetched);
        }
        List<Node> children = mNode.getChildren();
        //取消所有子节点的id
        if (children.size() > 0) {
            // With children, any id equal to a child's id is removed and the node's own id stays;
            // for example children c1 and c2 turn getBranchId [c1, x, c1] into [x].
            for (int j = 0; j < children.size(); j++) {
                for (int i = 0; i < getBranchId.size(); i++) {
                    if (getBranchId.get(i).equals(children.get(j).getId())) {
                        getBranchId.remove(i);
                        // Stepping i back after remove re-checks the element that slid into slot
                        // i, so adjacent copies are not skipped.
                        i--;
                    }
                }
            }


        } else {
            //只取消自己本身的那条数据
            for (int i = 0; i < getBranchId.size(); i++) {
                // Leaf case: every copy of the node's own id is removed.
                if (getBranchId.get(i).equals(mNode.getId())) {
                    getBranchId.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * 点击效果
     */
    @LKEvent({R.id.rl_back,
            R.id.tv_ensure,
            R.id.tv_input_pmsta
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure:
                StringBuffer mStringBuffer = new StringBuffer();
                StringBuffer mStringBuffer2 = new StringBuffer();

                // Names of all checked nodes go into the displayed text, but only PARTY nodes add
                // ids here; parent-level nodes added theirs when the branch-id response arrived.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        mStringBuffer2.append(list.get(i).ztreeNodesBean.name);
                        mStringBuffer2.append(",");
                        if ("PARTY".equals(list.get(i).ztreeNodesBean.type)) {
                            getBranchId.add(list.get(i).ztreeNodesBean.id);
                        }
                    }
                    
                }
                // removeDistinct edits getBranchId in place, so after the first call the list is
                // already distinct and later calls return the same list.
                for (int i = 0; i < removeDistinct(getBranchId).size(); i++) {
                    mStringBuffer.append(removeDistinct(getBranchId).get(i));
                    mStringBuffer.append(",");
                }
                // Both strings must be non-empty; if only parent-level nodes are checked and their
                // branch-id requests returned nothing, mStringBuffer is empty and the toast is
                // shown instead.
                if (mStringBuffer.length() > 0 && mStringBuffer2.length() > 0) {
                    // Each joined string loses its trailing comma, so "a,b," becomes "a,b".
                    String mString = mStringBuffer.delete(mStringBuffer.length() - 1, mStringBuffer.length()).toString();
                    String mname = mStringBuffer2.delete(mStringBuffer2.length() - 1, mStringBuffer2.length()).toString();
                    Intent mIntent = new Intent(TaskAssigenChoseBranchActivity.this, TaskAssignedActivity.class);
                    mIntent.putExtra("PARTY_BRANCH_NAME", mname);
                    mIntent.putExtra("PARTY_BRANCH_ID", mString);
                    // The caller receives the comma-joined names and ids under PARTY_BRANCH_NAME
                    // and PARTY_BRANCH_ID with result code 34.
                    setResult(34, mIntent);
                    finish();
                } else {
                    LKToastUtil.showToastShort(this, "选择内容不能为空");
                }
                break;

            case R.id.tv_input_pmsta:
                // The search screen is started without expecting a result back.
                startActivity(new Intent(TaskAssigenChoseBranchActivity.this, TaskAssigenSearchBranchActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        // getBranchId is created before the first request, since responses and check messages add
        // to it.
        getBranchId = new ArrayList<>();
        showLoder();
        // Empty id and type request the top-level nodes.
        requeData("", "");
        try {
            // The adapter gets this same list object; later changes are pushed to it through
            // setNodeData with the same 8.
            mAdapter = new TaskAssigenChoseBranchAdapter(lv_pmstatis_list, TaskAssigenChoseBranchActivity.this, list, 8, mHandler);
            lv_pmstatis_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //点击tree子节点
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf has no loaded children yet, so tapping it fetches them; tapping a node
                // that already has children may collapse it through deleteNodes.
                if (node.isLeaf()) {//点击叶子节点
                    // Check states from the adapter are copied into resultData so getData can
                    // carry them onto the refreshed list.
                    LKCommonUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            //点击子节点赋初始值
                            handleData();
                        }
                    });
                    isFristData = true;
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                    // Computed from resultData as it stands at the tap.
                    isHaveData = handHaveleData(node);

                } else {
                    // Only a node with loaded children is handed to deleteNodes.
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

    /**
     * 过滤重复的数据
     */
    private ArrayList<String> removeDistinct(ArrayList<String> standard) {

        // Keeps the first copy of each value, scanning from the end so removals do not shift
        // unchecked items; [a, b, a, c, b] becomes [a, b, c].
        for (int i = 0; i < standard.size(); i++) {//外循环是循环的次数
            for (int j = standard.size() - 1; j > i; j--) {//内循环是 外循环一次比较的次数
                if (standard.get(i).equals(standard.get(j))) {
                    standard.remove(j);
                }
            }
        }
        return standard;
    }

    /**
     * Finds the node's entries in resultData and returns true as soon as one has a child of type
     * PARTY that is checked; false when none match.
     */
    private boolean handHaveleData(Node node) {
        boolean isPary = false;
        for (int i = 0; i < resultData.size(); i++) {
            if (node.getId().equals(resultData.get(i).getId())) {
                Node cNode = resultData.get(i);
                LKLogUtils.e("选中的数据" + "===idxiag=" + resultData.get(i).getChildren().size());

                if (cNode.getChildren().size() > 0) {

                    for (int j = 0; j < cNode.getChildren().size(); j++) {
                        if ("PARTY".equals(cNode.getChildren().get(j).ztreeNodesBean.type) && cNode.getChildren().get(j).ztreeNodesBean.isCheck) {
                            return isPary = true;
                        }
                    }
                }
            }
        }

        return isPary;
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        //获取支部数据
        if (msg.obj instanceof OrgChoseBean) {

            OrgChoseBean orgChoseBean = (OrgChoseBean) msg.obj;
            String level = orgChoseBean.level;
            // Level "A" carries node data, "D" sends the user to the login screen and "E" shows
            // the server's msgContent.
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = orgChoseBean.ztreeNodes;
                if (ztreeNodes != null) {
                    if (ztreeNodes.size() > 0) {
                        for (int i = 0; i < ztreeNodes.size(); i++) {

                            // Only the top-level load runs before the first leaf tap, so only
                            // those nodes are recorded here.
                            if (!isFristData) {
                                choseData.put(ztreeNodes.get(i).id, false);
                            }
                            // Each child is linked to the tapped leaf through parentId and starts
                            // checked if that parent is checked in list.
                            Node node = new Node(ztreeNodes.get(i).id,
                                    parentId, ztreeNodes.get(i));
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).ztreeNodesBean.id.equals(parentId)) {
                                    if (list.get(j).ztreeNodesBean.isCheck) {
                                        node.ztreeNodesBean.isCheck = true;

                                    }
                                }
                            }

                            list.add(node);
                            resultData.add(node);
                        }

                        // When the leaf had no checked PARTY child, each list node takes the check
                        // state of the matching resultData entry; with repeated ids in resultData,
                        // the last match wins.
                        for (int i = 0; i < list.size(); i++) {
                            if (resultData.size() > 0) {
                                for (int j = 0; j < resultData.size(); j++) {
                                    if (resultData.get(j).getId().equals(list.get(i).getId())) {
                                        //没有已选中的党支部时，沿用已记录的选中状态
                                        if (!isHaveData) {
                                            list.get(i).ztreeNodesBean.isCheck = resultData.get(j).ztreeNodesBean.isCheck;
                                        }
                                    }
                                }
                            }
                        }
                        mAdapter.setNodeData(list, 8);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls back to the tapped leaf so the new children appear near it.
                        lv_pmstatis_list.setSelection(mPosition);
                    }

                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();//退出到登录页面
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, orgChoseBean.msgContent + "");
            }
        }else if (msg.obj instanceof GetAllBranchIdBean){
            // Same level handling as above, for the reply to the branch-id request.
            GetAllBranchIdBean orgChoseBean = (GetAllBranchIdBean) msg.obj;
            String level = orgChoseBean.level;
            if (level.equals("A")) {
                //获取所有父级的子集id
                ArrayList<String> ids=orgChoseBean.ids;
                if (ids!=null){
                    if (ids.size()>0){
                       // The ids join the result pool and are also filed under the checked node,
                       // so cancleChose can remove exactly these ids on uncheck.
                       getBranchId.addAll(ids);
                       if (note != null) {
                           branchIdData.put(note.getId(), ids);
                       }
                    }
                }

            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();//退出到登录页面
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, orgChoseBean.msgContent + "");
            }
        }
    }

    /**
     * 处理数据
     */
    private void handleData() {
        // For each resultData node, the check state of any adapter.handleData node with the same
        // id overwrites it; nodes absent from handleData keep their own state.
        for (int i = 0; i < resultData.size(); i++) {
            for (int j = 0; j < mAdapter.handleData.size(); j++) {
                if (mAdapter.handleData.get(j).getId().equals(resultData.get(i).getId())) {
                    resultData.get(i).ztreeNodesBean.isCheck = mAdapter.handleData.get(j).ztreeNodesBean.isCheck;
                }
            }

        }
    }

    @Override
    protected void requestFail(Message message) {
        // The loader is dismissed here as well, so a failed request does not leave it showing.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 请求支部节点数据
     */
    private void requeData(String id, String type) {
        // The session id comes from preferences, with an empty default if none is stored.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("type", type);
        params.put("id", id);
        // Posts the id and type of the node to expand; the reply comes back on mHandler, and
        // getData picks it out as an OrgChoseBean.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/getPartyBranchNodesByPid", params, OrgChoseBean.class, false);
    }

    /**
     * 请求获取父级下所有支部的id
     */

    private void requeALLBaanchData(String branch,String totalBranch,String ids) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("partyWorkCommitteeId", branch);
        params.put("partyCommitteeId", totalBranch);
        params.put("partyTotalBranchId", ids);
        // Only one of the three id parameters is filled by each caller and the other two are sent
        // empty; the reply reaches getData as a GetAllBranchIdBean.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/getPartyBranchIds", params, GetAllBranchIdBean.class, false);
    }

    private void deleteNodes(Node node) {
        // Descendants are removed only when the node is now collapsed; an expanded node keeps them
        // in list.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
