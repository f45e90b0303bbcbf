/*
 * Shows two short lists of cadre appointment and dismissal notices, one for the province and one
 * for the city. Each list is capped at five rows, with a "more" button when the server returns
 * over five. initData sends the province request, and only a province answer with level "A" makes
 * getData send the city request, so the two loads run one after the other. Both requests go to the
 * same endpoint and differ only in the level parameter and the bean class, which getData checks
 * with instanceof to tell the answers apart. Tapping a row opens its mobile HTML page in
 * WebActivity.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.AppintmentDissalCityAdapter;
import com.velneria.yapartywork.adapter.AppointmentDissalAdapter;
import com.velneria.yapartywork.bean.AppintmentCBean;
import com.velneria.yapartywork.bean.AppoinmentDataBean;
import com.velneria.yapartywork.bean.AppointmentPBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.WebActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_appointment_dismissal)
public class AppointmentDismissalActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.iv_province)
    private ImageView iv_province;
    @LKViewInject(R.id.iv_city)
    private ImageView iv_city;
    @LKViewInject(R.id.iv_province_title)
    private ImageView iv_province_title;
    @LKViewInject(R.id.iv_city_title)
    private ImageView iv_city_title;
    @LKViewInject(R.id.lv_city_list)
    private NoScrollListView lv_city_list;
    @LKViewInject(R.id.lv_province_list)
    private NoScrollListView lv_province_list;
    /**
     * Backing list for pAdapter; getData fills it and onItemClick indexes it by row position, so
     * it must keep the order of the rows shown.
     */
    private ArrayList<AppoinmentDataBean> mProvnice = new ArrayList<>();
    /**
     * Same role as mProvnice, for cAdapter and onItemCityClick.
     */
    private ArrayList<AppoinmentDataBean> mCity = new ArrayList<>();
    private AppointmentDissalAdapter pAdapter;
    private AppintmentDissalCityAdapter cAdapter;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("干部任免");
    }

    @Override
    protected void initData() {
        // The loader is dismissed only in getData or requestFail; after a province "A" answer it
        // stays visible until the city answer is handled.
        showLoder();
        requestPData(1, "PROV");
        // The adapters wrap the same list objects that getData later fills, so getData only adds
        // to them and calls notifyDataSetChanged. pAdapter and cAdapter must exist before any
        // answer is handled.
        pAdapter = new AppointmentDissalAdapter(mProvnice, this);
        lv_province_list.setAdapter(pAdapter);
        cAdapter = new AppintmentDissalCityAdapter(mCity, this);
        lv_city_list.setAdapter(cAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof AppointmentPBean) {
            AppointmentPBean mBean = (AppointmentPBean) msg.obj;
            String level = mBean.level;
            if (level.equals("A")) {
                ArrayList<AppoinmentDataBean> mDataList = mBean.dataList;
                if (null != mDataList && mDataList.size() > 0) {
                    // A count of 6 or more shows iv_province; with exactly 5 entries the button
                    // stays hidden and all five are listed.
                    if (mDataList.size() > 5) {
                        iv_province.setVisibility(View.VISIBLE);
                    }
                    // only the first five entries are listed here, the rest via the "more" page
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i < 5) {
                            mProvnice.add(mDataList.get(i));
                        }
                    }
                    pAdapter.notifyDataSetChanged();
                    iv_province_title.setVisibility(View.VISIBLE);
                } else {
                    LKToastUtil.showToastShort(this, "暂无本省数据");
                }
                // The city request is chained here, so it is sent only after a province answer
                // with level "A", whether or not that answer held rows; a "D" or "E" answer ends
                // loading with no city data.
                requestCData(1, "CITY");
            } else if (level.equals("D")) {
                dismissLoder();
                // The loader is dismissed before leaving for the login screen.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + mBean.msgContent);
            }
        } else if (msg.obj instanceof AppintmentCBean) {
            // Dismissed up front because the city answer is the last one in the chain, whatever
            // its level.
            dismissLoder();
            AppintmentCBean mBean = (AppintmentCBean) msg.obj;
            String level = mBean.level;
            if (level.equals("A")) {
                ArrayList<AppoinmentDataBean> mDataList = mBean.dataList;
                if (null != mDataList && mDataList.size() > 0) {
                    iv_city_title.setVisibility(View.VISIBLE);
                    if (mDataList.size() > 5) {
                        iv_city.setVisibility(View.VISIBLE);
                    }
                    // Same five-row cap as the province list; further rows are reached through
                    // iv_city.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i < 5) {
                            mCity.add(mDataList.get(i));
                        }
                    }
                    cAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无本市数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mBean.msgContent);
            }
        }
    }

    @LKEvent(value = {R.id.rl_back, R.id.iv_province, R.id.iv_city})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.iv_city://更多
                Intent cIntetn = new Intent(this, AppointmentDismissalMoreActivity.class);
                // Both buttons use the extra key "PROV"; its value, "CITY" here and "PROV" below,
                // is what AppointmentDismissalMoreActivity sends as the level of its requests.
                cIntetn.putExtra("PROV", "CITY");
                startActivity(cIntetn);
                break;
            case R.id.iv_province://更多
                Intent mIntent = new Intent(this, AppointmentDismissalMoreActivity.class);
                mIntent.putExtra("PROV", "PROV");
                startActivity(mIntent);
                break;
        }
    }


    @LKEvent(value = R.id.lv_province_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent pIntent = new Intent(this, WebActivity.class);
        // position indexes mProvnice directly, which holds exactly the rows shown, at most five.
        pIntent.putExtra("MSG_NOTICE_WEB_URL", mProvnice.get(position).mobilHtmlPath);
        startActivity(pIntent);
    }

    @LKEvent(value = R.id.lv_city_list, type = AdapterView.OnItemClickListener.class)
    private void onItemCityClick(AdapterView<?> parent, View view, int position, long id) {
        Intent pIntent = new Intent(this, WebActivity.class);
        pIntent.putExtra("MSG_NOTICE_WEB_URL", mCity.get(position).mobilHtmlPath);
        startActivity(pIntent);
    }

    /**
     * Reads the stored session id, or an empty string if none, and posts it with the page and
     * level to mHandler. AppointmentPBean is the class getData matches to route the answer to the
     * province branch.
     */
    private void requestPData(int page, String provice) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", page);
        map.put("level", provice);
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/findCadreAppoints", map,
                AppointmentPBean.class, false);
    }

    /**
     * Same request as requestPData, but with AppintmentCBean as the class, which routes the answer
     * to the city branch of getData.
     */
    private void requestCData(int page, String city) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", page);
        map.put("level", city);
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/findCadreAppoints", map,
                AppintmentCBean.class, false);
    }
}
