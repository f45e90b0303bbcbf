/*
 * Edits the user's motto: the confirm tap trims the text field, refuses blank input with a toast,
 * saves the text in preferences under "MOTO" and hands it back to the launching screen as a 423
 * result before finishing. No request is sent from this screen; getData and requestFail only
 * dismiss the loader and report a reply if one arrives through the base activity.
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

@LKContentView(R.layout.activity_modify_moto)
public class ModifyMotoActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.et_change_motto)
    private EditText et_change_motto;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private String motto;
    private String useriD;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("修改格言");
        rl_back.setVisibility(View.VISIBLE);
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_confirm_modify})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm_modify:
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and is
                // rejected by the check below.
                motto = et_change_motto.getText().toString().trim();
                if (TextUtils.isEmpty(motto)) {
                    LKToastUtil.showToastShort(this, "格言不能为空!");
                    return;
                }
                // Result code 423 equals the request code ModifyMyInfoActivity launches this
                // screen with, and that activity checks resultCode == 423 before reading the
                // MOTTO_SUCCESS extra. The Intent only carries the extra; setResult returns it to
                // whichever activity started this one for a result.
                LKPrefUtils.putString("MOTO",motto);
                Intent intent = new Intent(this,ModifyMyInfoActivity.class);
                intent.putExtra(LKOtherFinalList.MOTTO_SUCCESS,motto);
                setResult(423,intent);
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
        // Only ModifyHeaadBean replies are handled: level "A" shows the success toast, "D" calls
        // exitToLogin and "E" shows the server's msgContent; other levels do nothing beyond the
        // dismissed loader.
        if (msg.obj instanceof ModifyHeaadBean) {
            ModifyHeaadBean modifyHeaadBean = (ModifyHeaadBean) msg.obj;
            String level = modifyHeaadBean.level;
            if (level.equals("A")) {
                LKToastUtil.showToastShort(this, "修改成功!");
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + modifyHeaadBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard on leaving, for example after finish(), so it does not stay open over
        // the previous screen.
        HideSoftInputUtil.hideKeyboard(et_change_motto);
    }
}
