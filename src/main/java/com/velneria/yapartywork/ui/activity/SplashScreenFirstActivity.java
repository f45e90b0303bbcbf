/*
 * Decides on each launch whether to ask for privacy consent, based on a boolean flag in the
 * "PlayerPrefs" preferences. If the flag is already true, onCreate forwards to SScreenActivity and
 * closes. Otherwise it shows the agreement dialog. Its agree button saves the flag and forwards,
 * and its refuse button closes the activity. SetPrivacyAccept and GetPrivacyAccept must use the
 * same file name and key, or consent given once will be asked for again.
 */
package com.velneria.yapartywork.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.utils.StatusBarColorUtil;
import com.velneria.yapartywork.view.ShowAgreementDialog;

public class SplashScreenFirstActivity extends Activity
{
    // 首次进入软件客户需要点击同意
    private ShowAgreementDialog showAgreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_first);

        StatusBarColorUtil.changeStatusBarByImageHome(this,false);
        // 如果不是第一次打开软件则直接进入自己的第一个页面
        if (GetPrivacyAccept())
        {
            // The next activity is started before this one finishes, so the app never has an empty
            // task in between.
            EnterSplashActivity();
            boolean destroySplash = getIntent().getBooleanExtra("destroySplash", true);

            if (destroySplash)
            {
                finish();
            }
            finish();
        }
        // 首次进入软件需要弹出来对话框，点击同意后进入自己的第一个界面
        else
        {
            // 启动弹窗
            showPrivacyAgreeDialog();
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private void showPrivacyAgreeDialog()
    {
         showAgreementDialog = new ShowAgreementDialog(this);
         showAgreementDialog.dismiss();
        //显示dialog
        showAgreementDialog.show();
        showAgreementDialog.setOnBtnClickListener((type) ->
        {
            // 拒绝按钮
            if (type == ShowAgreementDialog.NOT_ARGEE_BTN_CLICK)
            {
                showAgreementDialog.dismiss();
                // 退出APP
                finish();
            }
            // 同意按钮
            else if (type == ShowAgreementDialog.ARGEE_BTN_CLICK)
            {
                showAgreementDialog.dismiss();
                // 记录用户点击了同意
                SetPrivacyAccept(true);
                // 进入真正的首页
                EnterSplashActivity();
            }
        });
    }

    /**
     * 进入splashActivity;
     */
    private void EnterSplashActivity()
    {
        Intent intent = new Intent();
        intent.setClassName(this, "com.velneria.yapartywork.ui.activity.SScreenActivity");
        intent.putExtra("splashScreeActivity", 1);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair removes every activity in
        // the current task, this one included, so Back from the next screen cannot return to the
        // consent screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 记录用户是否同意协议
     */
    private void SetPrivacyAccept(boolean is_accept)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("PrivacyAccepted", is_accept);
        // apply commits to disk asynchronously but updates the in-memory preferences at once, so a
        // later GetPrivacyAccept in the same process already reads true.
        editor.apply();
    }

    /**
     * 获取是否同意协议
     */
    private boolean GetPrivacyAccept()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", Activity.MODE_PRIVATE);
        // Defaults to false, so a first launch or cleared app data always leads to the dialog.
        return sharedPreferences.getBoolean("PrivacyAccepted", false);
    }
}
