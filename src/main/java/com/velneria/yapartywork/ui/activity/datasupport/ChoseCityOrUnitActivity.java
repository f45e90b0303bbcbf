/*
 * Lets the user pick a city-level unit, or a fixed city entry, and returns the choice as an
 * activity result with code FinalList.DATA_RANGE_REGUEST. initData loads the first list by
 * requesting with an empty name. Typing two or more characters, or tapping the search icon,
 * requests again with a keyword, and getData replaces mData with each non-empty answer. Once a
 * search has run, results also hide the city entry and the search title. A list row returns its
 * name and id, while the city entry returns only a name.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseCityUnitAdapter;
import com.velneria.yapartywork.bean.ChoseUnitObj;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择市或者市党(工)委
 *
 */

@LKContentView(R.layout.activity_chose_city_unit)
public class ChoseCityOrUnitActivity extends PartyBaseActivity{

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.et_search_con)
    private EditText et_search_con;

    @LKViewInject(R.id.tv_chose_city)
    private TextView tv_chose_city;

    @LKViewInject(R.id.tv_city_search_title)
    private TextView tv_city_search_title;

    @LKViewInject(R.id.tv_city_unit_title)
    private TextView tv_city_unit_title;

    @LKViewInject(R.id.nv_chose_citynutil)
    private ListView nv_chose_citynutil;

    /**
     * Cleared and refilled in place, so the adapter bound in initData always shows the latest
     * answer.
     */
    private ArrayList<ChoseUnitObj.CompanysObj> mData = new ArrayList<ChoseUnitObj.CompanysObj>();
    private ChoseCityUnitAdapter mAdapter;
    /**
     * isSearch is set by the first keyword search and never reset, so later results keep the city
     * row hidden. isMember comes from the IS_MEMBER extra.
     */
    private boolean isSearch,isMember;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择市或市党(工)委");
        rl_back.setVisibility(View.VISIBLE);
        et_search_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves more than one character. For example, typing
                // "ab" and then "abc" sends two requests. One character or a cleared field sends
                // nothing, so the list keeps its last contents. No loader is shown for these
                // requests, and the check uses the untrimmed length, so the trimmed keyword can be
                // shorter.
                if (s.length() > 1) {
                    String keyWord = s.toString().trim();
                    isSearch = true;
                    requestData(keyWord);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        showLoder();
        isMember = getIntent().getBooleanExtra("IS_MEMBER",false);
        // The first load sends an empty name. type is fixed to SZDW, as in every request here.
        requestData("");
        mAdapter = new ChoseCityUnitAdapter(mData,this);
        nv_chose_citynutil.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof ChoseUnitObj) {
            ChoseUnitObj obj = (ChoseUnitObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<ChoseUnitObj.CompanysObj> companys = obj.companys;
                if (companys !=null && companys.size() > 0) {
                    // The city entry and search title are hidden only when a search returns rows.
                    // An empty answer shows a toast and keeps the previous list and headings.
                    if (isSearch) {
                        tv_chose_city.setVisibility(View.GONE);
                        tv_city_search_title.setVisibility(View.GONE);
                    }
                    mData.clear();
                    mData.addAll(companys);
                    mAdapter.notifyDataSetChanged();
                }else {
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    private void requestData(String companyName) {
        String sessiod = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String,Object> params = new HashMap<>();
        params.put("SESSIONID", sessiod);
        params.put("name",companyName);
        params.put("type","SZDW");
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/getCompanys", params, ChoseUnitObj.class, false);
    }

    @LKEvent({R.id.rl_back, R.id.tv_chose_city, R.id.iv_search, R.id.tv_chose_city})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:{
                finish();
            }break;
            case R.id.iv_search:{
                // Hides the keyboard before searching. A blank keyword does nothing else.
                closeSoftWiodow();
                String keyWrod = et_search_con.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWrod)) {
                    isSearch = true;
                    showLoder();
                    requestData(keyWrod);
                }
            }break;
            case R.id.tv_chose_city:{
                // 选择延安市
                if (isMember) {
                    Intent intent = new Intent(this, PartyMemberDataActivity.class);
                    intent.putExtra("CITY_NAME","延安市");
                    setResult(FinalList.DATA_RANGE_REGUEST,intent);
                }else {
                    Intent intent = new Intent(this, PartyOrgDataActivity.class);
                    intent.putExtra("CITY_NAME","延安市");
                    setResult(FinalList.DATA_RANGE_REGUEST,intent);
                }
                finish();
            }break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.nv_chose_citynutil)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isMember only changes the class named in the intent; the extras and result code are the
        // same either way.
        if (isMember) {
            Intent intent = new Intent(this, PartyMemberDataActivity.class);
            intent.putExtra("CITY_UNIT_NAME",mData.get(position).name);
            intent.putExtra("CITY_UNIT_ID",mData.get(position).id);
            setResult(FinalList.DATA_RANGE_REGUEST,intent);
            finish();
        }else {
            Intent intent = new Intent(this, PartyOrgDataActivity.class);
            intent.putExtra("CITY_UNIT_NAME",mData.get(position).name);
            intent.putExtra("CITY_UNIT_ID",mData.get(position).id);
            setResult(FinalList.DATA_RANGE_REGUEST,intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open after the screen is left.
        closeSoftWiodow();
    }

    //   关闭系统默认键盘
    private void closeSoftWiodow() {
        // With no decor view yet there is no window token to use, so the hide call is skipped.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
