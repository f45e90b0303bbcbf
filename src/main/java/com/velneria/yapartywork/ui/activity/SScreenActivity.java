/*
 * Shows a splash screen for 2.5 seconds and then opens MainTableActivity or LoginActivity,
 * depending on the ISFRISTLOGIN preference. initView posts a delayed runnable, and that runnable
 * sends message code 11 through mHandler. dataUpdating reacts to code 11 by routing to the next
 * screen. getData separately stores the create date and page path from a ToadyLearnObj whose level
 * is "A".
 */
package com.velneria.yapartywork.ui.activity;

import android.content.Intent;
import android.os.Message;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ToadyLearnObj;
import com.velneria.yapartywork.global.LKPartyBaseActivity;
import com.velneria.yapartywork.utils.StatusBarColorUtil;

import java.util.Calendar;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;

@LKContentView(R.layout.activity_sscreen)
public class SScreenActivity extends LKPartyBaseActivity {
    private String todayDate;
    private String creatDate;
    private String mobilHtmlPath;
    private int year;
    private int month;
    private int day;

    @Override
    protected void initView() {
        super.initView();
        StatusBarColorUtil.changeStatusBarByImageHome(this,false);
        // The 2500 ms delay is the splash duration. Sending a message instead of navigating here
        // keeps the routing inside dataUpdating.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(11);
            }
        },2500);

    }

    @Override
    protected void initData() {
    }


    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof ToadyLearnObj) {
            ToadyLearnObj toadyLearnObj = (ToadyLearnObj) msg.obj;
            if (toadyLearnObj.level.equals("A")) {
                ToadyLearnObj.TodayLearnIng todayLearning =toadyLearnObj.todayLearning;
                if (todayLearning!=null) {
                    // Keeps only the text before the first space of showCreateTime, so "abc def"
                    // becomes "abc". This runs only when level is "A" and todayLearning is
                    // non-null.
                    creatDate = todayLearning.showCreateTime.split(" ")[0];
                    mobilHtmlPath = todayLearning.mobilHtmlPath;
                }
            }
        }
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        if (msg.what == 11) {
            startActivity();
        }
    }

    private void startActivity() {
        // A missing preference reads as false, so the login screen is chosen. Each branch calls
        // finish() so that Back does not return to the splash.
        if (LKPrefUtils.getBoolean("ISFRISTLOGIN",false)) {
            startActivity(new Intent(SScreenActivity.this, MainTableActivity.class));
            finish();
        } else {
            startActivity(new Intent(SScreenActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void requestFail(Message msg) {
        super.requestFail(msg);
        LKLogUtils.e("闪屏请求失败=======");
    }

    /**
     * Builds the current date as year-month-day, zero-padding one-digit values: month 3, day 7
     * gives the year followed by "-03-07". The four branches cover every combination of month and
     * day being below 10.
     */
    private void getDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(calendar.YEAR);
        month = calendar.get(calendar.MONTH) + 1; // 获取到的月份是从0开始计数
        day = calendar.get(calendar.DAY_OF_MONTH);
        if (month < 10) {
            if (day < 10) {
                todayDate = year + "-0" + month + "-" + "0" + day;
            } else {
                todayDate = year + "-0" + month + "-" + day;
            }
        } else {
            if (day < 10) {
                todayDate = year + "-" + month + "-" + "0" + day;
            } else {
                todayDate = year + "-" + month + "-" + day;
            }
        }
    }
}
