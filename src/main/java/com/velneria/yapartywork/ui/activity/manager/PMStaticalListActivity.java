/*
 * Lets the user choose a statistics range from an organization tree that loads one level at a
 * time, and returns the choice with result code 77. initData requests the root level with an empty
 * id and type. Each tapped leaf asks for its children, and getData appends them to the flat node
 * list and passes that list back to the adapter. Tapping a node that has children collapses it
 * through deleteNodes. Confirming returns the checked node, or a fixed region when no node is
 * checked and the city image is selected; otherwise a toast asks for a choice. The input row opens
 * PMSearchBeanchActivity.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyManagerRangeAdapter;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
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

/**
 * 党籍管理-统计-所选支部/地区
 */

@LKContentView(R.layout.activity_chose_pw_area)
public class PMStaticalListActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_input_area)
    private TextView tv_input_area;
    @LKViewInject(R.id.lv_area_list)
    private ListView lv_area_list;//数据加载
    private PartyManagerRangeAdapter mAdapter;
    /**
     * Holds the id of the last leaf tapped. getData makes it the parent of every node in the next
     * reply, so each reply pairs with the most recent request. It stays null until a tap, so root
     * nodes get a null parent id.
     */
    private String parentId;
    @LKViewInject(R.id.rl_city)
    private RelativeLayout rl_city;
    @LKViewInject(R.id.iv_click)
    private ImageView iv_click;//点击选择延安市

    /**
     * The tapped row's position, kept so the list can scroll back to it after new children are
     * added.
     */
    private int mPosition;
    /**
     * A flat list of every loaded node, shared with the adapter through its constructor and
     * setNodeData. Each node's ztreeNodesBean.isCheck flag records which node is chosen.
     */
    ArrayList<Node> list = new ArrayList<Node>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党籍统计");
        rl_back.setVisibility(View.VISIBLE);
        tv_input_area.setVisibility(View.VISIBLE);
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_input_area, R.id.iv_click, R.id.tv_ensure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_input_area:
                startActivity(new Intent(PMStaticalListActivity.this, PMSearchBeanchActivity.class));
                break;
            case R.id.iv_click://点击选择
                // Unchecks only the first checked node found, then marks the city image selected,
                // so the fixed region becomes the choice.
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
                String id = "", name = "",type = "";
                // Scans the whole list without stopping, so if several nodes are checked the last
                // one wins. Id and name must both be non-empty; type may be empty.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).ztreeNodesBean.isCheck) {
                        id = list.get(i).ztreeNodesBean.id;
                        name = list.get(i).ztreeNodesBean.name;
                        type = list.get(i).ztreeNodesBean.type;
                    }
                }
                if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)){
                    Intent intent = new Intent(PMStaticalListActivity.this,PMStatisticalActivity.class);
                    intent.putExtra("STATISAL_RANGE_NAME",name);
                    intent.putExtra("STATISAL_RANGE_ID",id);
                    intent.putExtra("STATISAL_RANGE_TYPE",type);
                    // The caller receives the name, id and type extras with result code 77.
                    setResult(77,intent);
                    finish();
                }else {
                    // Used only when no node gave an id and name: a selected city image returns a
                    // fixed id, name and type "REGION".
                    if (iv_click.isSelected()) {
                        Intent intent = new Intent(PMStaticalListActivity.this,PMStatisticalActivity.class);
                        intent.putExtra("STATISAL_RANGE_ID","610600");
                        intent.putExtra("STATISAL_RANGE_NAME","延安市");
                        intent.putExtra("STATISAL_RANGE_TYPE","REGION");
                        setResult(77,intent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(PMStaticalListActivity.this, "所选内容不能为空");
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        String CUROLEDID = LKPrefUtils.getString("CUROLEDID", "");
        // The city row is shown only when the stored role id equals one of these five
        // LKOtherFinalList constants; otherwise it keeps its layout visibility.
        if (CUROLEDID.equals(LKOtherFinalList.RCME)
                || CUROLEDID.equals(LKOtherFinalList.RCMEA)
                || CUROLEDID.equals(LKOtherFinalList.RCMEB)
                || CUROLEDID.equals(LKOtherFinalList.RCMEC)
                || CUROLEDID.equals(LKOtherFinalList.RCMED)
                ) {
            rl_city.setVisibility(View.VISIBLE);
        }
        showLoder();
        // The root level is requested with empty id and type, and parentId is still null at this
        // point.
        requeData("", "");
        try {
            mAdapter = new PartyManagerRangeAdapter(lv_area_list, PMStaticalListActivity.this, list, 8, iv_click);
            lv_area_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf fetches its children from the server. A node that already has children
                // goes to deleteNodes, which removes them only if the adapter has marked the node
                // collapsed.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id, node.ztreeNodesBean.type);
                } else if (node.getChildren().size() > 0) {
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
            OrgChoseBean obj = (OrgChoseBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<TreeNodesBean> ztreeNodes = obj.ztreeNodes;
                // Children are appended to the end of the shared list. An empty reply adds
                // nothing, so the tapped leaf stays childless.
                if (ztreeNodes != null && ztreeNodes.size() > 0) {
                    for (int i = 0; i < ztreeNodes.size(); i++) {
                        Node node = new Node(ztreeNodes.get(i).id, parentId, ztreeNodes.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls back to the tapped row after the adapter is refreshed.
                    lv_area_list.setSelection(mPosition);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Level "E" shows the server's message and leaves the list unchanged.
                LKToastUtil.showToastShort(PMStaticalListActivity.this, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Failure only hides the loader, so the tapped leaf can be tapped again to retry.
        dismissLoder();
        LKToastUtil.showToastShort(PMStaticalListActivity.this, "网络异常");
    }

    private void requeData(String id, String type) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("type", type);
        // Sends the tapped node's id and type, or empty strings for the root level.
        params.put("id", id);
        LKPostRequest.getData(mHandler, "https://party-portal.example/pmc/mobile/getPartyBranchNodesByPid", params,
                OrgChoseBean.class, false);
    }

    /**
     * 节点收起时，递归移除其子节点
     *
     * @param node
     */
    private void deleteNodes(Node node) {
        // Once the adapter has marked the node collapsed, its whole subtree leaves the flat list.
        if (!node.isExpand()) {
            node.removeDescendantsFrom(list);
            // After the subtree is removed, the shorter list is passed back to the adapter so the
            // hidden rows disappear.
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every loaded node when the screen is destroyed.
        if (list != null) {
            list.clear();
        }
    }

}
