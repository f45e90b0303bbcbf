/*
 * Shows a fixed statistics screen. The header is set up first. A list view is then filled through
 * KHcheckResultAdapter with three score-range labels written in code. Tapping any row opens
 * JXAppraisalInfoActivity with a boolean extra set to true, and the back button finishes the
 * activity.
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.KHcheckResultAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.appraisal.JXAppraisalInfoActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/***********************************************************************************
 * 功能 : 考核统计结果&&二级页面
 ***********************************************************************************/
@LKContentView(R.layout.activity_kh_check_result)
public class KHCheckResultActivity extends PartyBaseActivity {

    /**
     * 顶部标题
     */
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * 返回按钮
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_kh_data_num)
    private TextView tv_kh_data_num;

    @LKViewInject(R.id.tv_kh_title)
    private TextView tv_kh_title;


    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("统计结果");
        rl_back.setVisibility(View.VISIBLE);

    }

    /**
     * The rows are built in code rather than from intent or network data, so the screen always
     * shows the same three rows: "60-70", "50-60" and "50-60", in that order.
     */
    @Override
    protected void initData() {

        ArrayList<ImageTxtObj> mData = new ArrayList<>();
        ImageTxtObj imageTxtObj = new ImageTxtObj();
        imageTxtObj.txt = "60-70";
        ImageTxtObj imageTxtObj2 = new ImageTxtObj();
        imageTxtObj2.txt = "50-60";
        mData.add(imageTxtObj);
        mData.add(imageTxtObj2);

        ImageTxtObj obj3 = new ImageTxtObj();
        obj3.txt = "50-60";

        mData.add(obj3);
        // lv_statisal_list is bound by annotation, so it must be injected before this runs. Where
        // the field is declared in the class does not affect that.
        KHcheckResultAdapter adapter = new KHcheckResultAdapter(mData, this);
        lv_statisal_list.setAdapter(adapter);

    }

    @LKViewInject(R.id.lv_statisal_list)
    private ListView lv_statisal_list;

    /**
     * 列表的点击监听
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_statisal_list)
    private void onItemClick(AdapterView<?> parent, View view,
                             int position, long id) {
        // Neither position nor id is read, so every row opens the same screen with the same extra
        // set to true.
        Intent TransParentIntent = new Intent(this, JXAppraisalInfoActivity.class);
        TransParentIntent.putExtra("IS_CHECK_FINAL_APPRAISSL", true);
        startActivity(TransParentIntent);
    }


    /***
     * 点击监听
     */
    @LKEvent(R.id.rl_back)
    private void onClick(View v) {
        // Only rl_back is registered for this handler, so the switch has a single case.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
