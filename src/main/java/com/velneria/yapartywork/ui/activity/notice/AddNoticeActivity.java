/*
 * Composes a notice and posts it to one of two audiences: an organisation (notifyType ORG) or a
 * city region (REGION). The isOrg flag holds the current mode. setPermissions sets it at start
 * from the "CUROLEDID" role preference, and the rl_org and tv_all_city taps switch it after their
 * own role checks. Tapping the range field opens the picker for the current mode. The picker's
 * result code decides which name/id pair is filled. Submit checks title, content and the selected
 * name for the current mode, then posts with the stored session id, and getData reacts to the
 * reply.
 */
package com.velneria.yapartywork.ui.activity.notice;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_add_notice)
public class AddNoticeActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_org)
    private TextView tv_org;
    @LKViewInject(R.id.tv_all_city)
    private TextView tv_all_city;
    @LKViewInject(R.id.tv_send_range)
    private TextView tv_send_range;
    @LKViewInject(R.id.et_notice_title)
    private EditText et_notice_title;
    @LKViewInject(R.id.et_notice_content)
    private EditText et_notice_content;
    @LKViewInject(R.id.iv_org)
    private ImageView iv_org;
    @LKViewInject(R.id.iv_all_city)
    private ImageView iv_all_city;
    private boolean isOrg;//true 表示下发到组织部，否则下发全市
    /**
     * Region name and id come from a picker result with code 12 and are cleared whenever the
     * organisation picker is opened.
     */
    private String regionName;
    private String regionId;
    /**
     * Organisation name and id come from a picker result with code 13 and are cleared whenever the
     * region picker is opened.
     */
    private String orgName;
    private String orgID;
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布消息通知");
        rl_back.setVisibility(View.VISIBLE);
        // Runs during view setup so isOrg and the highlighted option are set before any click can
        // read them.
        setPermissions();
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Only SubmitSuccessObj replies are handled. Level "A" confirms and closes the screen, "D"
        // returns to login, "E" shows the server message, and other levels do nothing.
        if(msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj obj = (SubmitSuccessObj)msg.obj ;
            String level = obj.level ;
            if(level.equals("A")) {
                LKToastUtil.showToastShort(this, "发布成功!");
                finish();
            } else if(level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if(level.equals("E")) {
                LKToastUtil.showToastShort(this, ""+obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(AddNoticeActivity.this, "网络异常");
    }

    @LKEvent({R.id.rl_org, R.id.tv_all_city, R.id.rl_back, R.id.tv_send_range, R.id.tv_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_org:
                setOrgPermissions();
                break;
            case R.id.tv_all_city:
                setCityPermissions();
                break;
            case R.id.tv_send_range:
                // Opening one mode's picker wipes the other mode's stored pair, so only the picker
                // just used can supply a range.
                if(isOrg) {
                    regionName = "" ;
                    regionId = "" ;
                    // Request codes 13 and 12 are passed, but onActivityResult switches on the
                    // result code. Each picker must therefore return 13 or 12 itself.
                    startActivityForResult(new Intent(AddNoticeActivity.this, NoticeChoseOrgActivity.class), 13);
                } else {
                    orgName = "" ;
                    orgID = "" ;
                    startActivityForResult(new Intent(AddNoticeActivity.this, ChoseSendRangeActivity.class), 12);
                }
                break;
            case R.id.tv_submit:
                // The text is not trimmed, so a title or content of only spaces passes the isEmpty
                // checks.
                String notice_title = et_notice_title.getText().toString() ;
                String notice_content = et_notice_content.getText().toString() ;
                if(TextUtils.isEmpty(notice_title)) {
                    LKToastUtil.showToastShort(AddNoticeActivity.this, "请填标题");
                    return ;
                }
                if(TextUtils.isEmpty(notice_content)) {
                    LKToastUtil.showToastShort(AddNoticeActivity.this, "请填写内容");
                    return ;
                }
                // Only the name for the current mode is checked before sending, not its id.
                if(isOrg) {
                    if(TextUtils.isEmpty(orgName)) {
                        LKToastUtil.showToastShort(AddNoticeActivity.this, "请选择下发范围");
                        return ;
                    } else {
                        showLoder();
                       submitOrgData(notice_title, orgName, orgID, notice_content);
                    }
                } else {
                    // This branch has no return, but nothing follows it, so the effect matches the
                    // organisation branch.
                    if(TextUtils.isEmpty(regionName)) {
                        LKToastUtil.showToastShort(AddNoticeActivity.this, "请选择下发范围");
                    } else {
                        showLoder();
                        submitData(notice_title, regionName, regionId, notice_content);
                    }
                }
                break;
        }
    }


    /**
     * The int parameter orgID shadows the String field of the same name. orgID and cityID are
     * background drawable ids, org and city are colour resource ids, and isOrgs decides which of
     * the two check icons is visible.
     */
    private void setOrgOrCityChose(int orgID, int cityID, int org, int city, boolean isOrgs) {
        tv_org.setBackgroundResource(orgID);
        tv_org.setTextColor(ContextCompat.getColor(this, org));
        tv_all_city.setBackgroundResource(cityID);
        tv_all_city.setTextColor(ContextCompat.getColor(this, city));
        if(isOrgs) {
            iv_org.setVisibility(View.VISIBLE);
            iv_all_city.setVisibility(View.INVISIBLE);
        } else {
            iv_org.setVisibility(View.INVISIBLE);
            iv_all_city.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Roles in this list default to the city-wide option. Every other role, including an unset
     * preference, defaults to the organisation option.
     */
    private void setPermissions() {
        String CUROLEDID = LKPrefUtils.getString("CUROLEDID", "") ;
        if(CUROLEDID.equals(LKOtherFinalList.RCME)
               || CUROLEDID.equals(LKOtherFinalList.RCMEA)
               || CUROLEDID.equals(LKOtherFinalList.RCMEB)
               || CUROLEDID.equals(LKOtherFinalList.RCMEC)
               || CUROLEDID.equals(LKOtherFinalList.RCMED)
               || CUROLEDID.equals(LKOtherFinalList.RCOME)
               || CUROLEDID.equals(LKOtherFinalList.RCMED)
               || CUROLEDID.equals(LKOtherFinalList.RCOME)
               || CUROLEDID.equals(LKOtherFinalList.RCOMEB)
               || CUROLEDID.equals(LKOtherFinalList.RCOMEC)
               || CUROLEDID.equals(LKOtherFinalList.RCOMED)) {
            isOrg = false ;
            //显示下的全市
            setOrgOrCityChose(R.drawable.shape_gray_background, R.drawable.shape_red_background,
                    R.color.color_323232, R.color.color_DD381C, isOrg);
        } else {
            isOrg = true ;
            setOrgOrCityChose(R.drawable.shape_red_background, R.drawable.shape_gray_background,
                    R.color.color_DD381C, R.color.color_323232, isOrg);
        }
    }

    /**
     * Roles RMN, RJME and RPOME may not switch to organisation mode and only get a toast. Any
     * other role switches mode and blanks the range label.
     */
    private void setOrgPermissions() {
        String CUROLEDID = LKPrefUtils.getString("CUROLEDID", "") ;
        if(CUROLEDID.equals(LKOtherFinalList.RMN)
                || CUROLEDID.equals(LKOtherFinalList.RJME)
                || CUROLEDID.equals(LKOtherFinalList.RPOME)) {
            LKToastUtil.showToastShort(AddNoticeActivity.this, "您无下发组织部权限！");
        } else {
            tv_send_range.setText("");
            isOrg = true ;
            setOrgOrCityChose(R.drawable.shape_red_background, R.drawable.shape_gray_background,
                    R.color.color_DD381C, R.color.color_323232, isOrg);
        }
    }

    /**
     * Switching to city-wide mode is allowed only for the same role list that setPermissions
     * checks. Other roles get a toast, and the mode stays as it was.
     */
    private void setCityPermissions() {
        String CUROLEDID = LKPrefUtils.getString("CUROLEDID", "") ;
        if(CUROLEDID.equals(LKOtherFinalList.RCME)
                || CUROLEDID.equals(LKOtherFinalList.RCMEA)
                || CUROLEDID.equals(LKOtherFinalList.RCMEB)
                || CUROLEDID.equals(LKOtherFinalList.RCMEC)
                || CUROLEDID.equals(LKOtherFinalList.RCMED)
                || CUROLEDID.equals(LKOtherFinalList.RCOME)
                || CUROLEDID.equals(LKOtherFinalList.RCMED)
                || CUROLEDID.equals(LKOtherFinalList.RCOME)
                || CUROLEDID.equals(LKOtherFinalList.RCOMEB)
                || CUROLEDID.equals(LKOtherFinalList.RCOMEC)
                || CUROLEDID.equals(LKOtherFinalList.RCOMED)) {
            tv_send_range.setText("");
            isOrg = false ;
            setOrgOrCityChose(R.drawable.shape_gray_background, R.drawable.shape_red_background,
                    R.color.color_323232, R.color.color_DD381C, isOrg);
        } else {
            LKToastUtil.showToastShort(AddNoticeActivity.this, "您无下发全市权限！");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the REGION request from the picked region id and name plus the stored session id. The
     * reply reaches getData, or requestFail on failure, through mHandler.
     */
    private void submitData(String notice_title, String notice_range, String notice_range_id, String notice_content) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "") ;
        String url = "https://notice.example/pmc/mobile/submitMsgNotify";
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("regionIds", notice_range_id);
        map.put("regionNames", notice_range);
        map.put("notifyType", "REGION");
        map.put("title", notice_title);
        map.put("contentInfo", notice_content);
        LKPostRequest.getData(mHandler, url, map, SubmitSuccessObj.class,false);
    }


    /**
     * Builds the ORG request on the same URL. The picked organisation name goes in as regionNames,
     * its id as receivePartyMemberIds, receiveOrgIds is sent blank and type is "msg".
     */
    private void submitOrgData(String notice_title, String orgName, String notice_range_id, String notice_content) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "") ;
        String url = "https://notice.example/pmc/mobile/submitMsgNotify";
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("regionNames", orgName);
        map.put("notifyType", "ORG");
        map.put("receivePartyMemberIds", notice_range_id);
        map.put("receiveOrgIds", "");
        map.put("title", notice_title);
        map.put("type", "msg");
        map.put("contentInfo", notice_content);
        LKPostRequest.getData(mHandler, url, map, SubmitSuccessObj.class,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 fills the region pair and code 13 the organisation pair. Any other result, such
        // as 0 when the picker is left with back, reads nothing from data, so a null intent is not
        // touched.
        if (resultCode == 12) {// 选择全市范围
            if (resultCode == 12) {
                regionName = data.getStringExtra("NOTICE_ORG_NAME");
                regionId = data.getStringExtra("NOTICE_ORG_ID");
                tv_send_range.setText(regionName);
            }
        } else {// 选择组织部
            if (resultCode == 13) {
                orgName = data.getStringExtra("NOTICE_ORG_NAME");
                orgID = data.getStringExtra("NOTICE_ORG_ID");
                tv_send_range.setText(orgName);
            }
        }
    }
}
