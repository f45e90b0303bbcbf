/*
 * Collects a written supervision result and posts it to the server for a record passed in by the
 * caller. initData reads the branch id, type id, record id and a flag from the launching Intent,
 * and initView sets the title and a live character counter. The submit button rejects empty text,
 * shows the loader and sends the text through one of two request methods that differ only in the
 * source tag, chosen by the flag. The reply reaches getData, which on success sets result code 125
 * and closes the screen.
 */
package com.velneria.yapartywork.ui.activity.threeclass;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.HideSoftInputUtil;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_supervision_result)
public class SuperVisionResultActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)//返回按钮
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)//标题
    private TextView tv_title;
    /**
     * Character counter, updated by the text watcher set up in initView.
     */
    @LKViewInject(R.id.tv_text_num)
    private TextView tv_text_num;
    @LKViewInject(R.id.et_content)//输入框
    private EditText et_content;
    //组织号
    private String partyBranchId;
    private String typeId;
    private String listID;
    /**
     * Read from the IS_ACTIVITIS extra, false when it is missing; it decides which source tag the
     * submission carries.
     */
    private boolean isActivitis;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("督查结果");
        rl_back.setVisibility(View.VISIBLE);
        //字数改变
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    // Shows the typed length and 140 minus it; for example, 25 characters display
                    // as 25/115.
                    tv_text_num.setText(charSequence.length() + "/" + (140 - charSequence.length()));
                } else {
                    // An empty field resets the counter to 0/140.
                    tv_text_num.setText("0/140");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof BaseBean) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.level.equals("A")) {
                // Success gives the caller result code 125, closes the screen, then shows a
                // confirmation toast.
                setResult(125);
                finish();
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (bean.level.equals("D")) {
                // Level D sends the user back to login; level E shows the server's message.
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent({R.id.rl_back, R.id.tv_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_submit://提交
                String content = et_content.getText().toString();
                // Empty text is rejected locally, so no request is sent and the loader is not
                // shown.
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(this, "请输入内容!");
                } else {
                    showLoder();
                    // When the flag is true the record is sent with source THREELESSONS, otherwise
                    // with BRANCHACTIVITE; both go to the same endpoint with the same other
                    // parameters.
                    if (isActivitis) {
                        submitData(listID, partyBranchId, typeId, content);
                    } else {
                        submitActivitisData(listID, partyBranchId, typeId, content);
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The ids are taken as given; a missing extra leaves the field null, and it is put into
        // the request map as null.
        partyBranchId = getIntent().getStringExtra("TMC_BRANCH_ID");
        typeId = getIntent().getStringExtra("TMC_TYP_ID");
        listID = getIntent().getStringExtra("TMC_DETIAL_ID");
        LKLogUtils.e("支部活动===" + listID);
        isActivitis = getIntent().getBooleanExtra("IS_ACTIVITIS", false);
    }

    /**
     * 提交三会一课督查结果
     */
    private void submitData(String inspectionId, String branchId, String typeId, String result) {
        // Session id comes from preferences and is empty when none is stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("SESSIONID", sessionId);
        paramsMap.put("inspeBranchId", branchId);
        paramsMap.put("typeId", typeId);
        paramsMap.put("inspectionId", inspectionId);
        paramsMap.put("result", result);
        paramsMap.put("source", "THREELESSONS");
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/submitSuperviseInfo",
                paramsMap, BaseBean.class, false);
    }

    /**
     * 提交支部活动督查结果
     */
    private void submitActivitisData(String inspectionId, String branchId, String typeId, String result) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("SESSIONID", sessionId);
        paramsMap.put("inspeBranchId", branchId);
        paramsMap.put("typeId", typeId);
        paramsMap.put("inspectionId", inspectionId);
        paramsMap.put("result", result);
        paramsMap.put("source", "BRANCHACTIVITE");
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/submitSuperviseInfo",
                paramsMap, BaseBean.class, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the input so it does not stay up when the screen loses
        // focus.
        HideSoftInputUtil.hideKeyboard(et_content);
    }
}
