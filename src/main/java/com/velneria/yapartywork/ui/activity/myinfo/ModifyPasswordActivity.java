/*
 * Changes the login password: the confirm tap checks the three fields and sends the account, the
 * old and the new password with the stored session, and getData reports the reply. The account is
 * the value stored under "PHONE", read once in initData, so the confirm tap relies on initData
 * having run.
 */
package com.velneria.yapartywork.ui.activity.myinfo;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ModifyHeaadBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.et_set_password)
    private EditText et_set_password;
    @LKViewInject(R.id.et_new_password)
    private EditText et_new_password;
    @LKViewInject(R.id.et_confirm_password)
    private EditText et_confirm_password;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private String account;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("修改密码");
    }

    @Override
    protected void initData() {
        account = LKPrefUtils.getString("PHONE", "");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader started by the confirm tap is dismissed for every reply before the level is
        // read. "A" also finishes the screen, "D" calls exitToLogin and "E" shows the server's
        // msgContent.
        dismissLoder();
        if (msg.obj instanceof ModifyHeaadBean) {
            ModifyHeaadBean modifyHeaadBean = (ModifyHeaadBean) msg.obj;
            String level = modifyHeaadBean.level;
            if (level.equals("A")) {
                LKToastUtil.showToastShort(this, "修改成功!");
                finish();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + modifyHeaadBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Network failures dismiss the loader too, and the typed passwords stay in place for a
        // retry.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_confirm_modify})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm_modify:
                // All three values are trimmed, so leading or trailing spaces are neither checked
                // nor sent, and "  " counts as empty.
                String oldP = et_set_password.getText().toString().trim();
                String newP = et_new_password.getText().toString().trim();
                String confirmP = et_confirm_password.getText().toString().trim();
                if(TextUtils.isEmpty(oldP)){
                    Toast.makeText(ModifyPasswordActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if(TextUtils.isEmpty(newP)){
                    Toast.makeText(ModifyPasswordActivity.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if(TextUtils.isEmpty(confirmP)){
                    Toast.makeText(ModifyPasswordActivity.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if(!newP.equals(confirmP)){
                    Toast.makeText(ModifyPasswordActivity.this,"两次密码不一致",Toast.LENGTH_SHORT).show();
                    et_confirm_password.setText("");
                    return;
                }
                // Reached only after all four checks pass; the loader stays up until getData or
                // requestFail runs.
                showLoder();
                upPhoneData(account,oldP,newP);
                break;
        }
    }

    /**
     * Posts SESSIONID, account, oldPassword and newPassword; parsing the reply as ModifyHeaadBean
     * is what lets getData recognise it.
     */
    private void upPhoneData(String account,String oldP,String newP) {
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> args = new HashMap<>();
        args.put("SESSIONID", session);
        args.put("account", account);
        args.put("oldPassword", oldP);
        args.put("newPassword", newP);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/updatePassword", args, ModifyHeaadBean.class, false);
    }
}
