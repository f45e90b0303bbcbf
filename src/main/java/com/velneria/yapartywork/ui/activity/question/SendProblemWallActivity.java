/*
 * Form screen that checks the title and content, then posts them to SUBMIT_PROBLEM_WALL with the
 * session id and the tags of the checked source and category buttons. The reply comes back through
 * the base class's message callbacks. showLoder on submit is paired with dismissLoder in both
 * getData and requestFail, so the loader closes whether the request succeeds or fails. The reply's
 * level decides the outcome: A shows a toast and closes the screen, D sends the user back to
 * login, and E shows the server's message.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 发布问题：标题、内容、问题来源与问题类别（选项的tag即提交的代码）
 */
@LKContentView(R.layout.activity_send_problem_wall)
public class SendProblemWallActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.et_problem_title)
    private EditText et_problem_title;
    @LKViewInject(R.id.et_problem_content)
    private EditText et_problem_content;
    @LKViewInject(R.id.rg_source)
    private RadioGroup rg_source;
    @LKViewInject(R.id.rg_classify)
    private RadioGroup rg_classify;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布问题");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed before the type check, so any reply ends the wait, even one
        // whose object is not a SubmitSuccessObj.
        dismissLoder();
        if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            // A level other than A, D or E leaves the screen open with no message to the user.
            if (obj.level.equals("A")) {
                LKToastUtil.showToastShort(this, "提交成功!");
                finish();
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                // Appending "" turns a null msgContent into the text "null" rather than passing
                // null to the toast.
                LKToastUtil.showToastShort(this, obj.msgContent + "");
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
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                String title = et_problem_title.getText().toString();
                String content = et_problem_content.getText().toString();
                // TextUtils.isEmpty rejects only empty text; nothing is trimmed, so a title made
                // only of spaces passes.
                if (TextUtils.isEmpty(title)) {
                    LKToastUtil.showToastShort(this, "请输入问题标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(this, "请输入问题内容");
                    return;
                }
                showLoder();
                HashMap<String, Object> params = new HashMap<>();
                params.put("SESSIONID", LKPrefUtils.getString("SESSIONID", ""));
                params.put("title", title);
                params.put("content", content);
                // Each option's tag is the code that is sent. Both groups need a checked button:
                // with none checked, getCheckedRadioButtonId returns -1 and no view is found for
                // it.
                params.put("source", findViewById(rg_source.getCheckedRadioButtonId()).getTag());
                params.put("classify", findViewById(rg_classify.getCheckedRadioButtonId()).getTag());
                // The reply is parsed as SubmitSuccessObj and arrives through mHandler at getData,
                // or at requestFail when the request fails.
                LKPostRequest.getData(mHandler, HttpUtils.SUBMIT_PROBLEM_WALL, params, SubmitSuccessObj.class, false);
                break;
        }
    }
}
