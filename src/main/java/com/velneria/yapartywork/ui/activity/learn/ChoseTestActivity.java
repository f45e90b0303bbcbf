/*
 * Shows a list of tests on a screen whose views are bound through annotations. initData builds
 * three default-constructed ChoseTestObj items and hands them to a ChoseTestAdapter set on the
 * list view.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseTestAdapter;
import com.velneria.yapartywork.bean.ChoseTestObj;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

// 选择测验
@LKContentView(R.layout.activity_chose_test)
public class ChoseTestActivity extends PartyBaseActivity {

    @LKViewInject(R.id.swipeRefreshLayout_chose_test)
    private SwipeRefreshLayout swipeRefreshLayout;           // 下拉刷新控件

    @LKViewInject(R.id.tv_title)       private TextView tv_title;  // 标题栏标题
    @LKViewInject(R.id.rl_back)        private RelativeLayout rl_back; // 标题栏返回
    @LKViewInject(R.id.lv_chose_test)  private ListView lv_chose_test; // 选择测验列表

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        ArrayList<ChoseTestObj> data = new ArrayList<>();
        // The loop runs exactly three times, so the list always holds three items, each built with
        // the no-argument constructor.
        for(int i =0; i < 3; i ++){
            ChoseTestObj choseTestObj = new ChoseTestObj();
            data.add(choseTestObj);
        }

        // The adapter gets the list and this activity; once set on lv_chose_test, the list shows
        // one row per item, here three.
        ChoseTestAdapter adapter = new ChoseTestAdapter(data, this);
        lv_chose_test.setAdapter(adapter);
    }
}
