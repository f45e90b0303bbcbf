/*
 * Shows a lazily loaded tree of regions or organisations and returns the one the user picks. The
 * first request asks for the root nodes with an empty id and type. Each tap on a leaf requests
 * that node's children with its own id and type. getData appends the returned nodes to the shared
 * `list` under the saved `parentId`, then scrolls back to the tapped row. On confirm, the first
 * checked node in `list` is sent back with result code 51. If nothing is checked but `iv_click` is
 * selected, a fixed region is sent back instead.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.QuestionChoseRegionAdapter;
import com.velneria.yapartywork.bean.AreaNodeObj;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollListView;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择地区
 */
@LKContentView(R.layout.activity_statistical_range)
public class QuestionChoseRegionActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.rl_city)
    private RelativeLayout rl_city;
    /**
     * Its selected state acts as a whole-city choice. It is set when tapped and read by the
     * confirm branch when no node is checked.
     */
    @LKViewInject(R.id.iv_click)
    private ImageView iv_click;
    @LKViewInject(R.id.lv_dues_statical_list)
    private NoScrollListView lv_dues_statical_list;

    /**
     * Although named like an input, it is only used as a button that opens the search screen.
     */
    @LKViewInject(R.id.et_input_dues_statical)
    private TextView et_input_dues_statical;


    // listview中显示的所有节点
    private ArrayList<Node> list = new ArrayList<Node>();

    /**
     * Filled only by setData, in step with the nodes it appends to `list`.
     */
    private ArrayList<AreaNodeObj.AreaNodeListBean> mData = new ArrayList<>();

    private QuestionChoseRegionAdapter mAdapter;

    /**
     * List position of the last tapped leaf, so getData can scroll back to it once its children
     * arrive.
     */
    private int mPosition;
    /**
     * Id of the leaf whose children were last requested; it is still null for the first root
     * request, so root nodes get a null parent.
     */
    private String parentId;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("统计范围");
        rl_back.setVisibility(View.VISIBLE);
        et_input_dues_statical.setVisibility(View.VISIBLE);
    }

    @LKEvent(value = {R.id.rl_back, R.id.rl_city, R.id.tv_ensure, R.id.iv_click, R.id.et_input_dues_statical})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ensure:

                // Empty defaults make the TextUtils check below fail when no node is checked.
                String orgId = "";
                String name = "";
                String type = "";
                // Only the first checked node in list order is used; the loop stops there.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        orgId = list.get(i).ztreeNodesBean.id;
                        name = list.get(i).ztreeNodesBean.name;
                        type = list.get(i).ztreeNodesBean.type;
                        break;
                    }
                }

                // Both id and name must be present; an empty type is still passed on.
                if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(name)) {
                    Intent intent1 = new Intent(QuestionChoseRegionActivity.this, PWTypeChoseActivity.class);
                    intent1.putExtra("QUESTION_WALL_NAME", name);
                    intent1.putExtra("QUESTION_WALL_ID", orgId);
                    intent1.putExtra("QUESTION_WALL_TYPE", type);
                    // The caller receives the three extras with result code 51 in both success
                    // branches.
                    setResult(51, intent1);

                    finish();

                } else {
                    // No node is checked, so fall back to the whole-city choice, which returns a
                    // fixed id, name and the type "REGION".
                    if (iv_click.isSelected()) {
                        Intent intent = new Intent(QuestionChoseRegionActivity.this, PWTypeChoseActivity.class);
                        intent.putExtra("QUESTION_WALL_ID", "610600");
                        intent.putExtra("QUESTION_WALL_NAME", "延安市");
                        intent.putExtra("QUESTION_WALL_TYPE", "REGION");
                        setResult(51, intent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(this, "所选内容不能为空");
                    }
                }


                break;
            case R.id.iv_click:

                // Unchecks only the first checked node, matching confirm, which reads only the
                // first; this leaves the whole-city choice as the selection.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        list.get(i).ztreeNodesBean.isCheck = false;
                        break;
                    }
                }
                // Hands the same list back with the same 8 used at construction, so the adapter
                // redraws the cleared checkbox.
                mAdapter.setNodeData(list, 8);
                mAdapter.notifyDataSetChanged();
                iv_click.setSelected(true);

                break;
            case R.id.et_input_dues_statical:

                // Started with startActivity, not for a result, so whatever is picked there does
                // not come back through this screen.
                startActivity(new Intent(this, PWAreaSerachActivity.class));

                break;
        }
    }

    @Override
    protected void initData() {
        // The city row is made visible only for the five listed role constants; for any other
        // stored role it keeps its layout visibility.
        String roleid = LKPrefUtils.getString("CUROLEDID", "");

        if (roleid.equals(LKOtherFinalList.RCME) || roleid.equals(LKOtherFinalList.RCMEA) || roleid.equals(LKOtherFinalList.RCMEB) ||
                roleid.equals(LKOtherFinalList.RCMEC) || roleid.equals(LKOtherFinalList.RCMED)) {
            rl_city.setVisibility(View.VISIBLE);

        }

        // Root request; parentId is still null here, which getData uses as the parent of the root
        // nodes.
        showLoder();
        requeData("", "");
        try {
            // The adapter receives the same list field that getData later appends to and passes
            // again through setNodeData.
            mAdapter = new QuestionChoseRegionAdapter(lv_dues_statical_list, this, list, 8, iv_click);
            lv_dues_statical_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf tap saves its position and id before requesting, because getData reads
                // both fields when the response is handled.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    // For a node that already has children, the tap may collapse it; deleteNodes
                    // removes rows only when the node is no longer expanded.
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
            OrgChoseBean orgChoseBean = (OrgChoseBean) msg.obj;
            String level = orgChoseBean.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> data = orgChoseBean.ztreeNodes;

                LKLogUtils.e("数据===================================");
                if (data != null && data.size() > 0) {

                    for (int i = 0; i < data.size(); i++) {
                        // Each returned node is linked to the saved parentId; for example, after
                        // tapping leaf "X", every returned child gets "X" as its parent.
                        final Node node = new Node(data.get(i).id, parentId, data.get(i));
                        list.add(node);
                    }

                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    // Restores the scroll position to the tapped leaf, which now sits above its
                    // new children.
                    lv_dues_statical_list.setSelection(mPosition);

                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, orgChoseBean.msgContent + "");
            }
        }
    }


    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * Posts the session id with the node id and type. The reply is parsed as OrgChoseBean and
     * handed to getData or requestFail through mHandler.
     */
    private void requeData(String id, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMaps = new HashMap<>();
        paramsMaps.put("SESSIONID", sessionId);
        paramsMaps.put("type", type);
        paramsMaps.put("id", id);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/getPartyBranchNodesByPid", paramsMaps, OrgChoseBean.class, false);

    }


    /**
     * Copies id, pId, type and name from each area item into a new TreeNodesBean, appends it as a
     * node under parentID, and keeps the raw item in mData.
     */
    private void setData(ArrayList<AreaNodeObj.AreaNodeListBean> data, String parentID) {

        for (int i = 0; i < data.size(); i++) {
            LKLogUtils.e("子节点的ID==" + i + "==" + data.get(i).id);
            TreeNodesBean treeNodesBean = new TreeNodesBean();
            treeNodesBean.id = data.get(i).id;
            treeNodesBean.pId = data.get(i).pId;
            treeNodesBean.type = data.get(i).type;
            treeNodesBean.name = data.get(i).name;
            final Node node = new Node(data.get(i).id, parentID, treeNodesBean);
            list.add(node);
            mData.add(data.get(i));
        }

        mAdapter.setNodeData(list, 8);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Removes all descendants of a collapsed node from the flat list, so their rows disappear
     * without another request.
     */
    private void deleteNodes(Node node) {
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

}
