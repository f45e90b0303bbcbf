/*
 * Chooses its mode in initData from whether the launching intent carries a parcelable BRANCH_INFO
 * member. With a member, it hides every account action plus the sex and motto rows and fills name,
 * phone and avatar from that member. Without one, it reads the cached profile from the preference
 * keys sex, NICK, AVATAR, MOTO and PHONE. In both modes the avatar URL is HttpUtils.RESOURCE_URL
 * followed by the stored path, with the default head image as placeholder. Clicks route to back,
 * edit profile, change password and logout.
 */
package com.velneria.yapartywork.ui.activity.myinfo;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BranchMemberBean;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.base.AnotherPlaceLoginManager;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * Shows the profile cached in preferences and links to editing it, changing the password and
 * logging out; handed a branch member (BRANCH_INFO), shows that member without those links.
 */
@LKContentView(R.layout.activity_myinfo)
public class MyInfoActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_my_name)
    private TextView tv_my_name;
    @LKViewInject(R.id.tv_my_sex)
    private TextView tv_my_sex;
    @LKViewInject(R.id.tv_my_phone)
    private TextView tv_my_phone;
    @LKViewInject(R.id.tv_my_moto)
    private TextView tv_my_moto;
    @LKViewInject(R.id.iv_party_head)
    private LKCircleImageView iv_party_head;

    @Override
    protected void initView() {
        super.initView();
        // The right button shows an edit icon, and a tap on its container rl_right_btn opens
        // ModifyMyInfoActivity.
        iv_rignt.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_edit));
        tv_title.setText("我的信息");
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the base behaviour, and the profile fields themselves are filled
        // only in initData.
        super.onResume();
    }

    @LKEvent({R.id.rl_right_btn, R.id.rl_back, R.id.tv_exit_login, R.id.tv_change_pasw})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                startActivity(new Intent(this, ModifyMyInfoActivity.class));
                break;
            case R.id.tv_change_pasw:
                startActivity(new Intent(MyInfoActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_exit_login:
                // Logout is handed entirely to AnotherPlaceLoginManager, and this screen does not
                // call finish here.
                AnotherPlaceLoginManager.getInstance().loginOut(false);
                break;
        }
    }

    @Override
    protected void initData() {
        // A null result, meaning the extra is absent, selects the cached-profile mode further
        // down.
        BranchMemberBean.BranchMemberDataBean member = getIntent().getParcelableExtra(FinalList.BRANCH_INFO);
        if (member != null) {
            tv_title.setText("党员信息");
            // The edit, password and logout actions belong to the logged-in account, so they are
            // hidden when another member is shown.
            findViewById(R.id.rl_right_btn).setVisibility(View.GONE);
            findViewById(R.id.tv_change_pasw).setVisibility(View.GONE);
            findViewById(R.id.tv_exit_login).setVisibility(View.GONE);
            tv_my_sex.setVisibility(View.GONE);
            tv_my_moto.setVisibility(View.GONE);
            LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + member.photoPath,
                    LKImageOptions.getOptions(R.mipmap.the_default_head));
            tv_my_name.setText(member.name);
            tv_my_phone.setText(member.phone);
            // Returning here keeps the preference values below from overwriting the member's data.
            return;
        }
        // Each read defaults to the empty string, so the equals call below never runs on null.
        String sex = LKPrefUtils.getString("sex", "");
        String nick = LKPrefUtils.getString("NICK", "");
        String avatar = LKPrefUtils.getString("AVATAR", "");
        LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + avatar,
                LKImageOptions.getOptions(R.mipmap.the_default_head));
        String moto = LKPrefUtils.getString("MOTO", "");
        String phone = LKPrefUtils.getString("PHONE", "");
        LKLogUtils.e("电话号==" + phone);
        // Prefixing "" makes the label text a String even though the value is already one.
        tv_my_phone.setText("" + phone);
        tv_my_moto.setText(moto);
        tv_my_name.setText(nick);
        // Only the exact value "m" shows male, and anything else, including a missing preference,
        // shows 女. For example, an empty sex value displays female.
        if (sex.equals("m")) {
            tv_my_sex.setText("男");
        } else {
            tv_my_sex.setText("女");
        }
    }
}
