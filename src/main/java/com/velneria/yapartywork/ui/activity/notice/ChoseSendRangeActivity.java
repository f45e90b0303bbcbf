/*
 * Lets the user pick a send range from region nodes loaded from the server and return the picks to
 * the calling screen. getData puts the returned groups into an ExpandableListView, first inserting
 * a synthetic first child into every group. Tapping a child makes it the only checked child of its
 * group, or unchecks it if it was already checked. The confirm button reads the checked children
 * of the first group only, joins their ids and names with commas and returns them with result code
 * 12.
 */
package com.velneria.yapartywork.ui.activity.notice;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseSendRangeAdapter;
import com.velneria.yapartywork.bean.AreaNodeObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @Title: ChoseSendRangeActivity.java
 * @Description: 重新选择发送范围页面
 */
@LKContentView(R.layout.activity_chose_send_range)
public class ChoseSendRangeActivity extends PartyBaseActivity{
    //返回
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    //title
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    //确定
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;

    //--------------具体页面--------------------
    @LKViewInject(R.id.elv_range_list)
    private ExpandableListView elv_range_list;
    /**
     * Region groups as shown; each child's isCheck flag is changed by the click listener and read
     * by the confirm button.
     */
    private ArrayList<AreaNodeObj.AreaNodeListBean> mData = new ArrayList<>();
    private ChoseSendRangeAdapter maAdapter;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择范围");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");
    }

    @Override
    protected void initData() {
        showLoder();
        requeData();
        maAdapter = new ChoseSendRangeAdapter(this,mData);
        elv_range_list.setAdapter(maAdapter);
        // Example with children a, b, c where b is checked: tapping c sets c true and a, b false,
        // and tapping c again leaves all three false; returning true consumes the click.
        elv_range_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LKLogUtils.e("点击事件==="+mData.get(groupPosition).children.get(childPosition).isCheck);
                for(int i = 0 ; i < mData.get(groupPosition).children.size() ; i++){
                    if(i == childPosition && !mData.get(groupPosition).children.get(i).isCheck){
                        mData.get(groupPosition).children.get(i).isCheck = true;
                    }else{
                        mData.get(groupPosition).children.get(i).isCheck = false;
                    }
                }
                maAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if(msg.obj instanceof AreaNodeObj){
            AreaNodeObj obj = (AreaNodeObj)msg.obj;
            String level = obj.level;
            if(level.equals("A")){
                ArrayList<AreaNodeObj.AreaNodeListBean> dataList = obj.dataList;
                if(dataList != null && dataList.size() > 0){
                    // One bean, named after the first group plus "级" and carrying its id, is
                    // created once and inserted at index 0 of every group, so all groups hold the
                    // same object.
                    AreaNodeObj.AreaNodeListBean bean = new AreaNodeObj.AreaNodeListBean();
                    bean.name = dataList.get(0).name+"级";
                    bean.id = dataList.get(0).id;
                    for(int i = 0 ; i < dataList.size() ; i++){
                        dataList.get(i).children.add(0,bean);
                    }
                    mData.addAll(dataList);
                    maAdapter.notifyDataSetChanged();
                }
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();;
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(this,""+obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    @LKEvent({R.id.rl_back,R.id.rl_right_btn})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                StringBuffer BufferId = new StringBuffer();
                StringBuffer BufferName = new StringBuffer();
                // The isEmpty check keeps get(0) from being called before data has loaded; with no
                // groups nothing is collected and the empty-selection toast is shown.
                for(int i = 0 ; !mData.isEmpty() && i < mData.get(0).children.size() ; i++){
                    if(mData.get(0).children.get(i).isCheck){
                        BufferId.append(mData.get(0).children.get(i).id);
                        BufferId.append(",");
                        BufferName.append(mData.get(0).children.get(i).name);
                        BufferName.append(",");
                    }
                }
                // Each appended id and name is followed by a comma, so the last one is cut: ids 5
                // and 7 give "5,7," and then "5,7"; both strings go back through setResult.
                if(BufferId.length() > 0 && BufferName.length() > 0){
                    BufferId.delete(BufferId.length()-1,BufferId.length());
                    BufferName.delete(BufferName.length()-1,BufferName.length());
                    Intent intent = new Intent(ChoseSendRangeActivity.this,AddNoticeActivity.class);
                    intent.putExtra("NOTICE_ORG_NAME",BufferName.toString());
                    intent.putExtra("NOTICE_ORG_ID",BufferId.toString());
                    setResult(12 ,intent);
                    finish();
                }else{
                    LKToastUtil.showToastShort(this,"选择内容不能为空");
                }

                break;

        }
    }

    //请求数据
    private void requeData() {
        // Only the session id is posted; the response is expected as AreaNodeObj and is handled in
        // getData or requestFail.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/getRegionNodesNotRootAndCountyAbove",map , AreaNodeObj.class, false);
    }
}
