/*
 * Shows a paged, pull-to-refresh list of festival reflections loaded by POST, with an optional
 * year filter chosen in a picker dialog. initView attaches the scroll and refresh listeners and a
 * footer row, then initData builds the picker and adapter and asks for page 1. A refresh, a new
 * year or a cleared year resets currentPage to 1, so getData replaces the rows; reaching the
 * footer asks for the next page, which getData appends. currentPage, totalPage, year and isLoad
 * are shared by the listeners and the response callbacks getData and requestFail.
 */
package com.velneria.yapartywork.ui.activity.greeting;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PersonalRecollectionsAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.greeting.FestivalsRecollectListEntity;
import com.velneria.yapartywork.bean.response.FestivalsRecollectListResponse;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 节日感言
 */
@LKContentView(value = R.layout.activity_personal_recollections)
public class PersonalRecollectionsActivity extends PartyBaseActivity implements OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Set when the footer row is reached, so repeated scroll-state changes start at most one page
     * request; getData and requestFail clear it again.
     */
    private boolean isLoad = false;

    @LKViewInject(value = R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(value = R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(value = R.id.lv_apr)
    private ListView lv_apr;
    @LKViewInject(value = R.id.srl_apr)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(value = R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(value = R.id.tv_apr_date)
    private TextView tv_apr_date;
    /**
     * Taken from the response's sumPageCount, or 1 when the response has no page object, and
     * compared with currentPage to stop paging.
     */
    private int totalPage;//总页数
    /**
     * Page numbers start at 1; a later page that fails is rolled back by one in requestFail.
     */
    private int currentPage = 1;
    /**
     * Same list instance the adapter was given, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<FestivalsRecollectListEntity> mDataList = new ArrayList<>();
    private PersonalRecollectionsAdapter festivalsGreetingsAdapter;
    /**
     * 时间选择器*
     */
    private TimePickerDialog mPickerDialog;
    /**
     * Sent as curYear; empty until a year is picked, and set back to empty by the clear button.
     */
    private String year = "";
    /**
     * 底部View
     **/
    private ProgressBar pull_to_refresh_progress;
    /**
     * Footer status text, switched between the loading and failure messages while paging.
     */
    private TextView tv_refresh_title;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("个人感言");
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_gy_my);
        //加载listView的footer布局
        initFooterView();
        // Scroll-state changes on the list decide when the next page is requested.
        lv_apr.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        // The picker has to exist before onClick can show it.
        initSeleteDate();
        festivalsGreetingsAdapter = new PersonalRecollectionsAdapter(mDataList, this, mHandler);
        lv_apr.setAdapter(festivalsGreetingsAdapter);
        showLoder();
        // The first request uses page 1 and an empty year.
        requestData(currentPage, year);
    }

    @LKEvent(value = {R.id.rl_back, R.id.rl_apr_date, R.id.iv_apr_clear, R.id.iv_rignt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_apr_date:
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.iv_apr_clear:
                // With no year shown there is nothing to clear, so no request is made.
                if (TextUtils.isEmpty(tv_apr_date.getText().toString())) {
                    return;
                }
                tv_apr_date.setText("");
                // Back to page 1 so getData replaces the rows instead of appending to them.
                currentPage = 1;
                year = "";
                showLoder();
                requestData(currentPage, "");
                break;
            case R.id.iv_rignt:
                // The top-right icon opens the child screen, which requests the same list with
                // isSelf set to Y.
                Intent mIntent = new Intent(this, PersonalRecollectionsChildActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 将年份字符串转为毫秒值*
     */
    private long setDate(String sTime) {
        // The pattern has only a year field, so the result is the first moment of that year in the
        // default time zone; an unparsable string gives 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date date = null;
        try {
            date = format.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date != null ? date.getTime() : 0;
    }

    /**
     * 初始化选择时间控件*
     */
    private void initSeleteDate() {
        // Lower bound of the picker; the upper bound and the initial selection are the current
        // time.
        long min = setDate("2017");
        mPickerDialog = new TimePickerDialog.Builder().setCallBack(this).setCancelStringId("取消").setSureStringId("确定").setTitleStringId("选择时间")
                .setYearText("年").setMonthText("月").setCyclic(false).setVisiblesYear(true).setMinMillseconds(min).setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis()).setThemeColor(getResources().getColor(R.color.color_DD381C)).
                        setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A)).setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A)).setWheelItemTextSize(14).build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the year of the picked moment is kept, and it is shown with the 年 suffix.
        year = DateFormatUtil.getFormatTime(millseconds, "yyyy");
        tv_apr_date.setText(year + "年");
        // A new year starts over at page 1, so getData replaces the list.
        currentPage = 1;
        requestData(currentPage, year);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current year filter and reloads from page 1.
        currentPage = 1;
        requestData(currentPage, year);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        //非首页时在底部显示加载失败
        if (currentPage != 1) {
            // Only a failed later page is undone: if page 3 fails, currentPage goes back to 2, so
            // the next time the footer is reached page 3 is requested again.
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message message) {
        super.getData(message);
        // Success also clears the paging flag, the loading dialog and the refresh spinner before
        // the response is read.
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (message.obj instanceof FestivalsRecollectListResponse) {
            // currentPage is the page this response answers, so page 1 drops the old rows before
            // the new ones are added.
            if (currentPage == 1) {
                mDataList.clear();
                festivalsGreetingsAdapter.notifyDataSetChanged();
            }
            FestivalsRecollectListResponse response = (FestivalsRecollectListResponse) message.obj;
            String level = response.level;
            // Only level A carries list data; D exits to login through the application, E shows
            // the server's message, and any other level changes nothing.
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObjBean = response.currentPageObj;
                if (currentPageObjBean != null) {
                    totalPage = currentPageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<FestivalsRecollectListEntity> dataList = response.dataList;
                // A missing or empty list adds nothing; on page 1 this leaves the list cleared and
                // shows a no-data toast.
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
                festivalsGreetingsAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + response.msgContent);
            }
        }

    }


    /**
     * 初始化listView的底部布局
     */
    private void initFooterView() {
        View mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) mFooterView.findViewById(R.id.tv_refresh_title);
        // Added as not selectable; the footer counts in the list's item count, so it occupies the
        // last position.
        lv_apr.addFooterView(mFooterView, null, false);
    }

    private int count;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A last visible position of 0 means only the first row is on screen, which for an empty
        // list is the footer alone, so paging is not started.
        if (isLoad || view.getLastVisiblePosition() == 0) {
            return;
        }
        // True when the footer is visible: with 10 rows plus the footer, getCount is 11 and the
        // footer sits at position 10.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // No pages left, so the footer contents are hidden instead of requesting; with
            // currentPage 3 and totalPage 3 this branch is taken.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
                return;
            }
            // The page number is advanced before the request, so getData sees a page above 1 and
            // appends.
            currentPage += 1;
            tv_refresh_title.setText("加载中...");
            tv_refresh_title.setVisibility(View.VISIBLE);
            pull_to_refresh_progress.setVisibility(View.VISIBLE);
            requestData(currentPage, year);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the footer spinner when the total item count, footer included, equals count plus
        // one.
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }

        }
    }

    private void requestData(int pageNum, String year) {
        // The session id stored in preferences goes with every request; an empty string is sent
        // when none is stored.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("SESSIONID", SESSIONID);
        paramsMap.put("currentPage", pageNum);
        paramsMap.put("curYear", year);
        // Here isSelf is N; the child screen sends Y with otherwise the same parameters.
        paramsMap.put("isSelf", "N");
        paramsMap.put("state", "SAP");
        // The outcome goes to mHandler, and the response body is parsed as
        // FestivalsRecollectListResponse.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/getFestivalReflectionList", paramsMap, FestivalsRecollectListResponse.class, false);
    }


}
