/*
 * Shows a paged list of video entries for one type, whose id comes from the fragment arguments.
 * getListData posts the session id, page number and type id. getData receives the parsed
 * VideoDemandListBean, replacing the rows on page one and appending them on later pages, while
 * requestFail rolls a failed later page back. Pull-to-refresh resets to page one, and reaching the
 * footer while scrolling requests the next page until totalPage is reached; isLoad blocks
 * overlapping loads. Counts changed elsewhere arrive through the RefreshDataInterface callback
 * confirmButton, which updates matching rows in place.
 */
package com.velneria.yapartywork.ui.fragment.videodemand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.VideoDemandAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.VideoDemandListBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.ui.activity.education.VideoDemandDetialActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 理论文献
 */
public class TheoryDoucmentFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RefreshDataInterface.RefreshData {
    @LKViewInject(R.id.lv_doucment)
    private ListView lv_doucment;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    private int count;
    /**
     * Set when a scroll-triggered load starts and cleared by getData or requestFail, so one bottom
     * reach issues at most one page request.
     */
    private boolean isLoad = false;
    private int currentPage = 1;
    private VideoDemandAdapter mBAdapter;
    private ArrayList<VideoDemandListBean.VideoDemandListDataBean> mData = new ArrayList<>();
    private String typeID;
    /**
     * Page count from the reply's currentPageObj, or 1 when that object is missing; next-page
     * requests stop once currentPage reaches it.
     */
    private int totalPage;

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_theory_document;
    }

    @Override
    protected void initView() {
        initFooterView();
        lv_doucment.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // getResources needs the fragment to be attached to its activity, so the refresh colour is
        // set only while it is added.
        if(isAdded()){
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        }
    }

    @Override
    protected void initData() {
        // Registers with the RefreshDataInterface instance so that counts reported there reach
        // confirmButton.
        RefreshDataInterface.getInstance().setQuestionRegion(this);
        Bundle bundle = getArguments();
        // Without arguments typeID stays null, and the request is sent with a null typeId.
        if (bundle!=null) {
            typeID = bundle.getString("VIDEO_DEMAND_TYPE_ID");
        }
        getListData(1,typeID);
        mBAdapter = new VideoDemandAdapter(mData,mActivity);
        lv_doucment.setAdapter(mBAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity)mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if(msg.obj instanceof VideoDemandListBean){
            // Page one replaces the existing rows, so a pull-to-refresh doesn't duplicate entries;
            // later pages append.
            if(currentPage==1){
                mData.clear();
                mBAdapter.notifyDataSetChanged();
            }
            VideoDemandListBean bean = (VideoDemandListBean) msg.obj;
            String level = bean.level;
            // Only level A fills the list. D sends the user to login, E shows the server's
            // msgContent, and other levels change nothing.
            if(level.equals("A")){
                CurrentPageObjBean currentPageObj = bean.currentPageObj;
                if(currentPageObj!=null){
                    totalPage=currentPageObj.sumPageCount;
                }else{
                    totalPage=1;
                }
                ArrayList<VideoDemandListBean.VideoDemandListDataBean> data = bean.dataList;
                // An empty or missing page adds no rows and shows a toast, but totalPage has
                // already been updated.
                if(data!=null&&data.size()>0){
                    mData.addAll(data);
                }else{
                    LKToastUtil.showToastShort(mActivity,"暂无更多数据!");
                }
                mBAdapter.notifyDataSetChanged();
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(mActivity,""+bean.msgContent);
            }
        }
    }

    //请求数据
    private void getListData(int currentPage,String typeId) {
        String url= "https://server.example/pmc/mobile/findVideoDemands";
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("SESSIONID",sessionID);
        maps.put("currentPage",currentPage);
        maps.put("typeId",typeId);
        LKPostRequest.getData(mHandler,url,maps, VideoDemandListBean.class,false);
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the increment from onScrollStateChanged. For example, a failed page 2 sets
        // currentPage back to 1, so the next scroll to the bottom retries page 2; a failed first
        // page only shows the toast.
        if(currentPage!=1){
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }

    @LKEvent(value =R.id.lv_doucment,type = AdapterView.OnItemClickListener.class )
    private void onItemClick(AdapterView<?> parent, View view, int position,long id){
        Intent intent = new Intent(mActivity,VideoDemandDetialActivity.class);
        // The whole list entry is passed as an extra, so the detail screen gets its data without a
        // second lookup by id.
        intent.putExtra("VIDEO_DEMAND_LIST_DATA",mData.get(position));
        // Started through the host activity with request code 523, so the result is delivered to
        // the activity's onActivityResult, not to this fragment.
        mActivity.startActivityForResult(intent, 523);
    }

    private void initFooterView() {
        View mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = mFooterView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = mFooterView.findViewById(R.id.tv_refresh_title);
        // Added as not selectable, so item clicks don't land on the footer, and positions index
        // mData directly.
        lv_doucment.addFooterView(mFooterView,null,false);
    }

    @Override
    public void onRefresh() {
        // Back to page one, so getData clears the list before adding the reply's rows.
        currentPage = 1;
        getListData(1,typeID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LKLogUtils.e("滑动的状态=="+scrollState);
        if (!isLoad) {
            // getCount includes the footer, so this holds only when the footer row is visible; the
            // non-zero check skips the case of an empty list showing only the footer.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1) ) {
                isLoad = true;
                // With no pages left, the footer is hidden. isLoad stays true until the next
                // reply, so further scrolls do nothing until a refresh completes.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // Example: currentPage 2 with totalPage 4 becomes 3 and page 3 is requested;
                    // that reply is appended because currentPage isn't 1.
                    ++currentPage;
                    getListData(currentPage,typeID);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void confirmButton(int commentCount, int degreeCount, int praiseCount, int shareCount, String id) {
        // Every row whose id matches gets the new praise, comment and forward counts (shareCount
        // is stored as forwardCount), and the adapter is then refreshed once.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id.equals(id)){
                mData.get(i).praiseCount=praiseCount;
                mData.get(i).forwardCount=shareCount;
                mData.get(i).commentCount=commentCount;
            }
        }
        mBAdapter.notifyDataSetChanged();
    }
}
