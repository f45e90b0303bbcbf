/*
 * Shows a party member's dues payment details: a list of records, a year-month filter and a back
 * button. initView sets the title, shows the back button and builds the month picker. initData
 * then fills the list with three fixed ImageTxtObj rows through DuesPayDetialAdapter. A tap on
 * tv_date opens that picker, and the chosen time comes back through onDateSet into tv_date. A tap
 * on any row opens DuesStatisticalActivity, and rl_back closes the screen.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.DuesPayDetialAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 党团员缴纳的党费记录
 */
@LKContentView(R.layout.activity_dues_pay_detail)
public class DuesPayDetialActivity extends PartyBaseActivity implements OnDateSetListener
{

    /**
     * The adapter is set in initData, and each row is a click target for onItemClick.
     */
    @LKViewInject(R.id.lv_dues_detial)
    private ListView lv_dues_detial;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    /**
     * Shows the chosen month as yyyy-MM text, and tapping it opens mPickerDialog.
     */
    @LKViewInject(R.id.tv_date)
    private TextView tv_date;

    /**
     * Built once in initSeleteDate and reused for every tap on tv_date; this activity is its
     * callback.
     */
    private TimePickerDialog mPickerDialog;


    @Override
    protected void initView()
    {
        super.initView();
        tv_title.setText("党员缴费详情");
        rl_back.setVisibility(View.VISIBLE);
        // Must run during initView so that mPickerDialog exists before onClick can call show on
        // it.
        initSeleteDate();
    }

    @Override
    protected void initData()
    {
        // 初始化列表
        ArrayList<ImageTxtObj> mData = new ArrayList<>();

        // The three rows share the same text and differ only in image (1, 2, 1), which is passed
        // to the adapter as is.
        ImageTxtObj obj1 = new ImageTxtObj();
        obj1.txt = "延安党支部";
        obj1.image = 1;

        ImageTxtObj obj2 = new ImageTxtObj();
        obj2.txt = "延安党支部";
        obj2.image = 2;

        ImageTxtObj obj3 = new ImageTxtObj();
        obj3.txt = "延安党支部";
        obj3.image = 1;

        mData.add(obj1);
        mData.add(obj2);
        mData.add(obj3);

        DuesPayDetialAdapter adapter = new DuesPayDetialAdapter(mData, this);
        lv_dues_detial.setAdapter(adapter);


    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_date})
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_date:
                // "tag" is the fragment tag the dialog is shown under.
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
        }
    }


    private void initSeleteDate()
    {
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择年份")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setVisiblesYM(true)
                // 最早可选两年前（730天）
                .setMinMillseconds(System.currentTimeMillis() - 63072000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();
    }

    @LKEvent(value = {R.id.lv_dues_detial}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Every row opens the same screen; position and id are ignored and the Intent carries no
        // extras.
        startActivity(new Intent(DuesPayDetialActivity.this, DuesStatisticalActivity.class));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds)
    {
        // Only year and month are kept, so any picked time within one month gives the same text.
        String text = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM");
        tv_date.setText(text);
    }
}
