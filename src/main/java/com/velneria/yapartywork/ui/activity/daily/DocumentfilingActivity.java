/*
 * Lists archived documents in three month groups: the month held in year/month and the two months
 * before it. initData and onDateSet both send an archive request through requestData. initData
 * passes an empty date, and onDateSet passes the picked "yyyy-MM-dd" date after moving year and
 * month to it. getData sorts each item of a level-A response by the "yyyy-MM" prefix of its
 * showCreateDate, matching it against keys built by dateFormat. It then refills the mTime headers
 * and the mData groups that initData handed to the adapter.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.DocumentParentAdapter;
import com.velneria.yapartywork.bean.ToDoOfficeObj;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.NoScrollListView;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @描述 : 公文归档
 */
@LKContentView(R.layout.activity_document_filling)
public class DocumentfilingActivity extends PartyBaseActivity implements OnDateSetListener {
    //返回
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    //标题
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    //时间选择
    @LKViewInject(R.id.tv_date)
    private TextView tv_date;
    //listview
    @LKViewInject(R.id.lv_document)
    private NoScrollListView lv_document;
    /**
     * Built once in initData over mTime and mData. Later updates change the contents of those
     * lists and call notifyDataSetChanged instead of building a new adapter.
     */
    private DocumentParentAdapter mAdapter;
    //仿ios的对话框
    private TimePickerDialog mPickerDialog;
    /**
     * year and month (0-based, as from Calendar) mark the newest of the three groups. They start
     * at today and are replaced by each date picked in onDateSet.
     */
    private int year;
    private int month;
    /**
     * Header strings, one per group, in the same order as mData: newest month first.
     */
    private ArrayList<String> mTime = new ArrayList<>();
    private ArrayList<ArrayList<TodoOfficeDataObj>> mData = new ArrayList<>();
    /**
     * Groups for the newest month, the one before and the one two back. They are cleared and
     * refilled on every level-A response and added to mData in that order.
     */
    private ArrayList<TodoOfficeDataObj> dateChildF = new ArrayList<>();
    private ArrayList<TodoOfficeDataObj> dateChildS = new ArrayList<>();
    private ArrayList<TodoOfficeDataObj> dateChildT = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("公文归档");
        rl_back.setVisibility(View.VISIBLE);
        initSeleteDate();
    }

    @Override
    protected void initData() {
        showLoder();
        requestData("");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR); //获取年份
        month = calendar.get(Calendar.MONTH);//获取月份
        mAdapter = new DocumentParentAdapter(mData, this, mTime);
        lv_document.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof ToDoOfficeObj) {
            ToDoOfficeObj obj = (ToDoOfficeObj) msg.obj;
            String level = obj.level;
            mData.clear();
            mTime.clear();
            dateChildF.clear();
            dateChildS.clear();
            dateChildT.clear();
            if (level.equals("A")) {
                ArrayList<TodoOfficeDataObj> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        TodoOfficeDataObj todoOfficeDataObj = dataList.get(i);
                        LKLogUtils.e("创建日期==" + todoOfficeDataObj.showCreateDate);
                        // showCreateDate needs at least two "-"-separated parts. The first two are
                        // joined into a key such as "2024-03", which must match dateFormat's
                        // zero-padded form to land in a group.
                        String[] split = todoOfficeDataObj.showCreateDate.split("-");
                        String date = split[0] + "-" + split[1];
                        // Items outside the three months fall through every branch and are
                        // dropped. For example, with year 2024 and month 0 the keys are "2024-01",
                        // "2023-12" and "2023-11".
                        if (date.equals(dateFormat(year, month))) {
                            dateChildF.add(todoOfficeDataObj);
                        } else if (date.equals(dateFormat(year, month - 1))) {
                            dateChildS.add(todoOfficeDataObj);
                        } else if (date.equals(dateFormat(year, month - 2))) {
                            dateChildT.add(todoOfficeDataObj);
                        }
                    }
                    // Headers are added even when all three groups are empty, so any non-empty
                    // list yields three groups.
                    mTime.add(dateFormat(year, month));
                    mTime.add(dateFormat(year, month - 1));
                    mTime.add(dateFormat(year, month - 2));
                    mData.add(dateChildF);
                    mData.add(dateChildS);
                    mData.add(dateChildT);
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {  //校验失败从新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }
    }

    /**
     * @param year:取得年
     * @param month：取得月份（月份范围为0~11）
     * @return 格式为“yyyy-MM”的年月
     */
    private String dateFormat(int year, int month) {
        //月份为负时退到上一年
        while (month < 0) {
            // Borrows whole years until the month is in range. For example, dateFormat(2024, -2)
            // becomes month 10 of 2023, giving "2023-11".
            month += 12;
            year--;
        }
        StringBuilder formatBuilder = new StringBuilder();
        formatBuilder.append(year);
        //因为getMonth()返回的是0~11,所以如果要获取当前月份,需要加1 ，月份数范围正确
        if (month + 1 < 10) {
            // Pads to two digits: month 0 gives "-01" and month 10 gives "-11".
            formatBuilder.append("-0");
            formatBuilder.append(month + 1);
        } else {
            formatBuilder.append("-");
            formatBuilder.append(month + 1);
        }
        return formatBuilder.toString();
    }

    @LKEvent({R.id.rl_back, R.id.rl_date})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_date:
                mPickerDialog.show(getFragmentManager(), "Tag");
                break;
        }
    }

    /**
     * 初始化选择日期
     */
    private void initSeleteDate() {
        // The callback is this activity, so a confirmed pick arrives in onDateSet. The minimum is
        // now minus 2 × 365 days. 60*60*24*365 is 31,536,000 seconds, and the 1000L factor makes
        // the millisecond product a long, since 31,536,000,000 would not fit in an int.
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择年份")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setVisiblesYMD(true)
                .setMinMillseconds(System.currentTimeMillis() - 2 * (60 * 60 * 24 * 365 * 1000L))
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The same string is shown in tv_date and sent as archiveDateStr.
        String date = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM-dd");
        LKLogUtils.e("选择日期====" + date);
        tv_date.setText(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        // year and month must be updated before the request, so the response is grouped around the
        // picked month rather than today.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        showLoder();
        requestData(date);
    }

    private void requestData(String date) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("archiveDateStr", date);
        LKPostRequest.getData(mHandler, "https://docs.example/pmc/mobile/findArchiveDocs", params, ToDoOfficeObj.class, false);
    }
}
