/*
 * Lets the user narrow a party-organisation statistics scope through up to four rows: a city or
 * committee, then a county or branch, then a town or county unit, then a village branch. It then
 * opens a statistics screen for the narrowest choice. initData reads the current role and presets
 * or locks the rows that role may not change. Each row click starts a picker with its own request
 * code, and onActivityResult stores the returned ids and clears the rows below. At submit,
 * branchId, regionId and unitID together decide which screen opens and with which id.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_party_org_data)
public class PartyOrgDataActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    
    @LKViewInject(R.id.tv_city_title)
    private TextView tv_city_title;
    @LKViewInject(R.id.tv_chose_city_unit)
    private TextView tv_chose_city_unit;
    @LKViewInject(R.id.rl_chose_city_unit)
    private RelativeLayout rl_chose_city_unit;
    
    @LKViewInject(R.id.tv_country_title)
    private TextView tv_country_title;
    @LKViewInject(R.id.tv_country)
    private TextView tv_country;
    @LKViewInject(R.id.rl_country)
    private RelativeLayout rl_country;
    /**
     * unitId is the committee id from the top row and decides which picker rl_country opens.
     * countryId is the county id the town picker needs. branchId, when not empty, makes the submit
     * button open the branch screen.
     */
    private String cityId,countryId,unitId,branchId;
    private String branchName;
    
    @LKViewInject(R.id.tv_town_title)
    private TextView tv_town_title;
    @LKViewInject(R.id.tv_town_chose)
    private TextView tv_town_chose;
    @LKViewInject(R.id.rl_town_chose)
    private RelativeLayout rl_town_chose;
    /**
     * Request 14 returns both townId and countryUnitID. isCountryUnit records which of the two the
     * user picked, so the village row sends the matching id.
     */
    private String townId,countryUnitID;
    private boolean isCountryUnit;
    
    @LKViewInject(R.id.tv_village_title)
    private TextView tv_village_title;
    @LKViewInject(R.id.tv_village_chose)
    private TextView tv_village_chose;
    @LKViewInject(R.id.rl_village_chose)
    private RelativeLayout rl_village_chose;
    private String villageId,unitID;
    private String villageName;
    
    /**
     * Region id sent to the statistics screen. It is cleared whenever a committee or a branch
     * becomes the scope, so submit falls through to unitID or branchId.
     */
    private String regionId;

    /**
     * fristName is the label for a top row fixed by the role. secondName is the name of the
     * current narrowest scope, passed on as TOWN_NAME.
     */
    private String fristName = "";
    private String secondName = "";
    /**
     * True when the top level is a committee rather than a region; request 13 uses it to pick the
     * row that shows the chosen branch.
     */
    private boolean isUnit;
    /**
     * roleMarker has no reads or writes in the code shown.
     */
    private String roleMarker;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党组织数据分析");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        permissionsJudge();
    }
    
    
    /**
     * Presets the form from the role id stored under CUROLEDID. A role matching none of the groups
     * leaves every row open and every id null, so the user starts from the top-level picker.
     */
    private void permissionsJudge() {
        String curroleId = LKPrefUtils.getString("CUROLEDID", "");
        if (curroleId.equals(LKOtherFinalList.RCME) || curroleId.equals(LKOtherFinalList.RCMEA) || curroleId.equals(LKOtherFinalList.RCMEB)
                || curroleId.equals(LKOtherFinalList.RCMEC) || curroleId.equals(LKOtherFinalList.RCMED)) {  
            // City-level roles start with the city region as scope. Here the top row is not
            // locked, so the user can still choose another range.
            secondName = LKPrefUtils.getString("CityRegionNAME", "");
            regionId = LKPrefUtils.getString("CITYRegionID", "");
            cityId = LKPrefUtils.getString("CITYRegionID", "");
        } else if (curroleId.equals(LKOtherFinalList.RCOME) || curroleId.equals(LKOtherFinalList.RCOMEA) || curroleId.equals(LKOtherFinalList.RCOMEB)
                || curroleId.equals(LKOtherFinalList.RCOMEC) || curroleId.equals(LKOtherFinalList.RCOMED) || curroleId.equals(LKOtherFinalList.RPOMG)
                || curroleId.equals(LKOtherFinalList.RTME)) {
            
            // County-level roles see the city name greyed and locked on the top row. Scope starts
            // at the county region, with countryId preset to the same id.
            secondName = LKPrefUtils.getString("CountyRegionNAME", "");
            fristName = LKPrefUtils.getString("CityRegionNAME", "");
            regionId = LKPrefUtils.getString("CountyRegionID", "");
            countryId = LKPrefUtils.getString("CountyRegionID", "");
            
            tv_chose_city_unit.setText(fristName);
            tv_chose_city_unit.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            rl_chose_city_unit.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
            rl_chose_city_unit.setClickable(false);
            
        } else if (curroleId.equals(LKOtherFinalList.RPOME)) {
            
            // Branch role: as long as the stored branchId is not empty, submit always opens the
            // branch screen for it.
            branchName = LKPrefUtils.getString("GROUP_NAME", "");
            
            branchId = LKPrefUtils.getString("branchId", "");
            
            LKLogUtils.e("支部id=="+branchId);
            
            // The top row is relabelled as the branch and every lower row is hidden, leaving only
            // the fixed branch.
            tv_city_title.setText("支部");
            tv_chose_city_unit.setText(branchName);
            tv_country_title.setVisibility(View.GONE);
            rl_country.setVisibility(View.GONE);
            rl_town_chose.setVisibility(View.GONE);
            rl_village_chose.setVisibility(View.GONE);
            
            tv_town_title.setVisibility(View.GONE);
            tv_town_chose.setVisibility(View.GONE);
            tv_village_title.setVisibility(View.GONE);
            tv_village_chose.setVisibility(View.GONE);
            
            rl_chose_city_unit.setClickable(false);
            
        } else if (curroleId.equals(LKOtherFinalList.RCMF)) {
            
            // organID first holds the work-committee name, used only as an emptiness test. If it
            // is empty, the plain committee name and id are used; otherwise the work-committee
            // name and id.
            String organID = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_NAME", "");
            if (TextUtils.isEmpty(organID)) {
                fristName = LKPrefUtils.getString("PARTYCOMMITTEE_NAME", "");
                organID = LKPrefUtils.getString("PARTYCOMMITTEE_ID", "");
            } else {
                fristName = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_NAME", "");
                organID = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_ID", "");
            }
            
            // unitId makes rl_country open the branch picker for this committee (request 13).
            // unitID makes submit use PARTYCOMMITTEE scope, because regionId stays null for this
            // role.
            unitId = organID;
            unitID = organID;
            secondName = fristName;
            isUnit = true;
            
            // The second row becomes the branch picker, the top row is greyed, and the town and
            // village rows are hidden, since a committee only has branches below it.
            tv_city_title.setText("市党(工)委");
            tv_chose_city_unit.setText(fristName);
            tv_country_title.setText("党支部");
            tv_country.setHint("请选择支部");  
            tv_city_title.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            tv_chose_city_unit.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            rl_chose_city_unit.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
            rl_town_chose.setVisibility(View.GONE);
            rl_village_chose.setVisibility(View.GONE);
            tv_town_title.setVisibility(View.GONE);
            tv_town_chose.setVisibility(View.GONE);
            tv_village_title.setVisibility(View.GONE);
            tv_village_chose.setVisibility(View.GONE);
            
            rl_chose_city_unit.setClickable(false);
            
        } else if (curroleId.equals(LKOtherFinalList.RCOMF)) {
            
            // Same preset as the city-level committee role above, differing only in the top-row
            // title.
            String organID = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_NAME", "");
            if (TextUtils.isEmpty(organID)) {
                fristName = LKPrefUtils.getString("PARTYCOMMITTEE_NAME", "");
                organID = LKPrefUtils.getString("PARTYCOMMITTEE_ID", "");
            } else {
                fristName = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_NAME", "");
                organID = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_ID", "");
            }
            
            unitId = organID;
            unitID = organID;
            secondName = fristName;
            isUnit = true;
            
            tv_city_title.setText("县党(工)委");
            tv_chose_city_unit.setText(fristName);
            tv_country_title.setText("党支部");
            tv_country.setHint("请选择支部");  
            tv_city_title.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            tv_chose_city_unit.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            rl_chose_city_unit.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
            rl_town_chose.setVisibility(View.GONE);
            rl_village_chose.setVisibility(View.GONE);
            tv_town_title.setVisibility(View.GONE);
            tv_town_chose.setVisibility(View.GONE);
            tv_village_title.setVisibility(View.GONE);
            tv_village_chose.setVisibility(View.GONE);     
            
            rl_chose_city_unit.setClickable(false);
            
        }
    }
    
   

    @LKEvent({R.id.rl_back, R.id.rl_chose_city_unit, R.id.rl_country,
        R.id.rl_town_chose, R.id.rl_village_chose, R.id.tv_party_data_btn})
    private void onClick(View view) {
        // Each picker row starts an activity with its own request code; onActivityResult matches
        // on the same code.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chose_city_unit:
                // The request code must match the resultCode check in onActivityResult,
                // otherwise the choice is dropped.
                startActivityForResult(new Intent(this, ChoseCityOrUnitActivity.class), FinalList.DATA_RANGE_REGUEST);
                break;
            case R.id.rl_country:
                 // A top-level choice must be shown before the second row can open.
                 if (TextUtils.isEmpty(tv_chose_city_unit.getText().toString().trim())) {
                   LKToastUtil.showToastShort(this, "请选择市或党(工)委");
                   return;
                }   
                // With no committee id the picker lists counties (request 12). Otherwise it lists
                // the branches of that committee (request 13).
                if (TextUtils.isEmpty(unitId)) {
                    Intent intent = new Intent(this, ChoseBranchActivity.class);
                    intent.putExtra("IS_COUNTRY", true);
                    startActivityForResult(intent, 12);
                } else {
                    Intent intent = new Intent(this, ChoseBranchActivity.class);
                    intent.putExtra("IS_COUNTRY", false);
                    intent.putExtra("CITY_UNIT_ID", unitId);
                    startActivityForResult(intent, 13);
                }
                break;
            case R.id.rl_town_chose:
                // The town row needs a county shown on the second row. If countryId is empty, the
                // click does nothing.
                if (TextUtils.isEmpty(tv_country.getText().toString().trim())) {
                   LKToastUtil.showToastShort(this, "请选择县区");
                   return;
                }   
                if (!TextUtils.isEmpty(countryId)) {
                    Intent intent = new Intent(this, ChoseTownActivity.class);
                    intent.putExtra("COUNTRY_ID", countryId);
                    startActivityForResult(intent, 14);
                }
                break;
            case R.id.rl_village_chose:
                // The village row needs a town or county unit shown on the third row.
                if (TextUtils.isEmpty(tv_town_chose.getText().toString().trim())) {
                   LKToastUtil.showToastShort(this, "县党(工)委");
                   return;
                }   
                // When a county unit was chosen in request 14 its id is passed as TOWN_ID;
                // otherwise the chosen town id is passed.
                if (!TextUtils.isEmpty(isCountryUnit ? countryUnitID : townId)) {
                    Intent intent = new Intent(this, ChoseVillageActivity.class);
                    intent.putExtra("TOWN_ID", isCountryUnit ? countryUnitID : townId);
                    startActivityForResult(intent, 15);
                }
                break;
            case R.id.tv_party_data_btn:
                // Target by priority: branchId first, then regionId, then unitID. Example: after a
                // town pick in request 14, regionId = townId and unitID = "", giving REGIONID =
                // townId with type REGION. After a county-unit pick, regionId = "" and unitID =
                // countryUnitID, giving type PARTYCOMMITTEE.
                if (!TextUtils.isEmpty(branchId)) {
                    Intent intent = new Intent(this, VillageBranchActivity.class);
                    intent.putExtra("VILLIGE_ID", branchId);
                    intent.putExtra("VILLIGE_NAME", branchName);
                    startActivity(intent);
                } else {
                    // If neither a region nor a unit id is set, the button does nothing.
                    if (!TextUtils.isEmpty(regionId) || !TextUtils.isEmpty(unitID)) {
                        Intent intent = new Intent(this, PartyUnitStratisActivity.class);
                        intent.putExtra("REGIONID", TextUtils.isEmpty(regionId) ? unitID : regionId);
                        intent.putExtra("DATA_RANGE_TYPE", TextUtils.isEmpty(regionId) ? "PARTYCOMMITTEE" : "REGION");
                        intent.putExtra("TOWN_NAME", secondName);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case only acts when resultCode equals its request code, so a picker reports success
        // by returning its own request code; any other result leaves the form unchanged.
        switch (requestCode) {
            case FinalList.DATA_RANGE_REGUEST:
                if (resultCode == FinalList.DATA_RANGE_REGUEST) {
                    // cityUnitID is read from the CITY_NAME extra and is used only as the scope
                    // name (secondName).
                    String cityUnitName = data.getStringExtra("CITY_UNIT_NAME");
                    String cityUnitID = data.getStringExtra("CITY_NAME");
                    unitId = data.getStringExtra("CITY_UNIT_ID");
                    // A new top-level choice wipes every lower row and id, so an earlier county,
                    // town or branch can't reach submit.
                    tv_country.setText("");
                    tv_town_chose.setText("");
                    tv_village_chose.setText("");
                    unitID = countryUnitID = branchId = branchName = "";
                    
                    // An empty committee name means the city itself was chosen. The scope becomes
                    // a fixed region id in region mode, and the town and village rows are
                    // re-enabled.
                    if (TextUtils.isEmpty(cityUnitName)) {
                        regionId = "610600";
                        isUnit = false;
                        secondName = cityUnitID;
                    
                        tv_chose_city_unit.setText("延安市");
                        tv_country_title.setText("县区");
                        tv_town_chose.setHint("请选择镇或党(工)委");  
                        tv_village_chose.setHint("请选择支部");  
                        tv_town_title.setTextColor(getResources().getColor(R.color.color_323232));
                        tv_village_title.setTextColor(getResources().getColor(R.color.color_323232));
                        rl_town_chose.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                        rl_village_chose.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                        
                        rl_town_chose.setClickable(true);
                        rl_village_chose.setClickable(true);
                    } else {
                        // A committee was chosen: regionId is cleared, and unitID and
                        // countryUnitID take the committee id, so submit uses PARTYCOMMITTEE
                        // scope. The second row becomes the branch picker, and the town and
                        // village rows are greyed and locked.
                        regionId = "";
                        isUnit = true;
                        secondName = cityUnitName;
                        unitID = countryUnitID = unitId;
                        
                        tv_country_title.setText("支部");
                        tv_town_chose.setHint("");
                        tv_village_chose.setHint("");
                        tv_chose_city_unit.setText(cityUnitName);
                        tv_town_title.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                        tv_village_title.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                        rl_town_chose.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        rl_village_chose.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        
                        rl_town_chose.setClickable(false);
                        rl_village_chose.setClickable(false);
                    }
                }
                break;
            case 12:
                if (resultCode == 12) {
                    // A county was chosen: any branch or committee scope is dropped, regionId
                    // becomes the county id, and countryId lets the town picker open.
                    branchId = "";
                    branchName = "";
                    
                    unitID = "";
                    tv_town_chose.setText("");
                    tv_village_chose.setText("");
                    String countryName = data.getStringExtra("COUNTRY_NAME");
                    regionId = data.getStringExtra("COUNTRY_ID");
                    countryId = regionId;
                    tv_country.setText(countryName);
                    secondName = countryName;
                }
                break;
            case 13:
                if (resultCode == 13) {
                    // A branch was chosen: regionId and unitID are cleared so branchId wins at
                    // submit. The name goes to the second row in committee mode, to the village
                    // row in region mode, and also to the village row after a county-unit pick.
                    regionId = "";
                    unitID = "";
                    tv_village_chose.setText("");
                    branchName = data.getStringExtra("BRANCH_NAME");
                    branchId = data.getStringExtra("BRANCH_ID");
                    if (isUnit) {
                        tv_country.setText(branchName);
                    } else {
                        tv_village_chose.setText(branchName);
                    }
                    if (isCountryUnit) {
                        tv_village_chose.setText(branchName);
                    }
                }
                break;
            case 14:
                if (resultCode == 14) {
                    branchId = "";
                    branchName = "";
                    
                    tv_village_chose.setText("");
                    // An empty TOWN_NAME means the user picked a county unit rather than a town.
                    String country_unit = data.getStringExtra("COUNTRY_UNIT");
                    countryUnitID = data.getStringExtra("COUNTRY_UNIT_ID");
                    String townname = data.getStringExtra("TOWN_NAME");
                    townId = data.getStringExtra("TOWN_ID");
                    if (TextUtils.isEmpty(townname)) {
                        // County unit: the scope becomes its committee id through unitID, and
                        // regionId is cleared.
                        regionId = "";
                        isCountryUnit = true;
                        tv_village_title.setText("支部");
                        tv_town_chose.setText(country_unit);
                        tv_village_chose.setHint("请选择支部");  
                        secondName = country_unit;
                        unitID = countryUnitID;
                    } else {
                        // Town: the scope becomes the town region, and any committee scope is
                        // dropped.
                        unitID = "";
                        isCountryUnit = false;
                        tv_village_title.setText("支部");
                        tv_town_chose.setText(townname);
                        secondName = townname;
                        regionId = townId;
                    }
                }
                break;
            case 15:
                if (resultCode == 15) {
                    // A village branch was chosen: region and unit ids are cleared so submit opens
                    // the branch screen with VILLIGE_ID.
                    regionId = "";
                    unitID = "";
                    tv_village_chose.setText("");
                    branchName = data.getStringExtra("VILLIGE_NAME");
                    branchId = data.getStringExtra("VILLIGE_ID");
                    tv_village_chose.setText(branchName);
                }
                break;
        }
    }
    
}
