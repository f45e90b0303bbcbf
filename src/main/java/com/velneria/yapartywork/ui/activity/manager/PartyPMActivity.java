/*
 * Shows one party member's record as read-only labelled fields, filled from one of three sources.
 * initData picks the source: a non-empty PM_ORG_TYPE extra means a PMCheackPartyMember list entry,
 * which setPMData renders. Otherwise a PartyMemberInfoBean extra is rendered by setData. Without
 * either, the member is fetched for the stored session, and getData hands the reply's
 * curPartyMember to setReguestData. All three fill methods write the same injected TextViews with
 * largely matching code-to-label chains, so a new code or field has to be added in each of them.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.PMCheackPartyMember;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.bean.PartyMemberInfoObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * PM党员信息
 */
@LKContentView(R.layout.activity_party_membership)
public class PartyPMActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;  //返回键

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;   //标题

    @LKViewInject(R.id.iv_party_head)
    private LKCircleImageView iv_party_head;  //头像

    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;  //姓名

    @LKViewInject(R.id.tv_party_birthday)
    private TextView tv_party_birthday;   //出生日期

    @LKViewInject(R.id.tv_party_age)
    private TextView tv_party_age;   //年龄

    @LKViewInject(R.id.tv_party_star_count)
    private TextView tv_party_star_count;   //评星数量

    @LKViewInject(R.id.tv_party_sex)
    private TextView tv_party_sex;  //性别

    @LKViewInject(R.id.tv_party_nation)
    private TextView tv_party_nation;   //民族

    @LKViewInject(R.id.tv_party_id_card)
    private TextView tv_party_id_card;  //身份证号码

    @LKViewInject(R.id.tv_party_education)
    private TextView tv_party_education;   //文化程度

    @LKViewInject(R.id.tv_party_work_unit)
    private TextView tv_party_work_unit;   //所在工作单位

    /**
     * Written first from the bean's identity field, then overwritten in every fill method when the
     * occupation code matches one of the known codes.
     */
    @LKViewInject(R.id.tv_party_identity)
    private TextView tv_party_identity;    //身份

    @LKViewInject(R.id.tv_party_takein_date)
    private TextView tv_party_takein_date;   //加入时间

    @LKViewInject(R.id.tv_party_develope)
    private TextView tv_party_develope;  //发展阶段

    /**
     * On the list path initData sets this from the PM_ORG_TYPE extra, and setPMData may then
     * overwrite it from the bean's own orgType.
     */
    @LKViewInject(R.id.tv_party_org_type)
    private TextView tv_party_org_type;   //所属组织类型

    /**
     * Shows the PM_BRANCH_NAME extra on the list path, and the party branch name on the other two
     * paths when partyBranch is non-null.
     */
    @LKViewInject(R.id.tv_party_org_relationship)
    private TextView tv_party_org_relationship;  //组织关系所在地

    @LKViewInject(R.id.tv_party_post)
    private TextView tv_party_post;  //主要任职

    @LKViewInject(R.id.tv_party_phone)
    private TextView tv_party_phone;  //电话号码

    @LKViewInject(R.id.tv_party_address)
    private TextView tv_party_address;   //家庭地址

    @LKViewInject(R.id.tv_party_isfloat)
    private TextView tv_party_isfloat;  //是否流动党员

    @LKViewInject(R.id.tv_party_ishonor)
    private TextView tv_party_ishonor;  //是否受到表彰

    @LKViewInject(R.id.tv_party_ispunish)
    private TextView tv_party_ispunish;   //是否受到党内纪律处分

    @LKViewInject(R.id.tv_party_issecretary)
    private TextView tv_party_issecretary;   //是否是书记

    @LKViewInject(R.id.tv_party_ispoor)
    private TextView tv_party_ispoor;  //是否是贫困户

    @LKViewInject(R.id.tv_party_dues)
    private TextView tv_party_dues;  //党费

    @LKViewInject(R.id.gv_prove)
    private NoScrollGridView gv_prove;   //证书展示


    @Override
    protected void initView() {
        // Called first so the base class's setup runs before this screen's header is changed.
        super.initView();
        // The back row's click is wired through the LKEvent handler below, which finishes the
        // activity.
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("党籍管理");

    }

    @Override
    protected void initData() {
        // The org type and branch name arrive as separate string extras, and only the list path
        // sends them.
        String orgType = getIntent().getStringExtra("PM_ORG_TYPE");
        String data = getIntent().getStringExtra("PM_BRANCH_NAME");
        // A non-empty org type selects the list path; null or empty falls through to the
        // single-member paths.
        if (!TextUtils.isEmpty(orgType)) {
            // Here the PATY_MEMBER_INFO extra is read as a list entry and must be non-null,
            // because setPMData dereferences it at once.
            PMCheackPartyMember.PartyMemberDataListBean bean = getIntent().getParcelableExtra("PATY_MEMBER_INFO");
            // An unknown code leaves the view unchanged. setPMData runs its own mapping from the
            // bean afterwards, so the bean's orgType wins when it is one of the eight codes, and
            // this label stays only when it is not.
            if ("COUNTRYSIDE".equals(orgType)) {
                tv_party_org_type.setText("农村党组织");
            } else if ("OFFICE".equals(orgType)) {
                tv_party_org_type.setText("机关党组织");
            } else if ("COMMUNITY".equals(orgType)) {
                tv_party_org_type.setText("社区党组织");
            } else if ("ENTERPRISES".equals(orgType)) {
                tv_party_org_type.setText("企事业党组织");
            } else if ("SCHOOL".equals(orgType)) {
                tv_party_org_type.setText("学校党组织");
            } else if ("SOCIETY".equals(orgType)) {
                tv_party_org_type.setText("新社会组织党组织");
            } else if ("NONPUBLICOWNERSHIP".equals(orgType)) {
                tv_party_org_type.setText("非公有制企业党组织");
            } else if ("OTHER".equals(orgType)) {
                tv_party_org_type.setText("其它类型党组织");
            }
            // The branch name comes from the extra, not from the bean.
            tv_party_org_relationship.setText(data);
            setPMData(bean);
        } else {
            PartyMemberInfoBean userInfoBean;
            // The same key is read as a different bean type on this path.
            userInfoBean = getIntent().getParcelableExtra("PATY_MEMBER_INFO");
            if (userInfoBean != null) {
                setData(userInfoBean);
            } else {
                // The loader is shown before the request so that getData or requestFail can
                // dismiss it when the reply arrives.
                showLoder();
                getMemberData();
            }
        }

    }

    @Override
    protected void requestFail(Message msg) {
        // Hides the loader started in initData and shows a generic network-error toast; nothing is
        // retried.
        dismissLoder();
        LKToastUtil.showToastShort(PartyPMActivity.this, "网络异常");
    }


    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed before the type check, so it is hidden for any message that
        // arrives, including replies of other types.
        dismissLoder();

        if (msg.obj instanceof PartyMemberInfoObj) {
            PartyMemberInfoObj partyMemberInfoObj = (PartyMemberInfoObj) msg.obj;
            String level = partyMemberInfoObj.level;
            String msgContent = partyMemberInfoObj.msgContent;
            // level is the receiver of equals, so every reply must carry one. "A" renders the
            // member only when curPartyMember is present, "D" shows the message and then calls
            // exitToLogin, and any other level only shows msgContent.
            if (level.equals("A")) {
                if (partyMemberInfoObj.curPartyMember != null) {
                    setReguestData(partyMemberInfoObj.curPartyMember);
                }

            } else if (level.equals("D")) {
                LKToastUtil.showToastShort(this, msgContent);
                PartyApplaction.getInstance().exitToLogin();
            } else {
                LKToastUtil.showToastShort(PartyPMActivity.this, msgContent);
            }

        }
    }

    private void getMemberData() {
        // The session id is read with an empty default, so the request is still sent when no
        // session is stored, with an empty SESSIONID.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        // The reply is parsed into PartyMemberInfoObj and posted to mHandler, which ends in this
        // class's getData or requestFail overrides.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findPartyMember", params, PartyMemberInfoObj.class, false);

    }

    /**
     * Only the back row is registered, so the switch has a single case.
     */
    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

        }
    }

    /**
     * Fills every field from a member-list entry. nation, sex, displayBirthday, occupation, stage
     * and the five Y/N flags are the receivers of method calls, so the bean must carry them
     * non-null. education and orgType are compared with the constant on the left and so accept
     * null.
     */
    private void setPMData(PMCheackPartyMember.PartyMemberDataListBean userInfoBean) {
        // Nation codes other than HAN and MINORITY leave the view as it was.
        if (userInfoBean.nation.equals("HAN")) {
            tv_party_nation.setText("汉族");
        } else if (userInfoBean.nation.equals("MINORITY")) {
            tv_party_nation.setText("少数民族");
        }

        tv_party_name.setText(userInfoBean.name);
        // Any sex code other than exactly m is shown as female.
        if (userInfoBean.sex.equals("m")) {
            tv_party_sex.setText("男");
        } else {
            tv_party_sex.setText("女");
        }
        tv_party_birthday.setText(userInfoBean.displayBirthday);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Age is the current calendar year minus the text before the first dash of
        // displayBirthday, so month and day are not used. The year part must parse as an integer,
        // or parseInt throws.
        int ages = year - Integer.parseInt(userInfoBean.displayBirthday.split("-")[0]);
        tv_party_age.setText(ages + "");
        // Unknown or null education codes leave the view unchanged.
        if ("BJ".equals(userInfoBean.education)) {
            tv_party_education.setText("初中及以下");
        } else if ("H".equals(userInfoBean.education)) {
            tv_party_education.setText("高中");
        } else if ("M".equals(userInfoBean.education)) {
            tv_party_education.setText("大专");
        } else if ("JC".equals(userInfoBean.education)) {
            tv_party_education.setText("本科");
        } else if ("YJS".equals(userInfoBean.education)) {
            tv_party_education.setText("研究生及以上");
        }
        tv_party_identity.setText(userInfoBean.identity);
        tv_party_work_unit.setText(userInfoBean.workUnit);
        // Dues are shown only for a non-empty string. The value is parsed as a double and rounded
        // half-up to two places: "3.14159" gives 3.14, and "25.6" gives 25.6, because a double
        // prints without trailing zeros. A non-numeric string makes Double.valueOf throw.
        if (!TextUtils.isEmpty(userInfoBean.partyDues)) {
            double rate = Double.valueOf(userInfoBean.partyDues);
            double formatRate = new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_party_dues.setText(formatRate + "");
        }
        // The star count is turned into text by concatenation.
        tv_party_star_count.setText(userInfoBean.starCount + "");
        // The address joins province, 省, city, 市, district and street address with no separators.
        tv_party_address.setText(userInfoBean.province + "省" + userInfoBean.city + "市" + userInfoBean.dist + userInfoBean.address);
        // The photo URL is RESOURCE_URL plus the relative photoPath, and the_default_head is
        // passed to LKImageOptions.getOptions.
        LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + userInfoBean.photoPath,
                LKImageOptions.getOptions(R.mipmap.the_default_head));
        // This runs after initData's own org-type mapping, so a known orgType here replaces the
        // label set from the extra.
        if ("COUNTRYSIDE".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("农村党组织");
        } else if ("OFFICE".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("机关党组织");
        } else if ("COMMUNITY".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("社区党组织");
        } else if ("ENTERPRISES".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("企事业党组织");
        } else if ("SCHOOL".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("学校党组织");
        } else if ("SOCIETY".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("新社会组织党组织");
        } else if ("NONPUBLICOWNERSHIP".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("非公有制企业党组织");
        } else if ("OTHER".equals(userInfoBean.orgType)) {
            tv_party_org_type.setText("其它类型党组织");
        }

        // Runs after identity was written above, so a known occupation replaces it. Matching is
        // case-sensitive: "other" must be lowercase, the rest uppercase, and STUDENT is shown as
        // the code itself.
        if (userInfoBean.occupation.equals("WORKER")) {
            tv_party_identity.setText("工人");
        } else if (userInfoBean.occupation.equals("HUSBANDRY")) {
            tv_party_identity.setText("农牧渔民");
        } else if (userInfoBean.occupation.equals("SKILL")) {
            tv_party_identity.setText("企业技术");
        } else if (userInfoBean.occupation.equals("INSTIT")) {
            tv_party_identity.setText("事业单位");
        } else if (userInfoBean.occupation.equals("PARTYOFFICES")) {
            tv_party_identity.setText("党政机关");
        } else if (userInfoBean.occupation.equals("STUDENT")) {
            tv_party_identity.setText("STUDENT");
        } else if (userInfoBean.occupation.equals("RETIRE")) {
            tv_party_identity.setText("退休");
        } else if (userInfoBean.occupation.equals("other")) {
            tv_party_identity.setText("其他");
        }
        tv_party_post.setText(userInfoBean.majorPost);
        tv_party_takein_date.setText(userInfoBean.showJoinPartyDate);
        tv_party_id_card.setText(userInfoBean.idcard);
        tv_party_phone.setText(userInfoBean.phone);
        // Stage codes not listed leave the development-stage view unchanged.
        if (userInfoBean.stage.equals("regular")) {
            tv_party_develope.setText("正式党员");
        } else if (userInfoBean.stage.equals("activist")) {
            tv_party_develope.setText("积极分子");
        } else if (userInfoBean.stage.equals("object")) {
            tv_party_develope.setText("发展对象");
        } else if (userInfoBean.stage.equals("prepare")) {
            tv_party_develope.setText("预备党员");
        } else if (userInfoBean.stage.equals("formal")) {
            tv_party_develope.setText("入党申请人");
        }
        // Each of the five flags shows 是 only for exactly Y; any other value, lowercase y
        // included, shows 否.
        if (userInfoBean.isFlow.equals("Y")) {
            tv_party_isfloat.setText("是");
        } else {
            tv_party_isfloat.setText("否");
        }
        if (userInfoBean.isPraise.equals("Y")) {
            tv_party_ishonor.setText("是");
        } else {
            tv_party_ishonor.setText("否");
        }
        if (userInfoBean.isPunish.equals("Y")) {
            tv_party_ispunish.setText("是");
        } else {
            tv_party_ispunish.setText("否");
        }
        if (userInfoBean.isShuji.equals("Y")) {
            tv_party_issecretary.setText("是");
        } else {
            tv_party_issecretary.setText("否");
        }
        if (userInfoBean.isPoor.equals("Y")) {
            tv_party_ispoor.setText("是");
        } else {
            tv_party_ispoor.setText("否");
        }
    }

    /**
     * Fills the views from the server reply. It differs from the other two fill methods in four
     * ways: it reads the org relationship and org type from partyBranch, skips both when
     * partyBranch is null, binds the photo under a fixed server prefix without the default-head
     * options, and labels ENTERPRISES as 国家企事业党组织.
     */
    private void setReguestData(PartyMemberInfoObj.PartyMemberObj userInfoBean) {
        //设置姓名、民族
        tv_party_name.setText(userInfoBean.name);
        // Same nation, sex and preconditions as setPMData; nation, sex, displayBirthday,
        // occupation, stage and the five flags must be non-null.
        if (userInfoBean.nation.equals("HAN")) {
            tv_party_nation.setText("汉族");
        } else if (userInfoBean.nation.equals("MINORITY")) {
            tv_party_nation.setText("少数民族");
        }
        if (userInfoBean.sex.equals("m")) {
            tv_party_sex.setText("男");
        } else {
            tv_party_sex.setText("女");
        }

        tv_party_birthday.setText(userInfoBean.displayBirthday);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Same year-only age calculation as setPMData.
        int ages = year - Integer.parseInt(userInfoBean.displayBirthday.split("-")[0]);
        tv_party_age.setText(ages + "");
        if ("BJ".equals(userInfoBean.education)) {
            tv_party_education.setText("初中及以下");
        } else if ("H".equals(userInfoBean.education)) {
            tv_party_education.setText("高中");
        } else if ("M".equals(userInfoBean.education)) {
            tv_party_education.setText("大专");
        } else if ("JC".equals(userInfoBean.education)) {
            tv_party_education.setText("本科");
        } else if ("YJS".equals(userInfoBean.education)) {
            tv_party_education.setText("研究生及以上");
        }

        // This identity text is kept only when the occupation code below matches none of the known
        // codes.
        tv_party_identity.setText(userInfoBean.identity);
        tv_party_work_unit.setText(userInfoBean.workUnit);
        // Same half-up two-place rounding of the dues string as setPMData.
        if (!TextUtils.isEmpty(userInfoBean.partyDues)) {
            double rate = Double.valueOf(userInfoBean.partyDues);
            double formatRate = new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_party_dues.setText(formatRate + "");
        }
        tv_party_star_count.setText(userInfoBean.starCount + "");
        tv_party_address.setText(userInfoBean.province + "省" + userInfoBean.city + "市" + userInfoBean.dist + userInfoBean.address);

        // Without a branch, the org relationship view keeps its layout text.
        if (userInfoBean.partyBranch != null) {
            tv_party_org_relationship.setText(userInfoBean.partyBranch.name);
        }
        LK.image().bind(iv_party_head, "http://party-server.example/pmc" + userInfoBean.photoPath);

        if (userInfoBean.partyBranch != null) {
            // partyBranch.type is compared with the constant on the left, so a null type leaves
            // the view unchanged.
            if ("COUNTRYSIDE".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("农村党组织");
            } else if ("OFFICE".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("机关党组织");
            } else if ("COMMUNITY".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("社区党组织");
            } else if ("ENTERPRISES".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("国家企事业党组织");
            } else if ("SCHOOL".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("学校党组织");
            } else if ("SOCIETY".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("新社会组织党组织");
            } else if ("NONPUBLICOWNERSHIP".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("非公有制企业党组织");
            } else if ("OTHER".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("其它类型党组织");
            }
        }

        // Stage is mapped before occupation here; the order does not matter because the two write
        // different views.
        if (userInfoBean.stage.equals("regular")) {
            tv_party_develope.setText("正式党员");
        } else if (userInfoBean.stage.equals("activist")) {
            tv_party_develope.setText("积极分子");
        } else if (userInfoBean.stage.equals("object")) {
            tv_party_develope.setText("发展对象");
        } else if (userInfoBean.stage.equals("prepare")) {
            tv_party_develope.setText("预备党员");
        } else if (userInfoBean.stage.equals("formal")) {
            tv_party_develope.setText("入党申请人");
        }
        // Replaces the identity text set above when the occupation code is known; "other" again
        // matches only in lowercase.
        if (userInfoBean.occupation.equals("WORKER")) {
            tv_party_identity.setText("工人");
        } else if (userInfoBean.occupation.equals("HUSBANDRY")) {
            tv_party_identity.setText("农牧渔民");
        } else if (userInfoBean.occupation.equals("SKILL")) {
            tv_party_identity.setText("企业技术");
        } else if (userInfoBean.occupation.equals("INSTIT")) {
            tv_party_identity.setText("事业单位");
        } else if (userInfoBean.occupation.equals("PARTYOFFICES")) {
            tv_party_identity.setText("党政机关");
        } else if (userInfoBean.occupation.equals("STUDENT")) {
            tv_party_identity.setText("STUDENT");
        } else if (userInfoBean.occupation.equals("RETIRE")) {
            tv_party_identity.setText("退休");
        } else if (userInfoBean.occupation.equals("other")) {
            tv_party_identity.setText("其他");
        }
        tv_party_post.setText(userInfoBean.majorPost);
        tv_party_takein_date.setText(userInfoBean.showJoinPartyDate);
        tv_party_id_card.setText(userInfoBean.idcard);
        tv_party_phone.setText(userInfoBean.phone);
        // The Y/N flags follow the same exact-Y rule as in setPMData.
        if (userInfoBean.isFlow.equals("Y")) {
            tv_party_isfloat.setText("是");
        } else {
            tv_party_isfloat.setText("否");
        }
        if (userInfoBean.isPraise.equals("Y")) {
            tv_party_ishonor.setText("是");
        } else {
            tv_party_ishonor.setText("否");
        }
        if (userInfoBean.isPunish.equals("Y")) {
            tv_party_ispunish.setText("是");
        } else {
            tv_party_ispunish.setText("否");
        }
        if (userInfoBean.isShuji.equals("Y")) {
            tv_party_issecretary.setText("是");
        } else {
            tv_party_issecretary.setText("否");
        }
        if (userInfoBean.isPoor.equals("Y")) {
            tv_party_ispoor.setText("是");
        } else {
            tv_party_ispoor.setText("否");
        }

    }

    /**
     * Fills the views from a PartyMemberInfoBean passed in the intent. It follows setPMData's
     * field handling, including the default-head photo binding, but reads the org relationship and
     * type from partyBranch and leaves both views untouched when partyBranch is null.
     */
    private void setData(PartyMemberInfoBean userInfoBean) {
        if (userInfoBean.nation.equals("HAN")) {
            tv_party_nation.setText("汉族");
        } else if (userInfoBean.nation.equals("MINORITY")) {
            tv_party_nation.setText("少数民族");
        }
        tv_party_name.setText(userInfoBean.name);
        if (userInfoBean.sex.equals("m")) {
            tv_party_sex.setText("男");
        } else {
            tv_party_sex.setText("女");
        }
        tv_party_birthday.setText(userInfoBean.displayBirthday);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Year-only age, as in the other fill methods; displayBirthday must be non-null and start
        // with a numeric year.
        int ages = year - Integer.parseInt(userInfoBean.displayBirthday.split("-")[0]);
        tv_party_age.setText(ages + "");
        if ("BJ".equals(userInfoBean.education)) {
            tv_party_education.setText("初中及以下");
        } else if ("H".equals(userInfoBean.education)) {
            tv_party_education.setText("高中");
        } else if ("M".equals(userInfoBean.education)) {
            tv_party_education.setText("大专");
        } else if ("JC".equals(userInfoBean.education)) {
            tv_party_education.setText("本科");
        } else if ("YJS".equals(userInfoBean.education)) {
            tv_party_education.setText("研究生及以上");
        }
        // Kept only when the occupation code below is unknown.
        tv_party_identity.setText(userInfoBean.identity);
        tv_party_work_unit.setText(userInfoBean.workUnit);
        // Dues are rounded half-up to two places and skipped when empty, as in setPMData.
        if (!TextUtils.isEmpty(userInfoBean.partyDues)) {
            double rate = Double.valueOf(userInfoBean.partyDues);
            double formatRate = new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_party_dues.setText(formatRate + "");
        }
        tv_party_star_count.setText(userInfoBean.starCount + "");
        tv_party_address.setText(userInfoBean.province + "省" + userInfoBean.city + "市" + userInfoBean.dist + userInfoBean.address);
        LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + userInfoBean.photoPath,
                LKImageOptions.getOptions(R.mipmap.the_default_head));

        // Relationship and org type are both set inside one null check on partyBranch.
        if (userInfoBean.partyBranch != null) {
            tv_party_org_relationship.setText(userInfoBean.partyBranch.name + "");
            if ("COUNTRYSIDE".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("农村党组织");
            } else if ("OFFICE".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("机关党组织");
            } else if ("COMMUNITY".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("社区党组织");
            } else if ("ENTERPRISES".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("企事业党组织");
            } else if ("SCHOOL".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("学校党组织");
            } else if ("SOCIETY".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("新社会组织党组织");
            } else if ("NONPUBLICOWNERSHIP".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("非公有制企业党组织");
            } else if ("OTHER".equals(userInfoBean.partyBranch.type)) {
                tv_party_org_type.setText("其它类型党组织");
            }
        }
        // Occupation overrides the identity text written above whenever the code is one of the
        // eight known values.
        if (userInfoBean.occupation.equals("WORKER")) {
            tv_party_identity.setText("工人");
        } else if (userInfoBean.occupation.equals("HUSBANDRY")) {
            tv_party_identity.setText("农牧渔民");
        } else if (userInfoBean.occupation.equals("SKILL")) {
            tv_party_identity.setText("企业技术");
        } else if (userInfoBean.occupation.equals("INSTIT")) {
            tv_party_identity.setText("事业单位");
        } else if (userInfoBean.occupation.equals("PARTYOFFICES")) {
            tv_party_identity.setText("党政机关");
        } else if (userInfoBean.occupation.equals("STUDENT")) {
            tv_party_identity.setText("STUDENT");
        } else if (userInfoBean.occupation.equals("RETIRE")) {
            tv_party_identity.setText("退休");
        } else if (userInfoBean.occupation.equals("other")) {
            tv_party_identity.setText("其他");
        }
        tv_party_post.setText(userInfoBean.majorPost);
        tv_party_takein_date.setText(userInfoBean.showJoinPartyDate);
        tv_party_id_card.setText(userInfoBean.idcard);
        tv_party_phone.setText(userInfoBean.phone);
        // Unlisted stage codes leave the development-stage view unchanged.
        if (userInfoBean.stage.equals("regular")) {
            tv_party_develope.setText("正式党员");
        } else if (userInfoBean.stage.equals("activist")) {
            tv_party_develope.setText("积极分子");
        } else if (userInfoBean.stage.equals("object")) {
            tv_party_develope.setText("发展对象");
        } else if (userInfoBean.stage.equals("prepare")) {
            tv_party_develope.setText("预备党员");
        } else if (userInfoBean.stage.equals("formal")) {
            tv_party_develope.setText("入党申请人");
        }
        // Each flag shows 是 only for exactly Y, otherwise 否.
        if (userInfoBean.isFlow.equals("Y")) {
            tv_party_isfloat.setText("是");
        } else {
            tv_party_isfloat.setText("否");
        }
        if (userInfoBean.isPraise.equals("Y")) {
            tv_party_ishonor.setText("是");
        } else {
            tv_party_ishonor.setText("否");
        }
        if (userInfoBean.isPunish.equals("Y")) {
            tv_party_ispunish.setText("是");
        } else {
            tv_party_ispunish.setText("否");
        }
        if (userInfoBean.isShuji.equals("Y")) {
            tv_party_issecretary.setText("是");
        } else {
            tv_party_issecretary.setText("否");
        }
        if (userInfoBean.isPoor.equals("Y")) {
            tv_party_ispoor.setText("是");
        } else {
            tv_party_ispoor.setText("否");
        }

    }

}
