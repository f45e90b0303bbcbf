/*
 * Lets the user pick members from an organisation tree that is loaded level by level from the
 * server, and returns the picked ids and names to the screen that opened it. The flat node list
 * `list` is shared with the tree adapter, so every change to it is followed by setNodeData and
 * notifyDataSetChanged. Tapping a non-member leaf stores its id in parentId and its row in
 * mPosition, then sends a request. getData reads both fields when the reply arrives, so they must
 * be set before each request. The confirm button joins every checked node into comma-separated
 * strings and finishes with result code 11.
 */
package com.velneria.yapartywork.ui.activity.daily.task;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TaskAssigenChoseOrgAdapter;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.daily.TaskAssignedActivity;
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
public class TaskAssigenChoseOrgActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.lv_task_org_list)
    private ListView lv_task_org_list;
    /**
     * Built in initData over the same `list` instance. Adding or removing nodes in `list` shows on
     * screen only after setNodeData is called again.
     */
    private TaskAssigenChoseOrgAdapter mAdapter;
    /**
     * Holds every node loaded so far, from all levels. It is only appended to in getData and
     * trimmed in deleteNodes.
     */
    private ArrayList<Node> list = new ArrayList<>();
    /**
     * Read once in initData from preferences, and an empty string if absent. Only setLimit
     * compares against it.
     */
    private String duties;//当前人的职务
    /**
     * Row of the last tapped node that was expanded. getData scrolls back to this row once the
     * children have been added.
     */
    private int mPosition;//点击的位置
    /**
     * Id of the node whose children were last requested. It stays null for the first top-level
     * request, so top-level nodes get a null parent.
     */
    private String parentId;

    @Override
    protected void initView() {
        super.initView();
        // The right-hand text acts as the confirm action, which onClick handles through
        // rl_right_btn.
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");
        tv_title.setText("选择对象");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Empty when no duties are stored, and then none of the setLimit branches match.
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        try {
            // The same 8 is passed to every later setNodeData call, so a change here must be
            // repeated there. Only IllegalAccessException from the constructor is caught and
            // logged.
            mAdapter = new TaskAssigenChoseOrgAdapter(lv_task_org_list, this, list, 8);
            lv_task_org_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The loader is shown before each request and hidden in getData or requestFail, whichever
        // handles the reply.
        showLoder();
        // An empty id and type ask for the top level of the tree.
        requeData("", "");
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // Leaves are either members, which toggle selection, or unexpanded groups, which
                // fetch their children. Other nodes can only collapse.
                if (node.isLeaf()) {
                    if (node.ztreeNodesBean.type.equals("member")) {
                        // A node flagged nocheck is always forced to unchecked, so it can never
                        // end up in the confirmed result.
                        if (!node.ztreeNodesBean.nocheck) {
                            if (node.ztreeNodesBean.isCheck) {
                                node.ztreeNodesBean.isCheck = false;
                            } else {
                                node.ztreeNodesBean.isCheck = true;
                            }
                        } else {
                            node.ztreeNodesBean.isCheck = false;
                        }
                        // The node was changed in place, so the list is pushed back to the adapter
                        // to redraw its check state.
                        mAdapter.setNodeData(list, 8);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Saved before the request so the list does not jump back to the top when
                        // the children arrive.
                        mPosition = position;
                        showLoder();
                        // Must be set before requeData, because getData uses it as the parent of
                        // every node in the reply.
                        parentId = node.ztreeNodesBean.id;
                        requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                    }
                } else {
                    // A branch without children has nothing to hide, so nothing happens for it.
                    // Removal is posted to the UI thread because it changes the adapter's data.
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
        // The loader is dismissed for every message, including replies that add nothing.
        dismissLoder();
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean orgChoseBean = (OrgChoseBean) msg.obj;
            // "A" adds nodes, "D" leaves to the login screen and "E" shows the server message. Any
            // other level is ignored apart from hiding the loader.
            String level = orgChoseBean.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = orgChoseBean.ztreeNodes;
                // A null or empty node list leaves the tree unchanged and does not scroll.
                if (ztreeNodes != null) {
                    if (ztreeNodes.size() > 0) {
                        for (int i = 0; i < ztreeNodes.size(); i++) {
                            // Each returned node is appended to the end of `list` with parentId as
                            // its parent. Placing it under the tapped node is left to the adapter
                            // when setNodeData runs.
                            Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                            list.add(node);
                        }
                        mAdapter.setNodeData(list, 8);
                        mAdapter.notifyDataSetChanged();
                        // Keeps the tapped row visible. For the first load mPosition is 0, so the
                        // list starts at the top.
                        lv_task_org_list.setSelection(mPosition);
                    }
                }

            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // The empty string prefix turns a null msgContent into the text "null" rather than
                // failing.
                LKToastUtil.showToastShort(this, "" + orgChoseBean.msgContent);
            }
        }

    }

    @Override
    protected void requestFail(Message message) {
        // Hides the loader so a failed fetch does not leave the screen blocked. The tree keeps
        // what it already had.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 获取数据
     */
    private void requeData(String nodeId, String nodeType) {
        // Reads the saved session id and falls back to an empty string when none is stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put("nodeId", nodeId);
        params.put("nodeType", nodeType);
        // Sent unchanged with every request, whichever node is being expanded.
        params.put("type", "doc");

        // The reply is posted to mHandler. getData then expects an OrgChoseBean in msg.obj and
        // ignores any other object.
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/getTreeNodesByPid", params, OrgChoseBean.class, false);
    }

    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Ids and names are collected in the same pass, so both strings list the checked
                // nodes in the same order.
                StringBuffer buffer = new StringBuffer();
                StringBuffer nameBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    // Every loaded node is scanned, including nodes under branches that are now
                    // collapsed in the view if deleteNodes left them in `list`.
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        buffer.append(list.get(i).ztreeNodesBean.id);
                        buffer.append(",");
                        nameBuffer.append(list.get(i).ztreeNodesBean.name);
                        nameBuffer.append(",");
                    }
                }
                // Each string has a trailing comma after the loop. For example, checked ids 12 and
                // 15 with names A and B give "12,15," and "A,B,", which become "12,15" and "A,B".
                if (buffer.length() > 0 && nameBuffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                    nameBuffer.delete(nameBuffer.length() - 1, nameBuffer.length());
                    Intent intent = new Intent(TaskAssigenChoseOrgActivity.this, TaskAssignedActivity.class);
                    intent.putExtra("TASKASSIGEN_ORG_NAME", nameBuffer.toString());
                    intent.putExtra("TASKASSIGEN_ORG_ID", buffer.toString());
                    // The caller tells this reply apart by result code 11 and reads the two extras
                    // by these exact keys.
                    setResult(11, intent);
                    TaskAssigenChoseOrgActivity.this.finish();

                } else {
                    // With nothing checked the screen stays open and only a toast is shown.
                    LKToastUtil.showToastShort(this, "选择内容不能为空");
                }
                break;
        }

    }

    /**
     * 删除下级的节点
     */
    private void deleteNodes(Node node) {
        // Once the adapter has marked the node collapsed, its whole subtree leaves the flat list.
        if (!node.isExpand()) {
            // Removal goes through the node itself against the shared list. The adapter is then
            // rebuilt from what remains.
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置权限
     */
    private void setLimit(Node member) {
        // A checked member is always unchecked. Checking a member depends on the current user's
        // duties compared with the member's orgDuties.
        if (member.ztreeNodesBean.isCheck) {
            member.ztreeNodesBean.isCheck = false;
        } else {
            // If duties matches none of the groups below, isCheck stays false, so the member
            // cannot be checked.
            if ("CYMR".equals(duties)) {
                member.ztreeNodesBean.isCheck = true;
            } else if ("CYNTMR".equals(duties)) {
                member.ztreeNodesBean.isCheck = true;
            } else if ("CYSN".equals(duties) || "CYNTSN".equals(duties) || "CYCK".equals(duties) ||
                    "CYDR".equals(duties) || "CYNDR".equals(duties) || "CYITR".equals(duties) ||
                    "CYNITR".equals(duties) || "CYDCK".equals(duties) || "CYBDCK".equals(duties) ||
                    "CYNCMM".equals(duties) || "CYNOTM".equals(duties)
            ) {
                // Users in this group can check any member except those whose orgDuties is CYMR or
                // CYNTMR.
                if ((!"CYMR".equals(member.ztreeNodesBean.orgDuties)) && (!"CYNTMR".equals(member.ztreeNodesBean.orgDuties))) {
                    member.ztreeNodesBean.isCheck = true;
                } else {
                    member.ztreeNodesBean.isCheck = false;
                }
            } else if ("CTMR".equals(duties)) {
                // Only orgDuties in this list can be checked. CYCFPL is not in it, so such a
                // member stays unchecked for a CTMR user.
                if ("CTMR".equals(member.ztreeNodesBean.orgDuties) || "CTNTMR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYSN".equals(member.ztreeNodesBean.orgDuties) || "CYNTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYCK".equals(member.ztreeNodesBean.orgDuties) || "CYDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNDR".equals(member.ztreeNodesBean.orgDuties) || "CYITR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNITR".equals(member.ztreeNodesBean.orgDuties) || "CYDCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYBDCK".equals(member.ztreeNodesBean.orgDuties) || "CYNCMM".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNOTM".equals(member.ztreeNodesBean.orgDuties) || "CTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTNTSN".equals(member.ztreeNodesBean.orgDuties) || "CTCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTGLR".equals(member.ztreeNodesBean.orgDuties) || "CTNDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTDR".equals(member.ztreeNodesBean.orgDuties) || "MR".equals(member.ztreeNodesBean.orgDuties) ||
                        "SY".equals(member.ztreeNodesBean.orgDuties) || "NTSY".equals(member.ztreeNodesBean.orgDuties) ||
                        "GP".equals(member.ztreeNodesBean.orgDuties) || "CYOEDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYSHUJI".equals(member.ztreeNodesBean.orgDuties) || "CYFUSHUJI".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYMANAGER1".equals(member.ztreeNodesBean.orgDuties) || "CYMANAGER2".equals(member.ztreeNodesBean.orgDuties)) {
                    member.ztreeNodesBean.isCheck = true;
                } else {
                    member.ztreeNodesBean.isCheck = false;
                }
            } else if ("CTNTMR".equals(duties)) {
                // This list is the same as in the CTMR branch.
                if ("CTMR".equals(member.ztreeNodesBean.orgDuties) || "CTNTMR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYSN".equals(member.ztreeNodesBean.orgDuties) || "CYNTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYCK".equals(member.ztreeNodesBean.orgDuties) || "CYDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNDR".equals(member.ztreeNodesBean.orgDuties) || "CYITR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNITR".equals(member.ztreeNodesBean.orgDuties) || "CYDCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYBDCK".equals(member.ztreeNodesBean.orgDuties) || "CYNCMM".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNOTM".equals(member.ztreeNodesBean.orgDuties) || "CTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTNTSN".equals(member.ztreeNodesBean.orgDuties) || "CTCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTGLR".equals(member.ztreeNodesBean.orgDuties) || "CTNDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTDR".equals(member.ztreeNodesBean.orgDuties) || "MR".equals(member.ztreeNodesBean.orgDuties) ||
                        "SY".equals(member.ztreeNodesBean.orgDuties) || "NTSY".equals(member.ztreeNodesBean.orgDuties) ||
                        "GP".equals(member.ztreeNodesBean.orgDuties) || "CYOEDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYSHUJI".equals(member.ztreeNodesBean.orgDuties) || "CYFUSHUJI".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYMANAGER1".equals(member.ztreeNodesBean.orgDuties) || "CYMANAGER2".equals(member.ztreeNodesBean.orgDuties)) {
                    member.ztreeNodesBean.isCheck = true;
                } else {
                    member.ztreeNodesBean.isCheck = false;
                }
            } else if ("CTSN".equals(duties) || "CTNTSN".equals(duties) || "CTGLR".equals(duties) ||
                    "CTNDR".equals(duties) || "CTDR".equals(duties) || "CTCK".equals(duties)) {
                // This list is the CTMR list plus CYCFPL. A CTSN user with a CYCFPL member
                // therefore sets isCheck to true, where a CTMR user gets false.
                if ("CTMR".equals(member.ztreeNodesBean.orgDuties) || "CTNTMR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYSN".equals(member.ztreeNodesBean.orgDuties) || "CYNTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYCK".equals(member.ztreeNodesBean.orgDuties) || "CYDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNDR".equals(member.ztreeNodesBean.orgDuties) || "CYITR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNITR".equals(member.ztreeNodesBean.orgDuties) || "CYDCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYBDCK".equals(member.ztreeNodesBean.orgDuties) || "CYNCMM".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNOTM".equals(member.ztreeNodesBean.orgDuties) || "CTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTNTSN".equals(member.ztreeNodesBean.orgDuties) || "CTCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTGLR".equals(member.ztreeNodesBean.orgDuties) || "CTNDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTDR".equals(member.ztreeNodesBean.orgDuties) || "MR".equals(member.ztreeNodesBean.orgDuties) ||
                        "SY".equals(member.ztreeNodesBean.orgDuties) || "NTSY".equals(member.ztreeNodesBean.orgDuties) ||
                        "GP".equals(member.ztreeNodesBean.orgDuties) || "CYOEDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYCFPL".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYSHUJI".equals(member.ztreeNodesBean.orgDuties) || "CYFUSHUJI".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYMANAGER1".equals(member.ztreeNodesBean.orgDuties) || "CYMANAGER2".equals(member.ztreeNodesBean.orgDuties)) {
                    member.ztreeNodesBean.isCheck = true;
                } else {
                    member.ztreeNodesBean.isCheck = false;
                }
            } else if ("MR".equals(duties) || "SY".equals(duties) || "NTSY".equals(duties) ||
                    "GP".equals(duties)) {
                // Users in this group can check any member, whatever its orgDuties.
                member.ztreeNodesBean.isCheck = true;
            } else if ("OEDR".equals(duties) || "CSHUJI".equals(duties) || "CFUSHUJI".equals(duties) ||
                    "CMANAGER1".equals(duties) || "CMANAGER2".equals(duties)
                    ) {
                // Only members whose orgDuties is in this list can be checked. Any other value, or
                // null, leaves the member unchecked.
                if (("CYSN".equals(member.ztreeNodesBean.orgDuties) || "CYNTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYCK".equals(member.ztreeNodesBean.orgDuties) || "CYDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNDR".equals(member.ztreeNodesBean.orgDuties) || "CYITR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNITR".equals(member.ztreeNodesBean.orgDuties) || "CYDCK".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYBDCK".equals(member.ztreeNodesBean.orgDuties) || "CYNCMM".equals(member.ztreeNodesBean.orgDuties) ||
                        "CYNOTM".equals(member.ztreeNodesBean.orgDuties))) {
                    member.ztreeNodesBean.isCheck = true;
                } else {
                    member.ztreeNodesBean.isCheck = false;
                }
            } else if ("CYOEDR".equals(duties) || "CYSHUJI".equals(duties) || "CYFUSHUJI".equals(duties) ||
                    "CYMANAGER1".equals(duties) || "CYMANAGER2".equals(duties)
                    ) {
                // Only members whose orgDuties is one of these six codes can be checked.
                if (("CTSN".equals(member.ztreeNodesBean.orgDuties) || "CTNTSN".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTGLR".equals(member.ztreeNodesBean.orgDuties) || "CTNDR".equals(member.ztreeNodesBean.orgDuties) ||
                        "CTDR".equals(member.ztreeNodesBean.orgDuties) || "CTCK".equals(member.ztreeNodesBean.orgDuties))) {
                    member.ztreeNodesBean.isCheck = true;
                } else {
                    member.ztreeNodesBean.isCheck = false;
                }
            }
        }
        // Runs after every branch, including an uncheck, so the view always shows the new state.
        mAdapter.setNodeData(list, 8);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `list` is shared with the adapter, and clearing it drops every loaded node when the
        // screen closes.
        list.clear();
    }
}
