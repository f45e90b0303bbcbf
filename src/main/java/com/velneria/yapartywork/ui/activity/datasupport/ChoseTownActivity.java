/*
 * Lets the user choose a county unit: on start it requests town regions with companies for the
 * COUNTRY_ID extra, and typing or the search button requests companies matching a name. Both
 * requests are parsed into the same response type and handled by getData, which replaces the shown
 * company list with the companys field of the response. Tapping a company returns its name and id
 * with result code 14 and closes the screen.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseChontryUnitAdapter;
import com.velneria.yapartywork.adapter.ChoseTownAdapter;
import com.velneria.yapartywork.bean.ChoseTownOrUCObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_chose_town)
public class ChoseTownActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_chose_cu)
    private NoScrollListView lv_chose_cu;
    @LKViewInject(R.id.et_pm_town_search)
    private EditText et_pm_town_search;

    private ArrayList<ChoseTownOrUCObj.TownRegionsObj> mTown = new ArrayList<>();
    /**
     * Backing list of the company adapter; getData replaces its contents in place so the adapter
     * keeps the same list object.
     */
    private ArrayList<ChoseTownOrUCObj.CompanysObj> mCompanys = new ArrayList<>();
    private ChoseTownAdapter mTownAdapter;
    private ChoseChontryUnitAdapter mCountryUnitAdapter;
    private boolean isMember;
    private boolean isSearch;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("县党(工)委");
        rl_back.setVisibility(View.VISIBLE);

        et_pm_town_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches once the raw text is at least two characters; the text is trimmed
                // afterwards, so "a " still sends "a". No loader is shown for these requests.
                if (s.length() > 1) {
                    String name = s.toString().trim();
                    isSearch = true;
                    requestComPanysData(name);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The COUNTRY_ID extra becomes the rid parameter of the first request.
        String countryId = getIntent().getStringExtra("COUNTRY_ID");
        isMember = getIntent().getBooleanExtra("IS_MEMBER",false);
        showLoder();
        requestTownData(countryId);

        // Created after the request is sent; the response arrives later through mHandler, so the
        // adapter exists when getData uses it.
        mCountryUnitAdapter = new ChoseChontryUnitAdapter(mCompanys,ChoseTownActivity.this);
        lv_chose_cu.setAdapter(mCountryUnitAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof ChoseTownOrUCObj){
            ChoseTownOrUCObj obj = (ChoseTownOrUCObj) msg.obj;
            String serviceCode = obj.level;
            if (serviceCode.equals("A")){
                ArrayList<ChoseTownOrUCObj.CompanysObj> companys = obj.companys;
                // An empty or missing company list only shows a toast and keeps the previously
                // shown companies.
                if (companys != null && companys.size() > 0){
                    mCompanys.clear();
                    mCompanys.addAll(companys);
                    mCountryUnitAdapter.notifyDataSetChanged();
                }else {
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
            }else if (serviceCode.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if (serviceCode.equals("E")){
                LKToastUtil.showToastShort(this,""+obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Hides the loader and shows a network-error toast; the current company list is left as it
        // is.
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    @LKEvent(value = R.id.lv_chose_cu,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Both branches return the tapped company's name and id with result code 14; only the
        // class named in the intent differs.
        if (isMember){
            Intent resultIntent = new Intent(ChoseTownActivity.this,PartyMemberDataActivity.class);
            resultIntent.putExtra("COUNTRY_UNIT",mCompanys.get(position).name);
            resultIntent.putExtra("COUNTRY_UNIT_ID",mCompanys.get(position).id);
            setResult(14, resultIntent);
            finish();
        }else {
            Intent resultIntent = new Intent(ChoseTownActivity.this,PartyOrgDataActivity.class);
            resultIntent.putExtra("COUNTRY_UNIT",mCompanys.get(position).name);
            resultIntent.putExtra("COUNTRY_UNIT_ID",mCompanys.get(position).id);
            setResult(14, resultIntent);
            finish();
        }
    }

    /**
     * 请求乡镇数据
     */
    private void requestTownData(String rid) {
        // isContCompany Y is sent with the region id so the reply can carry the companys list that
        // getData reads.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("rid", rid);
        params.put("isContCompany","Y");
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/getTownRegionsByRid", params, ChoseTownOrUCObj.class, false);
    }

    /**
     * Searches companies by name with the fixed type XZDW; the reply goes to the same getData as
     * the town request.
     */
    private void requestComPanysData(String name){
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("name",name);
        params.put("type","XZDW");
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/getCompanys", params, ChoseTownOrUCObj.class, false);
    }

    @LKEvent({R.id.rl_back, R.id.iv_town_search})
    private void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_town_search:
                // A blank or all-space entry sends nothing; otherwise the loader is shown until
                // getData or requestFail hides it.
                String name = et_pm_town_search.getText().toString().trim();
                if (!TextUtils.isEmpty(name)){
                    showLoder();
                    isSearch = true;
                    requestComPanysData(name);
                }
                break;
        }
    }
}
