/*
 * Lets the user pick a county-level unit. On start it posts the COUNTRY_ID extra to the
 * town-region endpoint with isContCompany set to Y. Typing or the search button posts a name to
 * the company endpoint. Both replies come back through the base class handler into getData, which
 * appends towns to one list and replaces the company list shown in the other. Tapping a company
 * returns its name and id under result code 32 and closes the screen, while the isSearch flag
 * decides whether a reply may still change the town list.
 */
package com.velneria.yapartywork.ui.activity.onlineStatical;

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
import com.velneria.yapartywork.ui.activity.datasupport.PartyOrgDataActivity;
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
public class OnlineChoseTownActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_chose_town)
    private NoScrollListView lv_chose_town;
    @LKViewInject(R.id.lv_chose_cu)
    private NoScrollListView lv_chose_cu;
    @LKViewInject(R.id.et_pm_town_search)
    private EditText et_pm_town_search;
    /**
     * Backing lists handed to the two adapters in initData; getData changes them in place and then
     * notifies the adapters.
     */
    private ArrayList<ChoseTownOrUCObj.TownRegionsObj> mTown = new ArrayList<>();
    private ArrayList<ChoseTownOrUCObj.CompanysObj> mCompanys = new ArrayList<>();
    private ChoseTownAdapter mTownAdapter;
    private boolean isMember;
    private ChoseChontryUnitAdapter mCountryUnitAdapter;
    /**
     * Set to true by the first search and never cleared, so from then on replies leave the town
     * list alone and only refresh the companies.
     */
    private boolean isSearch;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择镇或县区单位");
        rl_back.setVisibility(View.VISIBLE);
        et_pm_town_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on each edit once the raw text has two or more characters. The length is
                // checked before trimming, so " a" searches for "a". No loader is shown here,
                // unlike with the search button.
                if (charSequence.length() > 1) {
                    String trim = charSequence.toString().trim();
                    isSearch = true;
                    requestComPanysData(trim);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        String country_id = getIntent().getStringExtra("COUNTRY_ID");
        //获取镇
        showLoder();
        // The reply lands in getData, which fills mTown and mCompanys, the lists the adapters
        // below are built on.
        requestTownData(country_id);
        mTownAdapter = new ChoseTownAdapter(mTown, this);
        lv_chose_town.setAdapter(mTownAdapter);
        mCountryUnitAdapter = new ChoseChontryUnitAdapter(mCompanys, this);
        lv_chose_cu.setAdapter(mCountryUnitAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Dismissed on every reply, including search replies from the text watcher, which never
        // showed a loader.
        dismissLoder();
        if (msg.obj instanceof ChoseTownOrUCObj) {
            ChoseTownOrUCObj mResult = (ChoseTownOrUCObj) msg.obj;
            String level = mResult.level;
            // Level A carries data, D sends the user back to login and E shows the server's
            // message; any other level is ignored.
            if (level.equals("A")) {
               // Towns are appended, not replaced, and only until a search has been sent.
               if(!isSearch) {
                ArrayList<ChoseTownOrUCObj.TownRegionsObj> townRegions = mResult.townRegions;
                if (null != townRegions && townRegions.size() > 0) {
                    mTown.addAll(townRegions);
                    mTownAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
              }
                // Runs for both reply types, since the town request also asks for companies
                // through isContCompany. The list is cleared only when new companies arrive, so an
                // empty reply keeps the previous entries on screen and just shows a toast; on a
                // first load with neither towns nor companies, two toasts appear.
                ArrayList<ChoseTownOrUCObj.CompanysObj> companys = mResult.companys;
                if (null != companys && companys.size() > 0) {
                    mCompanys.clear();
                    mCompanys.addAll(companys);
                    mCountryUnitAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Appending "" turns a null message into the text "null" rather than passing null.
                LKToastUtil.showToastShort(this,mResult.msgContent+"");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }


    @LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.lv_chose_cu})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, PartyOrgDataActivity.class);
        // position indexes mCompanys directly because lv_chose_cu's adapter is built on that list.
        mIntent.putExtra("COUNTRY_UNIT", mCompanys.get(position).name);
        mIntent.putExtra("COUNTRY_UNIT_ID", mCompanys.get(position).id);
        // Result code 32 with the COUNTRY_UNIT and COUNTRY_UNIT_ID keys is what the screen that
        // started this one receives.
        setResult(32, mIntent);
        finish();
    }

    /**
     * 获取镇
     */
    private void requestTownData(String rid) {
        // The session id comes from preferences, with an empty string when absent; rid is the
        // COUNTRY_ID extra.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", SESSIONID);
        param.put("rid", rid);
        param.put("isContCompany", "Y");
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/getTownRegionsByRid", param, ChoseTownOrUCObj.class, false);
    }

    /**
     * 获取县区单位
     */
    private void requestComPanysData(String name) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mMapParams = new HashMap<>();
        mMapParams.put("SESSIONID", SESSIONID);
        mMapParams.put("name", name);
        // Searches by name within type XZDW; the reply is parsed as ChoseTownOrUCObj like the town
        // reply, so both go through the same getData branch.
        mMapParams.put("type", "XZDW");
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/getCompanys", mMapParams,
                ChoseTownOrUCObj.class, false);
    }

    @LKEvent(value = {R.id.rl_back, R.id.iv_town_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_town_search:
                String trim = et_pm_town_search.getText().toString().trim();
                // Blank input is ignored here, while the watcher checks length before trimming.
                if (!TextUtils.isEmpty(trim)) {
                    showLoder();
                    isSearch = true;
                    requestComPanysData(trim);
                }
                break;
        }
    }
}
