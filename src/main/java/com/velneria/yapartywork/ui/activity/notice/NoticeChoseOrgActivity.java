/*
 * Lets the user pick notice recipients from an organisation tree that is fetched from the server
 * one level at a time. initData binds the tree adapter to the shared list and requests the top
 * level with an empty node id and type. Tapping a leaf that is not a member fetches its children,
 * and getData appends the reply to list under the node saved in parentId. Tapping a member leaf
 * flips its check mark, and tapping a node that has children passes it to deleteNodes. The confirm
 * button joins the ids and names of every checked node still in list and returns them to the
 * caller with result code 13.
 */
package com.velneria.yapartywork.ui.activity.notice;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.NoticeChoseOrgAdapter;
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

@LKContentView(R.layout.activity_task_assigen_chose_org)
public class NoticeChoseOrgActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;

    @LKViewInject(R.id.lv_task_org_list)
    private ListView lv_task_org_list;

    /**
     * Flat list of every loaded node, shared by reference with the adapter: getData appends to it,
     * deleteNodes prunes it, and the confirm button scans it for checked nodes.
     */
    private ArrayList<Node> list = new ArrayList<Node>();

    private NoticeChoseOrgAdapter mAdapter;

    /**
     * Id of the node whose children were last requested. It starts null, so nodes from the first
     * (root) reply are created with a null parent id.
     */
    private String parentId;
    /**
     * List position of the last leaf tapped to load children, used once the reply arrives to
     * scroll back to it. It starts at 0.
     */
    private int mPosition;
    /**
     * Duties code of the signed-in user, taken from preference ORG_DUTIES and read by setLimit to
     * decide which nodes may be checked.
     */
    private String duties;

    @Override
    protected void initView() {
        super.initView();
        // Shows the right-hand text label; taps on rl_right_btn are handled as confirm in onClick.
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");
        tv_title.setText("选择对象");
        rl_back.setVisibility(View.VISIBLE);
    }


    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        duties = LKPrefUtils.getString("ORG_DUTIES", "");
        try {
            // The adapter gets the shared list and the constant 8, the same value passed again on
            // every later setNodeData call. Its constructor declares IllegalAccessException, which
            // is only logged here.
            mAdapter = new NoticeChoseOrgAdapter(lv_task_org_list, NoticeChoseOrgActivity.this,
                    list, 8);
            lv_task_org_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The loader shown here is hidden in getData or requestFail when the root request
        // completes.
        showLoder();
        requeData("", "");
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

            @Override
            public void onClick(final Node node, int position) {
                // A leaf is either a member node, which toggles selection, or an org node, for
                // which a child request is sent.
                if (node.isLeaf()) {
                    // 选择的是人
                    if (node.ztreeNodesBean.type.equals("member")) {
                        // A node flagged nocheck is forced to unchecked, so tapping can never
                        // select it.
                        if (!node.ztreeNodesBean.nocheck) {
                            if (node.ztreeNodesBean.isCheck)
                                node.ztreeNodesBean.isCheck = false;
                            else
                                node.ztreeNodesBean.isCheck = true;
                        } else {
                            node.ztreeNodesBean.isCheck = false;
                        }
                        // Rebinding with the same list redraws the changed check mark.
                        mAdapter.setNodeData(list, 8);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Position and parent id are stored before the request because getData
                        // reads them when the reply arrives, to attach the new nodes and restore
                        // the scroll.
                        mPosition = position;
                        showLoder();
                        parentId = node.ztreeNodesBean.id;
                        requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                    }

                } else {
                    // A node with children goes to deleteNodes, which prunes its descendants only
                    // when the node is not expanded. A non-leaf with no children does nothing.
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
        // Each reply, whatever its level, hides the loader shown before the request.
        dismissLoder();
        // Only OrgChoseBean replies are handled. Level A carries nodes, D ends the session and
        // returns to login, E shows the server's message, and any other level is ignored.
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean obj = (OrgChoseBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = obj.ztreeNodes;
                if (null != ztreeNodes && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        // Each returned node is keyed by its own id and given parentId as its
                        // parent. If three nodes come back after tapping node X, list grows by
                        // three entries that all point at X.
                        final Node node = new Node(ztreeNodes.get(i).id, parentId,
                                ztreeNodes.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    // Keeps the tapped node in view. On the root reply mPosition is still 0, so
                    // the list stays at the top.
                    lv_task_org_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // The empty-string prefix turns the message into a String for the toast.
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Any failed request, root or child, hides the loader and shows a generic network error
        // toast. The list is left unchanged.
        dismissLoder();
        LKToastUtil.showToastShort(NoticeChoseOrgActivity.this, "网络异常");
    }

    /**
     * Builds the POST body for one tree level. Empty nodeId and nodeType ask for the top level;
     * otherwise they are the id and type of the tapped node.
     */
    private void requeData(String nodeId, String nodeType) {
        // The stored session id goes with each request; a reply with level D sends the user back
        // to login.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("nodeId", nodeId);
        map.put("nodeType", nodeType);
        map.put("type", "msg");
        // The reply is parsed into OrgChoseBean and delivered to mHandler. In this class the
        // outcome is handled by getData and requestFail.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/getTreeNodesByPid", map, OrgChoseBean.class, false);
    }
    /**
     * 事件监听集合
     */
    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View view) {
        // @LKEvent routes taps on both listed ids to this method.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                StringBuffer idsBuffer = new StringBuffer();
                StringBuffer namesBuffer = new StringBuffer();
                // Only nodes still in list are scanned, so nodes removed by deleteNodes do not
                // count even if they were checked.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        idsBuffer.append(list.get(i).ztreeNodesBean.id);
                        idsBuffer.append(",");
                        namesBuffer.append(list.get(i).ztreeNodesBean.name);
                        namesBuffer.append(",");
                    }
                }
                // Both buffers grow together, so a non-empty result means at least one node was
                // checked.
                if (idsBuffer.length() > 0 && namesBuffer.length() > 0) {
                    // Each entry was followed by a comma, so the last character is dropped.
                    // Checked ids a and b build "a,b," and become "a,b".
                    idsBuffer.delete(idsBuffer.length() - 1, idsBuffer.length());
                    namesBuffer.delete(namesBuffer.length() - 1, namesBuffer.length());
                    Intent intent = new Intent(NoticeChoseOrgActivity.this, AddNoticeActivity.class);
                    intent.putExtra("NOTICE_ORG_NAME", namesBuffer.toString());
                    intent.putExtra("NOTICE_ORG_ID", idsBuffer.toString());
                    // The caller reads NOTICE_ORG_NAME and NOTICE_ORG_ID from this intent under
                    // result code 13.
                    setResult(13, intent);
                    finish();
                } else {
                    // With nothing checked the screen stays open and only a toast is shown.
                    LKToastUtil.showToastShort(NoticeChoseOrgActivity.this, "选择内容不能为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除节点数据
     */
    private void deleteNodes(Node node) {
        // Descendants are removed only when the node reports it is not expanded; an expanded node
        // keeps its children. After pruning, the adapter is rebound so the view matches list.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 多选判断
     */
    private void setLimit(Node node) {
        // Tapping a checked node only unchecks it. Otherwise the user's duties pick one of the
        // groups below, and the node's orgDuties decides whether it becomes checked.
        if (node.ztreeNodesBean.isCheck) {
            node.ztreeNodesBean.isCheck = false;
        } else {
            //1、中共xx工委  AND 下属支部（非离退休）
            if ("CYMR".equals(duties)) {
                //1.1下属支部
                if ("CYMR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNTMR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYSN".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNTSN".equals(node.ztreeNodesBean.orgDuties)
                        || "CYCK".equals(node.ztreeNodesBean.orgDuties)
                        || "CTMR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYDR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNDR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYITR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNITR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYDCK".equals(node.ztreeNodesBean.orgDuties)
                        || "CYBDCK".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNCMM".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNOTM".equals(node.ztreeNodesBean.orgDuties)) {
                    // The node is checked only if its orgDuties is one of the listed codes. With
                    // duties CYMR, a node with orgDuties CTMR is checked, while one with MR stays
                    // unchecked.
                    node.ztreeNodesBean.isCheck = true;
                } else {
                    node.ztreeNodesBean.isCheck = false;
                }
            }
            //2、离退休支部 AND 自己的
            else if ("CYNTMR".equals(duties)) {
                //2.1下属支部
                if ("CYNTMR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYSN".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNTSN".equals(node.ztreeNodesBean.orgDuties)
                        || "CYCK".equals(node.ztreeNodesBean.orgDuties)
                        || "CTMR".equals(node.ztreeNodesBean.orgDuties)
                        || "CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYDR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNDR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYITR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNITR".equals(node.ztreeNodesBean.orgDuties)
                        || "CYDCK".equals(node.ztreeNodesBean.orgDuties)
                        || "CYBDCK".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNCMM".equals(node.ztreeNodesBean.orgDuties)
                        || "CYNOTM".equals(node.ztreeNodesBean.orgDuties)) {
                    // Same rule as the first group, but this list adds CTNTMR and drops CYMR. With
                    // duties CYNTMR, a CTNTMR node is checked and a CYMR node is not.
                    node.ztreeNodesBean.isCheck = true;
                } else {
                    node.ztreeNodesBean.isCheck = false;
                }
            }
            //3、中共xx工委 AND 支部纪委、委员
            else if ("CYSN".equals(duties) ||
                    "CYNTSN".equals(duties) ||
                    "CYCK".equals(duties) ||
                    "CYDR".equals(duties) ||
                    "CYNDR".equals(duties) ||
                    "CYITR".equals(duties) ||
                    "CYNITR".equals(duties) ||
                    "CYDCK".equals(duties) ||
                    "CYBDCK".equals(duties) ||
                    "CYNCMM".equals(duties) ||
                    "CYNOTM".equals(duties)) {
                //3.1.下属支部
                if (!"CYMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYNTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYNTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYNDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYITR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYNITR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYDCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYBDCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYNCMM".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYNOTM".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"MR".equals(node.ztreeNodesBean.orgDuties)
                        && !"SY".equals(node.ztreeNodesBean.orgDuties)
                        && !"NTSY".equals(node.ztreeNodesBean.orgDuties)
                        && !"GP".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTGLR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"CFPL".equals(node.ztreeNodesBean.orgDuties)
                        && !"OEDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYOEDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYCFPL".equals(node.ztreeNodesBean.orgDuties)
                        && !"CSHUJI".equals(node.ztreeNodesBean.orgDuties)
                        && !"CFUSHUJI".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYSHUJI".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties)) {
                    // The long negated chain is a membership test: a node whose orgDuties matches
                    // none of the codes stays unchecked, and any match checks it. With duties
                    // CYSN, a node with orgDuties MR is checked.
                    node.ztreeNodesBean.isCheck = false;
                } else {
                    node.ztreeNodesBean.isCheck = true;
                }
            }
            //4、街道工委 AND 非中科但是负责人、代表、委员和机关下属支部
            else if ("CTMR".equals(duties)) {
                //4.1非中科下属支部
                if (!"CTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTGLR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"MR".equals(node.ztreeNodesBean.orgDuties)
                        && !"SY".equals(node.ztreeNodesBean.orgDuties)
                        && !"NTSY".equals(node.ztreeNodesBean.orgDuties)
                        && !"GP".equals(node.ztreeNodesBean.orgDuties)) {
                    // With duties CTMR, only the codes above allow checking. A GP node is checked,
                    // while a CYMR node stays unchecked.
                    node.ztreeNodesBean.isCheck = false;
                } else {
                    node.ztreeNodesBean.isCheck = true;
                }
            }
            //5、街道工委 AND 机关支部（非离退休）
            else if ("CTNTMR".equals(duties)) {
                //5.1 机关下属支部
                if (!"CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTGLR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"MR".equals(node.ztreeNodesBean.orgDuties)
                        && !"SY".equals(node.ztreeNodesBean.orgDuties)
                        && !"NTSY".equals(node.ztreeNodesBean.orgDuties)
                        && !"GP".equals(node.ztreeNodesBean.orgDuties)) {
                    // This list lacks CTMR, so with duties CTNTMR a node whose orgDuties is CTMR
                    // stays unchecked, while CTSN is checked.
                    node.ztreeNodesBean.isCheck = false;
                } else {
                    node.ztreeNodesBean.isCheck = true;
                }
            }
            //6、街道工委 AND 机关支部（离退休）
            else if ("CTSN".equals(duties) ||
                    "CTNTSN".equals(duties) ||
                    "CTDR".equals(duties) ||
                    "CTNDR".equals(duties) ||
                    "CTGLR".equals(duties) ||
                    "CTCK".equals(duties)) {
                //6.1 机关下属支部
                if (!"CTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTGLR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTNDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CTCK".equals(node.ztreeNodesBean.orgDuties)
                        && !"MR".equals(node.ztreeNodesBean.orgDuties)
                        && !"SY".equals(node.ztreeNodesBean.orgDuties)
                        && !"NTSY".equals(node.ztreeNodesBean.orgDuties)
                        && !"GP".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYOEDR".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYCFPL".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYSHUJI".equals(node.ztreeNodesBean.orgDuties)
                        && !"CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties)) {
                    // Unlike the two groups before it, this list also accepts CYOEDR, CYCFPL,
                    // CYSHUJI and CYFUSHUJI, besides CTMR.
                    node.ztreeNodesBean.isCheck = false;
                } else {
                    node.ztreeNodesBean.isCheck = true;
                }
            }
            //7、其他情况
            else {
                //          7.1 普通支部
                if ("CFPL".equals(duties) ||
                        "OEDR".equals(duties) ||
                        "MR".equals(duties) ||
                        "SY".equals(duties) ||
                        "NTSY".equals(duties) ||
                        "GP".equals(duties)) {
                    // For the listed duties the node is set unchecked. For any other duties value
                    // isCheck is not touched, so it stays false, because this branch is reached
                    // only for an unchecked node.
                    node.ztreeNodesBean.isCheck = false;
                }
            }
        }
        // Every path ends by rebinding the adapter, so the new check state is drawn.
        mAdapter.setNodeData(list, 8);
        mAdapter.notifyDataSetChanged();
    }
}
