/*
 * Login screen that checks the account and password fields and requires the privacy image to be
 * selected. It then posts the credentials with the app version code and waits for the reply on the
 * base activity's handler. On a level A reply, getData stores the session, role, unread counts
 * and, through saveData, the member's profile, organisation and region data in shared preferences,
 * then opens the main table screen and closes itself. A second reply type chooses between the
 * daily learning screen and the main screen by comparing a served date with todayDate, which
 * initData fills via getDate.
 */
package com.velneria.yapartywork.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.PartyMemberBean;
import com.velneria.yapartywork.bean.ToadyLearnObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.SystemUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_login)
public class LoginActivity extends PartyBaseActivity {


    @LKViewInject(R.id.username_edt)
    private EditText username_edt;
    @LKViewInject(R.id.password_edt)
    private EditText password_edt;
    @LKViewInject(R.id.login)
    private TextView login;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.iv_ys_image)
    private ImageView iv_ys_image;
    @LKViewInject(R.id.tv_al_ys)
    private TextView tv_al_ys;

    /**
     * Set from a successful login reply before saveData runs, because saveData passes it on to
     * setTAGs.
     */
    private String topLayerPartyWorkCommitteeId;
    private int year;
    private int month;
    private int day;
    /**
     * Date part of the learning item's creation time, compared as a string with todayDate.
     */
    private String creatDate;
    private String mobilHtmlPath;
    /**
     * Built once in initData by getDate and compared in getData, so it keeps the day the screen
     * was created even if the screen stays open past midnight.
     */
    private String todayDate;


    @Override
    protected void initData() {
        getDate();
    }

    @Override
    protected void initView() {
        super.initView();
        // Prefills the account saved by the last successful login, or leaves the field empty when
        // none is stored.
        username_edt.setText(LKPrefUtils.getString("USER_PHONE",""));
        tv_title.setText("登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True while this screen is in the foreground; onPause sets it back to false.
        LKPrefUtils.putBoolean("ON_LONGPAGE", true);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loading indicator shown in onClick is dismissed for every reply, whatever its type
        // or outcome.
        dismissLoder();
        if (msg.obj instanceof PartyMemberBean) {
            PartyMemberBean memberBean = (PartyMemberBean) msg.obj;
            String returnCode = memberBean.level;
            String msgContent = memberBean.msgContent;
            // Level A means success; any other level shows the server's message text and keeps the
            // user on this screen.
            if (returnCode.equals("A")) {
                // 获取顶层党工委ID
                topLayerPartyWorkCommitteeId = memberBean.topLayerPartyWorkCommitteeId;
                int rankCount = memberBean.rank;
                String rolerDeclared = memberBean.roleMarker;
                String sessonId = memberBean.SESSIONID;
                //获取未读消息数量
                int msgNotice = memberBean.unreadMsgCount;
                // Unread task count, stored under the task message counter key; the unread message
                // count goes under the notice counter key.
                int height = memberBean.unreadTaskCount;
                LKPrefUtils.putString("RESOURCE_EXHIBITION",memberBean.resourceCtx);
                LKPrefUtils.putInt("RANKCOUNT",rankCount);
                LKPrefUtils.putString("CUROLEDID",memberBean.curRoleId);
                LKPrefUtils.putString("CUROLEDNAME",memberBean.roleDispayName);
                LKPrefUtils.putString("SESSIONID",sessonId);
                // Saves the typed account so initView can prefill it on the next visit.
                LKPrefUtils.putString("USER_PHONE", username_edt.getText().toString());
                LKPrefUtils.putInt(LKOtherFinalList.MY_TASK_MSG_NUM,height);
                LKPrefUtils.putInt(LKOtherFinalList.MSG_NOTICE_NUM,msgNotice);
                PartyMemberBean.PartyMemberData curPartyMember = memberBean.curPartyMember;
                // Profile and organisation data are saved only when the reply carries a member
                // object; the main screen opens either way.
                if (curPartyMember != null) {
                    saveData(curPartyMember);
                }
                Intent intent = new Intent(this, MainTableActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so going back from the main screen does not
                // return here.
                finish();
            } else {
                LKToastUtil.showToastShort(this, msgContent);
            }
        } else if (msg.obj instanceof ToadyLearnObj) {
            ToadyLearnObj learnObj = (ToadyLearnObj) msg.obj;
            if (learnObj.level.equals("A")) {
                ToadyLearnObj.TodayLearnIng todayLearning = learnObj.todayLearning;
                if (todayLearning != null) {
                    // Keeps the text before the first space, the date part of a date-time string,
                    // so it can be compared with todayDate.
                    creatDate = todayLearning.showCreateTime.split(" ")[0];
                    mobilHtmlPath = todayLearning.mobilHtmlPath;
                    LKLogUtils.e("学习日期===" + LKPrefUtils.getString("TODAYHtmlPath", "") + "返回的日期===" + mobilHtmlPath);
                    // The learning screen opens only when the served page differs from the one
                    // stored under TODAYHtmlPath and was created today; every other path goes to
                    // the main screen. This method reads that key but never writes it.
                    if (!LKPrefUtils.getString("TODAYHtmlPath", "").equals(mobilHtmlPath)) {
                        if (todayDate.equals(creatDate)) {
                            Intent intent = new Intent(this, TadayLearnActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(this, MainTableActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(this, MainTableActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(this, MainTableActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // For this reply type a non-A level shows a fixed network error message instead of
                // server text.
                LKToastUtil.showToastShort(this, "网络异常，请稍后重试");
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        super.requestFail(msg);
        dismissLoder();
        // Transport failures also dismiss the loader, so the user can tap login again.
        LKToastUtil.showToastShort(this, "网络异常，请稍后重试");
    }

    /**
     * Copies the member's profile into shared preferences. Nested objects are written only when
     * present. For PHONE the later write wins: when a branch exists, the branch phone replaces the
     * member phone written earlier.
     */
    private void saveData(PartyMemberBean.PartyMemberData memberBean) {
        LKPrefUtils.putString("ADDRESS", memberBean.city);
        LKPrefUtils.putInt("starCount", memberBean.starCount);
        LKPrefUtils.putString("ISPUBLIC_USER", memberBean.isNonPublic);
        // The organisation, committee and region keys are cleared first. Their writes are
        // conditional, so without this clear a previous account's values would survive.
        LKPrefUtils.clearSP("ORG_NODEID", "ORG_TYPE", "ORG_LEVEL", "ORG_DUTIES",
                "CITYRegionID", "CityRegionNAME", "CountyRegionID", "CountyRegionNAME",
                "TOWRegionNAME", "TOWRegionID", "PARTYCOMMITTEE_ID", "PARTYCOMMITTEE_NAME",
                "PARTYCOMMITTEE_WORK_ID", "PARTYCOMMITTEE_WORK_NAME");
        LKPrefUtils.putString("userId", memberBean.id);
        if (memberBean.orgMinistry != null) {
            LKPrefUtils.putString("ORG_NODEID", memberBean.orgMinistry.id);
            LKPrefUtils.putString("ORG_LEVEL", memberBean.orgMinistry.level);
        }
        LKPrefUtils.putString("ORG_TYPE", memberBean.orgType);
        LKPrefUtils.putString("ORG_DUTIES", memberBean.orgDuties);
        LKPrefUtils.putString("payStateForYear", memberBean.payStateForYear);
        LKPrefUtils.putString("DEVELOPMENT", memberBean.development);
        LKPrefUtils.putString("STAGE", memberBean.stage);
        LKPrefUtils.putString("PARTY_DUES", memberBean.partyDues);
        LKPrefUtils.putString("WAGES", memberBean.wages);
        LKPrefUtils.putString("PARTYPOST", memberBean.majorPost);
        LKPrefUtils.putString("NICK", memberBean.name);
        LKPrefUtils.putString("MOTO", memberBean.motto);
        LKPrefUtils.putString("sex", memberBean.sex);
        LKPrefUtils.putString("PHONE", memberBean.phone);
        LKPrefUtils.putString("AVATAR", memberBean.photoPath);
        LKPrefUtils.putString("IS_TRANSFER", memberBean.isTransfer);
        LKPrefUtils.putString("ISJOINGROUPS", memberBean.isJoinGroup);
        LKPrefUtils.putBoolean("ISFRISTLOGIN", true);
        LKPrefUtils.putString("JOIN_BRANCH_DATE", memberBean.showJoinPartyDate);
        if (memberBean.cityRegion != null) {
            LKPrefUtils.putString("CITYRegionID", memberBean.cityRegion.id);
            LKPrefUtils.putString("CityRegionNAME", memberBean.cityRegion.name);
            if (memberBean.partyBranch != null) {
                // Any exception while building push tags is caught and ignored, so it cannot stop
                // the rest of the profile from being saved. When both city and county regions are
                // present, setTAGs runs twice, once with each.
                try {
                    setTAGs(memberBean.partyBranch.id, memberBean.cityRegion.id, "", memberBean.id, topLayerPartyWorkCommitteeId, memberBean.partyBranch.type);
                } catch (Exception e) {

                }
            }
        }
        if (memberBean.countyRegion != null) {
            LKPrefUtils.putString("CountyRegionID", memberBean.countyRegion.id);
            LKPrefUtils.putString("CountyRegionNAME", memberBean.countyRegion.name);
            if (memberBean.partyBranch != null) {
                try {
                    setTAGs(memberBean.partyBranch.id, "", memberBean.countyRegion.id, memberBean.id, topLayerPartyWorkCommitteeId, memberBean.partyBranch.type);
                } catch (Exception e) {

                }
            }
        }
        if (memberBean.townRegion != null) {
            LKPrefUtils.putString("TOWRegionNAME", memberBean.townRegion.name);
            LKPrefUtils.putString("TOWRegionID", memberBean.townRegion.id);
        }
        if (memberBean.partyBranch != null) {
            LKPrefUtils.putString("GROUP_NAME", memberBean.partyBranch.name);
            LKPrefUtils.putString("GROUP_ID", memberBean.partyBranch.groupId);
            LKPrefUtils.putString("PHONE", memberBean.partyBranch.phone);
            LKPrefUtils.putString("branchId", memberBean.partyBranch.id);
            // The committee is taken from the total branch when there is one. Otherwise the
            // branch's own committee is used, and failing that, only the work committee held
            // directly on the branch.
            if (memberBean.partyBranch.partyTotalBranch != null) {
                if (memberBean.partyBranch.partyTotalBranch.partyCommittee != null) {
                    LKPrefUtils.putString("PARTYCOMMITTEE_ID", memberBean.partyBranch.partyTotalBranch.partyCommittee.id);
                    LKPrefUtils.putString("PARTYCOMMITTEE_NAME", memberBean.partyBranch.partyTotalBranch.partyCommittee.name);
                    if (memberBean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit != null) {
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_ID", memberBean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit.id);
                        LKLogUtils.e("党工委的名称===" + memberBean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit.name);
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_NAME", memberBean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit.name);
                    }
                }
            } else {
                if (memberBean.partyBranch.partyCommittee != null) {
                    LKPrefUtils.putString("PARTYCOMMITTEE_ID", memberBean.partyBranch.partyCommittee.id);
                    LKPrefUtils.putString("PARTYCOMMITTEE_NAME", memberBean.partyBranch.partyCommittee.name);
                    if (memberBean.partyBranch.partyCommittee.partyWorkCommit != null) {
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_ID", memberBean.partyBranch.partyCommittee.partyWorkCommit.id);
                        LKLogUtils.e("党工委的名称===" + memberBean.partyBranch.partyCommittee.partyWorkCommit.name);
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_NAME", memberBean.partyBranch.partyCommittee.partyWorkCommit.name);
                    }
                } else if (memberBean.partyBranch.partyWorkCommit != null) {
                    LKPrefUtils.putString("PARTYCOMMITTEE_WORK_ID", memberBean.partyBranch.partyWorkCommit.id);
                    LKLogUtils.e("党工委的名称===" + memberBean.partyBranch.partyWorkCommit.name);
                    LKPrefUtils.putString("PARTYCOMMITTEE_WORK_NAME", memberBean.partyBranch.partyWorkCommit.name);
                }
            }
        }

    }

    /**
     * Builds a set of push tags from the branch id, user id and org type, plus the work committee
     * id when it is non-empty. It adds the county id, or the city id when the county is empty, and
     * then the city id with A appended. Example: city c1 with an empty county gives the tags c1
     * and c1A. The HashSet keeps equal ids only once.
     */
    public void setTAGs(final String branchId, final String city, final String country, final String userId, final String partyWorkCommitiedID,final String orgType) {
        Set<String> tags = new HashSet<>();
        tags.add(branchId);
        tags.add(userId);
        tags.add(orgType);
        if (!TextUtils.isEmpty(partyWorkCommitiedID)) {
            tags.add(partyWorkCommitiedID);
        }
        if (TextUtils.isEmpty(country)) {
            tags.add(city);
        } else {
            tags.add(country);
        }
        tags.add(city + "A");
        Log.e("推送数据", branchId + "=====" + city + "====" + userId);
    }


    @LKEvent({R.id.iv_ys_image, R.id.tv_al_ys, R.id.login})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                String userName = username_edt.getText().toString();
                String password = password_edt.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    LKToastUtil.showToastShort(this, "账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    LKToastUtil.showToastShort(this, "密码不能为空");
                    return;
                }
                // Login proceeds only after the privacy image has been toggled to selected; its
                // selected state serves as the consent flag.
                if (iv_ys_image.isSelected()) {
                    showLoder();
                    toLogin(userName, password);
                } else {
                    LKToastUtil.showToastShort(this, "请认真阅读隐私政策");
                }
                break;
            case R.id.iv_ys_image:
                // Each tap flips the selected state that the login branch checks.
                iv_ys_image.setSelected(!iv_ys_image.isSelected());
                break;
            case R.id.tv_al_ys:
                Intent intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Removes the stored unread counters for the listed message categories from shared
     * preferences.
     */
    private void cleanMsgNum() {
        LKPrefUtils.clearSP(LKOtherFinalList.MSG_NOTICE_NUM, LKOtherFinalList.MY_TASK_MSG_NUM,
                LKOtherFinalList.ORG_THOUGH_MSG_NUM, LKOtherFinalList.VIDEOMAND_MSG_NUM,
                LKOtherFinalList.TXTANDIMG_MSG_NUM, LKOtherFinalList.NOTICE_GG_MSG_NUM,
                LKOtherFinalList.SCHEDULE_MSG_NUM, LKOtherFinalList.PARTY_REGILATION_MSG_NUM,
                LKOtherFinalList.SERIAL_TASK_MSG_NUM, LKOtherFinalList.MSG_NOTICE_NUM,
                LKOtherFinalList.SELF_ASSESSMENT_MSG_NUM,
                LKOtherFinalList.RECOMMEND_NUM,
                LKOtherFinalList.PARTY_LEARN_BXMSG_NUM,
                LKOtherFinalList.PARTY_LEARN_XXMSG_NUM);
    }

    private void toLogin(String userName, String passWord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", userName);
        params.put("password", passWord);
        params.put("version", SystemUtil.checkVersionCode());
        // The reply is parsed into PartyMemberBean and delivered through mHandler to getData, or
        // to requestFail on error.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/login", params, PartyMemberBean.class, false);
        LKLogUtils.e("党工委的名称===https://party.example/pmc/mobile/login");
    }

    private void getDate() {
        //取当前日期。
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Month and day are padded to two digits: month index 2 and day 5 become 3 and 5 and give
        // -03-05 after the year.
        if (month < 10) {
            if (day < 10) {
                todayDate = year + "-0" + month + "-0" + day;
            } else {
                todayDate = year + "-0" + month + "-" + day;
            }
        } else {
            if (day < 10) {
                todayDate = year + "-" + month + "-0" + day;
            } else {
                todayDate = year + "-" + month + "-" + day;
            }
        }
    }

    @SuppressWarnings("unused")
    private void getLearnData(String sessionID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findTodayLearning", params, ToadyLearnObj.class, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LKPrefUtils.putBoolean("ON_LONGPAGE", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监听返回键
                // Back finishes this activity and the activities directly below it in the task
                // that share its affinity, so earlier screens are not shown again; the default
                // back handling still runs afterwards.
                finishAffinity();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode,event);

    }
}
