/*
 * Lets the user pick a data-analysis range from an organisation tree that is loaded one level at a
 * time from the server, and returns the chosen id, name and type as the activity result. The first
 * request has an empty id and type and fills the top level; each click on a leaf requests that
 * node's children, which getData appends to the shared flat node list under parentId. Clicking an
 * expanded parent removes its loaded descendants from that list again. The confirm button returns
 * the first checked node, or a fixed region when iv_click is selected, to the member or
 * organisation analysis screen depending on IS_MEMBER.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseDataAnalyseRangeAdapter;
import com.velneria.yapartywork.bean.OrgChoseBean;
import com.velneria.yapartywork.bean.TreeNodesBean;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollListView;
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
public class ChoseDataAnalyseRangeActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_dues_statical_list)
    private NoScrollListView lv_dues_statical_list;
    @LKViewInject(R.id.rl_city)
    private RelativeLayout rl_city;
    @LKViewInject(R.id.iv_click)
    private ImageView iv_click;
    @LKViewInject(R.id.et_input_dues_statical)
    private TextView et_input_dues_statical;

    /**
     * From the IS_MEMBER extra; decides whether the confirm result names
     * PartyMemberDataAnalysisActivity or PartyOrgDataAnalyseActivity.
     */
    private boolean isMember;
    /**
     * Row of the last clicked leaf; getData scrolls back to it once the children arrive, so the
     * list does not jump away from the expanded node.
     */
    private int mPosition;
    /**
     * Id of the node whose children were last requested; still null for the first load, so
     * top-level nodes are built with a null parent id.
     */
    private String parentId;
    /**
     * Flat list of every node loaded so far, shared with the adapter; getData appends to it,
     * deleteNodes trims it and the confirm and iv_click handlers scan it for the checked node.
     */
    private ArrayList<Node> list = new ArrayList<>();
    private ChoseDataAnalyseRangeAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择范围");
        rl_back.setVisibility(View.VISIBLE);
        et_input_dues_statical.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Only the RCME role constants make the rl_city row visible; for any other role, or no
        // stored role, it stays as the layout defines it.
        String currentRoleId = LKPrefUtils.getString("CUROLEDID","");
        if (currentRoleId.equals(LKOtherFinalList.RCME) || currentRoleId.equals(LKOtherFinalList.RCMEA)|| currentRoleId.equals(LKOtherFinalList.RCMEB)|| currentRoleId.equals(LKOtherFinalList.RCMEC)
                || currentRoleId.equals(LKOtherFinalList.RCMED)){
            rl_city.setVisibility(View.VISIBLE);
        }
        isMember = getIntent().getBooleanExtra("IS_MEMBER",false);
        showLoder();
        // Empty id and type ask the server for the top level of the tree.
        requeData("","");
        try {
            // The adapter gets the same list object, so later changes to list only need
            // setNodeData plus notifyDataSetChanged; 8 is passed again at every setNodeData call.
            mAdapter = new ChoseDataAnalyseRangeAdapter(lv_dues_statical_list,
                    ChoseDataAnalyseRangeActivity.this, list, 8,iv_click);
            lv_dues_statical_list.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        /**
         * 叶子节点加载下级，已展开节点收起其子节点
         */
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // A leaf has no loaded children, so its children are fetched; the response
                // handling in getData appends them with this node's id as parent.
                if (node.isLeaf()) {
                    mPosition = position;
                    showLoder();
                    parentId = node.ztreeNodesBean.id;
                    requeData(node.ztreeNodesBean.id,node.ztreeNodesBean.type);
                }else if (node.getChildren().size() > 0){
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

    @LKEvent({R.id.rl_back,R.id.tv_ensure,R.id.iv_click,R.id.et_input_dues_statical})
    private void onClick(final View v) {
        // Empty strings mean no checked node was found, which sends the confirm case on to the
        // iv_click check.
        String id = "";
        String name = "";
        String type = "";

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.et_input_dues_statical:
                startActivity(new Intent(ChoseDataAnalyseRangeActivity.this,SearchDataAnalyseRangeActicity.class));
                break;
            case R.id.tv_ensure:
                // Only the first node with isCheck set is used; any later checked nodes are
                // ignored.
                for (int i = 0; i < list.size(); i++){
                    if (list.get(i).ztreeNodesBean.isCheck){
                        id = list.get(i).ztreeNodesBean.id;
                        name = list.get(i).ztreeNodesBean.name;
                        type = list.get(i).ztreeNodesBean.type;
                        break;
                    }
                }
                if (isMember){

                    // A checked tree node takes precedence over the selected iv_click state; when
                    // neither is set the user gets a toast and the screen stays open.
                    if (!TextUtils.isEmpty(id)){
                        Intent resultIntent = new Intent(ChoseDataAnalyseRangeActivity.this,PartyMemberDataAnalysisActivity.class);
                        resultIntent.putExtra("DATA_RANGE_ID",id);
                        resultIntent.putExtra("DATA_RANGE_NAME",name);
                        resultIntent.putExtra("DATA_RANGE_TYPE",type);
                        setResult(FinalList.DATA_RANGE_REGUEST, resultIntent);
                        finish();
                    }else if (iv_click.isSelected()){
                        Intent resultIntent = new Intent(ChoseDataAnalyseRangeActivity.this,PartyMemberDataAnalysisActivity.class);
                        resultIntent.putExtra("DATA_RANGE_ID","610600");
                        resultIntent.putExtra("DATA_RANGE_NAME","延安市");
                        resultIntent.putExtra("DATA_RANGE_TYPE","REGION");
                        setResult(FinalList.DATA_RANGE_REGUEST, resultIntent);
                        finish();
                    }else {
                        LKToastUtil.showToastShort(this,"所选内容不能为空");
                    }
                }else {

                    if (!TextUtils.isEmpty(id)){
                        Intent resultIntent = new Intent(ChoseDataAnalyseRangeActivity.this,PartyOrgDataAnalyseActivity.class);
                        resultIntent.putExtra("DATA_RANGE_ID",id);
                        resultIntent.putExtra("DATA_RANGE_NAME",name);
                        resultIntent.putExtra("DATA_RANGE_TYPE",type);
                        setResult(FinalList.DATA_RANGE_REGUEST, resultIntent);
                        finish();
                    }else if (iv_click.isSelected()){
                        Intent resultIntent = new Intent(ChoseDataAnalyseRangeActivity.this,PartyOrgDataAnalyseActivity.class);
                        resultIntent.putExtra("DATA_RANGE_ID","610600");
                        resultIntent.putExtra("DATA_RANGE_NAME","延安市");
                        resultIntent.putExtra("DATA_RANGE_TYPE","REGION");
                        setResult(FinalList.DATA_RANGE_REGUEST, resultIntent);
                        finish();
                    }else {
                        LKToastUtil.showToastShort(this,"所选内容不能为空");
                    }
                }
                break;
            case R.id.iv_click:
                // Unchecks only the first checked node, redraws the tree and marks iv_click
                // selected, so confirming then takes the fixed-region branch.
                for (int i = 0; i < list.size(); i++){
                    if (list.get(i).ztreeNodesBean.isCheck){
                        list.get(i).ztreeNodesBean.isCheck = false;
                        break;
                    }
                }
                mAdapter.setNodeData(list, 8);
                mAdapter.notifyDataSetChanged();
                iv_click.setSelected(true);
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Responses of any other class are ignored apart from hiding the loader.
        if (msg.obj instanceof OrgChoseBean){
            OrgChoseBean obj = (OrgChoseBean) msg.obj;
            String serviceCode = obj.level;
            // Level A carries data, D sends the user back to login and E shows the server message;
            // any other level does nothing.
            if (serviceCode.equals("A")){
                ArrayList<TreeNodesBean> nodes = obj.ztreeNodes;

                // An empty or null node array leaves the tree and the scroll position unchanged.
                if (nodes != null && nodes.size() > 0){
                    for (int i = 0; i < nodes.size(); i++){
                        // Example: after clicking a leaf with id X at row 3, each returned node
                        // gets X as parent, is added to the end of list, and the view scrolls back
                        // to row 3.
                        Node node = new Node(nodes.get(i).id, parentId, nodes.get(i));
                        list.add(node);
                    }
                    mAdapter.setNodeData(list, 8);
                    mAdapter.notifyDataSetChanged();
                    lv_dues_statical_list.setSelection(mPosition);
                }
            }else if (serviceCode.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if (serviceCode.equals("E")){
                LKToastUtil.showToastShort(this,""+obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Hides the loader started before the request and shows a network-error toast; the tree
        // keeps whatever was loaded before.
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    /**
     * 网络请求
     * @param id
     * @param type
     */
    private void requeData(String id,String type) {
        // The stored session id goes with every request; the reply is parsed as OrgChoseBean and
        // delivered through mHandler to getData.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("type", type);
        params.put("id", id);
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/getPartyBranchNodesByPid", params, OrgChoseBean.class, false);
    }

    /**
     * 将二级或更多级的树结构按关闭处理
     * @param node
     */
    private void deleteNodes(final Node node){
        // Removes the node's descendants from the flat list and redraws; while the node is still
        // expanded nothing changes.
        if (!node.isExpand()){
            node.removeDescendantsFrom(list);
            mAdapter.setNodeData(list, 8);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the node list that the adapter shares with this activity.
        super.onDestroy();
        if (list != null)
            list.clear();
    }
}
