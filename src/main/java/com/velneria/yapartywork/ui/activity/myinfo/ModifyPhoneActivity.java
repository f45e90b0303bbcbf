/*
 * Collects a new phone number and hands it back to the screen that opened this one as an activity
 * result; the confirm path posts nothing itself. A trimmed, non-empty entry goes into the result
 * intent under PHONE_SUCCESS with result code 422, then the activity finishes. getData and
 * requestFail react to responses delivered through the base activity. A level "D" response sends
 * the user back to login, and a level "E" response shows the server's message.
 */
package com.velneria.yapartywork.ui.activity.myinfo;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ModifyHeaadBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.HideSoftInputUtil;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_modify_phone)
public class ModifyPhoneActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back ;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title ;
    @LKViewInject(R.id.et_modify_phone)
    private EditText et_modify_phone ;
    /**
     * Holds the trimmed text from the last confirm tap.
     */
    private String phone ;

    /**
     * Filled in initData from the "userId" preference, or the empty string when that key is
     * missing.
     */
    private String useriD ;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("修改手机号");
        rl_back.setVisibility(View.VISIBLE);
    }

    @LKEvent({R.id.rl_back, R.id.tv_confirm_modify})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm_modify:
                // Trimming first means input made only of spaces counts as empty and gets the
                // warning toast.
                phone = et_modify_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)) {
                    LKToastUtil.showToastShort(ModifyPhoneActivity.this, "请填写正确的手机号!");
                    return ;
                }
                Intent intent = new Intent(ModifyPhoneActivity.this, ModifyMyInfoActivity.class) ;
                intent.putExtra(LKOtherFinalList.PHONE_SUCCESS, phone) ;
                // The caller must match result code 422 in its onActivityResult and read the
                // number back under LKOtherFinalList.PHONE_SUCCESS.
                setResult(422, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        useriD = LKPrefUtils.getString("userId", "");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Only ModifyHeaadBean responses are handled. Level "A" needs no action, and any level
        // other than "A", "D" or "E" is ignored.
        if(msg.obj instanceof ModifyHeaadBean) {
            ModifyHeaadBean obj = (ModifyHeaadBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                // 成功时无需处理
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(ModifyPhoneActivity.this, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(ModifyPhoneActivity.this, "网络异常");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen loses focus, so it does not stay open over the
        // next screen.
        HideSoftInputUtil.hideKeyboard(et_modify_phone);
    }
}
