/*
 * Lets the user pick the range for assessment statistics from an organisation tree that is loaded
 * one level at a time. initData requests the top-level nodes, and getData appends each response's
 * nodes to the shared list that the adapter displays. Tapping a leaf requests its children, and
 * tapping an expanded parent drops its loaded descendants. tv_ensure returns the checked node, or
 * a fixed city-level region when the whole-city option is selected, as extras with result code 77.
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.KHChoseRangeAdapter;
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

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Description:考核统计选择范围
 */
@LKContentView(R.layout.activity_statistical_range)
public class KHStatisticalRangeActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.et_input_dues_statical)
    private TextView et_input_dues_statical;
    @LKViewInject(R.id.lv_dues_statical_list)
    private NoScrollListView lv_dues_statical_list;
    private KHChoseRangeAdapter mAdapter;
    /**
     * Flat list of every loaded tree node, shared by the adapter, the click handlers and getData.
     * Children are appended to its end as they arrive and are removed again when their parent is
     * collapsed.
     */
    ArrayList<Node> list = new ArrayList<Node>();
    @LKViewInject(R.id.rl_city)
    private RelativeLayout rl_city;
    @LKViewInject(R.id.iv_click)
    private ImageView iv_click;
    /**
     * Id of the node whose children were last requested. Every node built from the next response
     * gets it as its parent id, and it is still null for the first, top-level request.
     */
    private String parentId;
    /**
     * List position of the last tapped leaf, used to scroll back to it once its children are
     * shown.
     */
    private int mPosition;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("统计范围");
        rl_back.setVisibility(View.VISIBLE);
        et_input_dues_statical.setVisibility(View.VISIBLE);
    }

    @LKEvent({R.id.rl_back, R.id.et_input_dues_statical, R.id.iv_click, R.id.tv_ensure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.et_input_dues_statical:
                Intent searchIntent = new Intent(this, KHSearchBranchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.iv_click:
                // Unchecks only the first checked node found, refreshes the adapter and marks the
                // whole-city option as selected, which tv_ensure uses as its fallback.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        list.get(i).ztreeNodesBean.isCheck = false;
                        break;
                    }
                }
                mAdapter.setNodeData(list, 8);
                mAdapter.notifyDataSetChanged();
                iv_click.setSelected(true);
                break;
            case R.id.tv_ensure:
                String rangeId = "";
                String rangeName = "";
                String rangeType = "";
                String rangeLevel = "";
                // The first checked node wins, and its id, name, type and level become the result
                // extras.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        rangeId = list.get(i).ztreeNodesBean.id;
                        rangeName = list.get(i).ztreeNodesBean.name;
                        rangeType = list.get(i).ztreeNodesBean.type;
                        rangeLevel = list.get(i).ztreeNodesBean.regionLevle;
                        break;
                    }
                }
                // An empty id means no node is checked. In that case the fixed region values are
                // returned only if iv_click is selected; otherwise a toast asks for a choice.
                if (!TextUtils.isEmpty(rangeId)) {
                    Intent chooseIntent = new Intent(this, AppraisalStatisticalActivity.class);
                    chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeId);
                    chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_NAME", rangeName);
                    chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeType);
                    chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                    // Result code 77 hands the chosen range back to the activity that started this
                    // one for a result.
                    setResult(77, chooseIntent);
                    finish();
                } else {
                    if (iv_click.isSelected()) {
                        Intent chooseIntent = new Intent(this, AppraisalStatisticalActivity.class);
                        chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", "610600");
                        chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_NAME", "延安市");
                        chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", "REGION");
                        chooseIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", "rlc");
                        setResult(77, chooseIntent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(this, "所选内容不能为空");
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        String curRole = LKPrefUtils.getString("CUROLEDID", "");
        // The whole-city row is shown only for the five role constants listed here; other roles
        // see just the tree.
        if (curRole.equals(LKOtherFinalList.RCME) || curRole.equals(LKOtherFinalList.RCMEA)
                || curRole.equals(LKOtherFinalList.RCMEB) || curRole.equals(LKOtherFinalList.RCMEC) || curRole.equals(LKOtherFinalList.RCMED)) {
            rl_city.setVisibility(View.VISIBLE);
        }
        showLoder();
        // Empty id and type ask for the top-level nodes. The adapter is built right after on the
        // same list, so the nodes from the later response land in what it displays.
        requeData("", "");
        try {
            mAdapter = new KHChoseRangeAdapter(lv_dues_statical_list, this, list, 8, iv_click);
            lv_dues_statical_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // A leaf's children are fetched, with its id and position kept for getData. A
                // parent whose children are loaded has them removed through deleteNodes, so a
                // later tap on it fetches them again.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else {
                    if (node.getChildren().size() > 0) {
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
        if (msg.obj instanceof OrgChoseBean) {
            OrgChoseBean orgChoseBean = (OrgChoseBean) msg.obj;
            String level = orgChoseBean.level;
            // Level A carries nodes, D sends the user back to login, and E shows the server
            // message. Any other level only hides the loader.
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = orgChoseBean.ztreeNodes;
                // An empty node list changes nothing, so a leaf with no children stays a leaf.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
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
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requeData(String id, String type) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionid);
        param.put("type", type);
        param.put("id", id);
        LKPostRequest.getData(mHandler, "https://dj.server.example/pmc/mobile/getPartyBranchNodesByPid", param, OrgChoseBean.class, false);
    }

    /**
     * Descendants are removed from list only when the node reports it is not expanded; an expanded
     * node is left untouched.
     */
    private void deleteNodes(Node mNode) {
        if (!mNode.isExpand()) {
            mNode.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared node list so the loaded tree is not kept after the screen closes.
        list.clear();
    }
}
