/*
 * Shows two paged lists of party study items inside one ScrollView: required items in
 * lv_bixiu_list and elective items in lv_xuanxiu_list, each opening a video detail or web page
 * when tapped. initData requests page 1 of both lists and binds adapters to bxData and xxData. The
 * two request methods post to the same endpoint with different level values and parse into
 * BXDataBean or XXDataBean, and getData routes each response by that bean type to bxHandle or
 * xxHandle. Each list keeps its own page counter and page total, and the load text under it cycles
 * from a five-item preview, through whole pages, back to the preview.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyLearnXAdapter;
import com.velneria.yapartywork.adapter.viewholder.PartyLearnBAdapter;
import com.velneria.yapartywork.bean.BXDataBean;
import com.velneria.yapartywork.bean.XXDataBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.WebActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/** 党员学习
 *
 */
@LKContentView(R.layout.activity_party_learn)
public class PartyLearnActivity extends PartyBaseActivity {

    @LKViewInject(R.id.sv_party_learn)
    private ScrollView sv_party_learn;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.lv_bixiu_list)
    private NoScrollListView lv_bixiu_list;

    @LKViewInject(R.id.lv_xuanxiu_list)
    private NoScrollListView lv_xuanxiu_list;
    /**
     * The adapters wrap bxData and xxData directly, so the handlers mutate those lists and call
     * notifyDataSetChanged rather than rebinding.
     */
    private PartyLearnBAdapter mBAdapter;
    private PartyLearnXAdapter mXAdapter;
    /**
     * bxData backs the required list and xxData the elective list; each holds only the items
     * currently displayed.
     */
    private ArrayList<BXDataBean.BXDataObj> bxData=new ArrayList<>();
    private ArrayList<XXDataBean.XXDataObj> xxData=new ArrayList<>();
    private ArrayList<XXDataBean.XXDataObj> xxMoreData=new ArrayList<>();

    /**
     * Page counters per list: 0 means the preview of at most five items from page 1 is shown, and
     * n of 1 or more means pages 1 to n are shown in full.
     */
    private int bxcurrentPage =0;
    private int xuanxiuCurrentPage =0;

    @LKViewInject(R.id.tv_bixiu_click_load)
    private TextView tv_bixiu_click_load;
    @LKViewInject(R.id.tv_xuanxiu_click_load)
    private TextView tv_xuanxiu_click_load;
    @LKViewInject(R.id.iv_logo_b)
    private ImageView iv_logo_b;
    @LKViewInject(R.id.iv_xx_image)
    private ImageView iv_xx_image;
    /**
     * Page totals come from sumPageCount of the latest successful response, or 1 when it has no
     * page object; they stay 0 until a response arrives.
     */
    private int totalBPage;
    private int totalXPage;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员学习");
        rl_back.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // One loader covers both first-page requests; any response or failure dismisses it.
        showLoder();
        requestBXData(1);
        requestXXData(1);

        mBAdapter = new PartyLearnBAdapter(bxData,PartyLearnActivity.this);
        lv_bixiu_list.setAdapter(mBAdapter);

        mXAdapter=new PartyLearnXAdapter(xxData,PartyLearnActivity.this);
        lv_xuanxiu_list.setAdapter(mXAdapter);

    }

    /**
     * 点击的方法
     */
    @LKEvent({R.id.tv_bixiu_click_load,R.id.tv_xuanxiu_click_load,R.id.rl_back})
    private void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_bixiu_click_load:
                // Worked cycle with totalBPage 2: counter 0 shows the preview; clicks move it to 1
                // (page 1 whole), 2 (page 2 appended, text becomes collapse) and 3, which exceeds
                // 2 and resets below.
                bxcurrentPage++;
                showLoder();
                // Past the last page: empty the list, return to counter 0 and refetch page 1 so
                // bxHandle rebuilds the five-item preview; requestXXData feeds this list because
                // its response is parsed as BXDataBean.
                if(totalBPage < bxcurrentPage){
                    bxData.clear();
                    bxcurrentPage = 0;
                    requestXXData( 1);
                    return;
                }
                requestXXData( bxcurrentPage);
                break;
            case R.id.tv_xuanxiu_click_load:
                xuanxiuCurrentPage++;
                showLoder();
                // Same cycle for the elective list, fed by requestBXData, whose response is parsed
                // as XXDataBean.
                if(totalXPage < xuanxiuCurrentPage){
                    xxData.clear();
                    xuanxiuCurrentPage = 0;
                    requestBXData( 1);
                    return;
                }
                requestBXData(xuanxiuCurrentPage );
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 列表 必修详情的Item
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_bixiu_list)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items with at least one video open the detail screen with the first video, the mobile
        // page path and the item id; other items open the page in WebActivity.
        if (bxData.get(position).videoPaths.size() > 0) {
            Intent intentVideo = new Intent(this, ActivitisHeadlinesDetailActivity.class);
            intentVideo.putExtra("VIDEO_PATH", bxData.get(position).videoPaths.get(0));
            intentVideo.putExtra("URL_WEBVIEW", bxData.get(position).mobilHtmlPath);
            intentVideo.putExtra("PARTY_LEARN_LIST_ID", bxData.get(position).id);
            startActivity(intentVideo);
        } else {
            Intent intentWeb = new Intent(this, WebActivity.class);
            intentWeb.putExtra("MSG_NOTICE_WEB_URL", bxData.get(position).mobilHtmlPath);
            startActivity(intentWeb);
        }
    }

    /**
     * 列表 选修详情的Item
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_xuanxiu_list)
    private void onItemxClick(AdapterView<?> parent, View view, int position, long id) {
        // Same routing as the required list, reading from xxData.
        if (xxData.get(position).videoPaths.size() > 0) {
            Intent intentVideo = new Intent(this, ActivitisHeadlinesDetailActivity.class);
            intentVideo.putExtra("VIDEO_PATH", xxData.get(position).videoPaths.get(0));
            intentVideo.putExtra("URL_WEBVIEW", xxData.get(position).mobilHtmlPath);
            intentVideo.putExtra("PARTY_LEARN_LIST_ID", xxData.get(position).id);
            startActivity(intentVideo);
        } else {
            Intent intentWeb = new Intent(this, WebActivity.class);
            intentWeb.putExtra("MSG_NOTICE_WEB_URL", xxData.get(position).mobilHtmlPath);
            startActivity(intentWeb);
        }
    }
    @Override
    protected void requestFail(Message msg) {
        // A failed request only hides the loader and shows a toast; counters and lists keep their
        // current state.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        // The base handling runs first, then the loader is dismissed for every response type.
        super.getData(msg);
        dismissLoder();
        // Responses are told apart by bean class, not by which request method sent them.
        if (msg.obj instanceof BXDataBean) {
            BXDataBean  baseBean = (BXDataBean) msg.obj;
            // Level A is success; D means the session expired and forces a return to login; E
            // carries a server message to show; other levels are ignored.
            if (baseBean.level.equals("A")) {
                // Without a page object the list counts as a single page, so the click after page
                // 1 collapses it.
                if(baseBean.currentPageObj != null){
                    totalBPage = baseBean.currentPageObj.sumPageCount;
                }else {
                    totalBPage = 1;
                }
                ArrayList<BXDataBean.BXDataObj> bxdataList=baseBean.dataList;
                // A null or empty list leaves the displayed items unchanged and only shows a toast
                // that there is no more data.
                if (bxdataList!= null && bxdataList.size() > 0) {
                    iv_logo_b.setVisibility(View.VISIBLE);
                    bxHandle(bxdataList);
                }else{
                   LKToastUtil.showToastShort(PartyLearnActivity.this,"暂无更多数据!");
                }
            } else if(baseBean.level.equals("D")){
                dismissLoder();
                LKToastUtil.showToastShort(PartyLearnActivity.this, "登录超时,请重新登录!");
                PartyApplaction.getInstance().exitToLogin();
            }else if(baseBean.level.equals("E")){
                dismissLoder();
                LKToastUtil.showToastShort(PartyLearnActivity.this, baseBean.msgContent+"");
            }
        }else if(msg.obj instanceof XXDataBean){
            XXDataBean baseBean = (XXDataBean) msg.obj;
            if (baseBean.level.equals("A")) {
                if(baseBean.currentPageObj != null){
                    totalXPage = baseBean.currentPageObj.sumPageCount;
                }else {
                    totalXPage = 1;
                }
                ArrayList<XXDataBean.XXDataObj> xxdataList=baseBean.dataList;
                if (xxdataList!= null && xxdataList.size() > 0) {
                    iv_xx_image.setVisibility(View.VISIBLE);
                    xxHandle(xxdataList);
                }else{
                    LKToastUtil.showToastShort(PartyLearnActivity.this,"暂无更多数据!");
                }
            } else if(baseBean.level.equals("D")){
                dismissLoder();
                LKToastUtil.showToastShort(PartyLearnActivity.this, "登录超时,请重新登录!");
                PartyApplaction.getInstance().exitToLogin();
            }else if(baseBean.level.equals("E")){
                dismissLoder();
                LKToastUtil.showToastShort(PartyLearnActivity.this, baseBean.msgContent+"");
            }
        }
    }

    /**
     * 必修具体解析处理
     */
    private void bxHandle(ArrayList<BXDataBean.BXDataObj> bxdataList) {
        // Counter 0 is preview mode: only the first five items are added; for example, 12 items
        // yield 5 and 3 items yield all 3.
        if (bxcurrentPage == 0) {
            for(int i=0;i<bxdataList.size();i++){
                if(i<5){
                    bxData.add(bxdataList.get(i));
                }
            }
            lv_bixiu_list.requestLayout();
            mBAdapter.notifyDataSetChanged();

            tv_bixiu_click_load.setVisibility(View.VISIBLE);
            tv_bixiu_click_load.setText("点击加载更多");
        } else {
            lv_bixiu_list.requestLayout();
            // Page 1 comes whole in place of the 5-item preview; later pages are appended whole.
            if (bxcurrentPage == 1) {
                bxData.clear();
            }
            bxData.addAll(bxdataList);
            mBAdapter.notifyDataSetChanged();

            tv_bixiu_click_load.setVisibility(View.VISIBLE);
            // The text switches to collapse once the last page is shown; the next click then
            // exceeds the total and resets to the preview.
            if (totalBPage == bxcurrentPage) {
                tv_bixiu_click_load.setText("点击收起");
            } else {
                tv_bixiu_click_load.setText("点击加载更多");
            }
        }
        // The scroll is posted so it runs after the list's pending relayout, bringing the bottom
        // of the enlarged content into view.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sv_party_learn.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 选修具体解析处理
     */
    private void xxHandle(ArrayList<XXDataBean.XXDataObj> xxdataList) {
        // Mirrors bxHandle for the elective list, using its own counter and total.
        if (xuanxiuCurrentPage == 0) {
            for(int i=0;i<xxdataList.size();i++){
                if(i<5){
                    xxData.add(xxdataList.get(i));
                }
            }
            lv_xuanxiu_list.requestLayout();
            mXAdapter.notifyDataSetChanged();

            tv_xuanxiu_click_load.setVisibility(View.VISIBLE);
            tv_xuanxiu_click_load.setText("点击加载更多");
        } else {
            lv_xuanxiu_list.requestLayout();
            if (xuanxiuCurrentPage == 1) {
                xxData.clear();
            }
            xxData.addAll(xxdataList);
            mXAdapter.notifyDataSetChanged();

            tv_xuanxiu_click_load.setVisibility(View.VISIBLE);
            if (totalXPage == xuanxiuCurrentPage) {
                tv_xuanxiu_click_load.setText("点击收起");
            } else {
                tv_xuanxiu_click_load.setText("点击加载更多");
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sv_party_learn.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 请求学习列表(level le),结果按XXDataBean解析,显示在选修列表
     */
    private void requestBXData( int currentPostion) {
        // The stored session id, or an empty string if none is saved, is sent with each request.
        String partyInfoId= LKPrefUtils.getString("SESSIONID","");

        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", partyInfoId);
        // currentPage is a 1-based page index; both the preview and the first expanded view
        // request page 1.
        params.put("currentPage", currentPostion);
        params.put("level","le");

        LKPostRequest.getData(mHandler, "https://service.example/pmc/mobile/findPartyMemberLearns",
                params, XXDataBean.class, false);
    }

    /**
     * 请求学习列表(level lr),结果按BXDataBean解析,显示在必修列表
     */
    private void requestXXData( int currentPostion) {
        // Same endpoint and parameters as requestBXData; only the level value and the parse class
        // differ.
        String partyInfoId= LKPrefUtils.getString("SESSIONID","");

        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", partyInfoId);
        params.put("currentPage", currentPostion);
        params.put("level","lr");

        LKPostRequest.getData(mHandler, "https://service.example/pmc/mobile/findPartyMemberLearns",
                params, BXDataBean.class, false);
    }

}
