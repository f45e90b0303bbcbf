/*
 * Loads the signed-in member's own record from the server and fills a read-only profile screen
 * with it. initData shows the host activity's loader and sends one POST carrying the stored
 * session id. The library hands the parsed PartyMemberInfoObj to getData through the fragment's
 * handler, or calls requestFail on error, and both paths hide the loader. getData branches on the
 * response level and passes the member object to setData, which turns server codes into display
 * labels field by field. The host activity must be a PartyBaseActivity, because both loader calls
 * cast mActivity to it.
 */
package com.velneria.yapartywork.ui.fragment.limitpm;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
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
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * 限权的我的党员信息
 */

public class MyPartyFragment extends LKBaseFragment {
    @LKViewInject(R.id.gv_prove)
    private NoScrollGridView gv_prove;

    /**
     * Header bar from the layout; initView hides it so only the member details show.
     */
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;

    /**
     * These views are bound by the library's view injection from the layout ids, and setData
     * writes each one once per successful response.
     */
    @LKViewInject(R.id.iv_party_head)
    private LKCircleImageView iv_party_head;
    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;
    @LKViewInject(R.id.tv_party_sex)
    private TextView tv_party_sex;
    @LKViewInject(R.id.tv_party_nation)
    private TextView tv_party_nation;
    @LKViewInject(R.id.tv_party_birthday)
    private TextView tv_party_birthday;
    @LKViewInject(R.id.tv_party_age)
    private TextView tv_party_age;
    @LKViewInject(R.id.tv_party_education)
    private TextView tv_party_education;
    @LKViewInject(R.id.tv_party_identity)
    private TextView tv_party_identity;
    @LKViewInject(R.id.tv_party_work_unit)
    private TextView tv_party_work_unit;
    @LKViewInject(R.id.tv_party_post)
    private TextView tv_party_post;
    @LKViewInject(R.id.tv_party_dues)
    private TextView tv_party_dues;
    @LKViewInject(R.id.tv_party_star_count)
    private TextView tv_party_star_count;
    @LKViewInject(R.id.tv_party_address)
    private TextView tv_party_address;

    @LKViewInject(R.id.tv_party_org_relationship)
    private TextView tv_party_org_relationship;
    @LKViewInject(R.id.tv_party_org_type)
    private TextView tv_party_org_type;
    @LKViewInject(R.id.tv_party_takein_date)
    private TextView tv_party_takein_date;
    @LKViewInject(R.id.tv_party_id_card)
    private TextView tv_party_id_card;
    @LKViewInject(R.id.tv_party_phone)
    private TextView tv_party_phone;
    @LKViewInject(R.id.tv_party_develope)
    private TextView tv_party_develope;
    @LKViewInject(R.id.tv_party_isfloat)
    private TextView tv_party_isfloat;
    @LKViewInject(R.id.tv_party_ishonor)
    private TextView tv_party_ishonor;
    @LKViewInject(R.id.tv_party_ispunish)
    private TextView tv_party_ispunish;
    @LKViewInject(R.id.tv_party_issecretary)
    private TextView tv_party_issecretary;
    @LKViewInject(R.id.tv_party_ispoor)
    private TextView tv_party_ispoor;



    @Override
    protected void initView() {
        rl_title_top.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        // The loader shown above stays up until getData or requestFail dismisses it.
        getMemberData();
    }

    @Override
    protected int initFragmentView() {
        // Every injected id above must exist in this layout for the injection to find its view.
        return R.layout.activity_party_membership;
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        // Any request failure shows a short network-error toast, and no retry is made.
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        ((PartyBaseActivity) mActivity).dismissLoder();
        // Payloads of any other type are ignored, though the loader has already been dismissed.
        if (msg.obj instanceof PartyMemberInfoObj) {
            PartyMemberInfoObj obj = (PartyMemberInfoObj) msg.obj;
            String level = obj.level;
            String msgContent = obj.msgContent;

            // Level A is success, D shows the server message and sends the user back to login, and
            // any other level only shows the message.
            if (level.equals("A")) {
                // A success without a member object leaves every view as it was.
                if (obj.curPartyMember!=null){
                    setData(obj.curPartyMember);
                }
            } else if (level.equals("D")) {
                LKToastUtil.showToastShort(mActivity, msgContent);
                PartyApplaction.getInstance().exitToLogin();
            } else {
                LKToastUtil.showToastShort(mActivity, msgContent);
            }

        }
    }

    private void setData(PartyMemberInfoObj.PartyMemberObj bean) {
        // Nation codes other than HAN and MINORITY leave the text unchanged.
        if (bean.nation.equals("HAN")) {
            tv_party_nation.setText("汉族");
        } else if (bean.nation.equals("MINORITY")) {
            tv_party_nation.setText("少数民族");
        }

        tv_party_name.setText(bean.name);
        // Any sex code other than m is shown as female.
        if(bean.sex.equals("m")){
            tv_party_sex.setText("男");
        }else {
            tv_party_sex.setText("女");
        }
        tv_party_birthday.setText(bean.displayBirthday);
        // Age counts whole calendar years only, taking the part of displayBirthday before the
        // first dash as the birth year, so month and day are not considered.
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(bean.displayBirthday.split("-")[0]);
        tv_party_age.setText(age + "");
        // The constant is on the left of each equals, so a null or unknown education code leaves
        // the view blank instead of failing.
        if("BJ".equals(bean.education)){
            tv_party_education.setText("初中及以下");
        }else if ("H".equals(bean.education)){
            tv_party_education.setText("高中");
        }else if ("M".equals(bean.education)){
            tv_party_education.setText("大专");
        }else if ("JC".equals(bean.education)){
            tv_party_education.setText("本科");
        }else if ("YJS".equals(bean.education)){
            tv_party_education.setText("研究生及以上");
        }

        // This text can be overwritten below by the occupation mapping, which runs later and wins
        // whenever its code matches.
        tv_party_identity.setText(bean.identity);
        tv_party_work_unit.setText(bean.workUnit);

        // Dues arrive as a string, and an empty or null value skips the field. Otherwise the value
        // is parsed, rounded half-up to two decimals and converted back to double, so trailing
        // zeros are dropped: 12.456 shows as 12.46 and 3 shows as 3.0.
        if (!TextUtils.isEmpty(bean.partyDues)) {
            double lastPartyDues = Double.valueOf(bean.partyDues);
            BigDecimal bigDecimal = new BigDecimal(lastPartyDues);
            double b1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            tv_party_dues.setText(b1 + "");
        }


        tv_party_star_count.setText(bean.starCount + "");
        // The address joins province and city with their suffixes, then the district and street
        // with no separator.
        tv_party_address.setText(bean.province + "省" + bean.city + "市" + bean.dist + bean.address);

        if (bean.partyBranch!=null){
            tv_party_org_relationship.setText(bean.partyBranch.name);
        }
        // The photo path is appended to the resource base URL, and the default head image is
        // passed in the image options.
        LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + bean.photoPath,
                LKImageOptions.getOptions(R.mipmap.the_default_head));

        // Branch type codes map to organisation type labels, and an unmatched code leaves the view
        // untouched.
        if (bean.partyBranch != null) {
            if ("COUNTRYSIDE".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("农村党组织");
            } else if ("OFFICE".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("机关党组织");
            } else if ("COMMUNITY".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("社区党组织");
            } else if ("ENTERPRISES".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("国家企事业党组织");
            } else if ("SCHOOL".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("学校党组织");
            } else if ("SOCIETY".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("新社会组织党组织");
            } else if ("NONPUBLICOWNERSHIP".equals(bean.partyBranch.type)) {
                tv_party_org_type.setText("非公有制企业党组织");
            } else if ("OTHER".equals(bean.orgType)) {
                tv_party_org_type.setText("其它类型党组织");
            }
        }


        // Here and in the stage and Y/N checks below, the code field is the receiver of equals, so
        // the response must contain these fields.
        if (bean.occupation.equals("WORKER")) {
            tv_party_identity.setText("工人");
        } else if (bean.occupation.equals("HUSBANDRY")) {
            tv_party_identity.setText("农牧渔民");
        } else if (bean.occupation.equals("SKILL")) {
            tv_party_identity.setText("企业技术");
        } else if (bean.occupation.equals("INSTIT")) {
            tv_party_identity.setText("事业单位");
        } else if (bean.occupation.equals("PARTYOFFICES")) {
            tv_party_identity.setText("党政机关");
        } else if (bean.occupation.equals("STUDENT")) {
            tv_party_identity.setText("STUDENT");
        } else if (bean.occupation.equals("RETIRE")) {
            tv_party_identity.setText("退休");
        } else if (bean.occupation.equals("other")) {
            tv_party_identity.setText("其他");
        }

        tv_party_post.setText(bean.majorPost);
        tv_party_takein_date.setText(bean.showJoinPartyDate);
        tv_party_id_card.setText(bean.idcard);
        tv_party_phone.setText(bean.phone);

        // stage
        if (bean.stage.equals("regular")) {
            tv_party_develope.setText("正式党员");
        } else if (bean.stage.equals("activist")) {
            tv_party_develope.setText("积极分子");
        } else if (bean.stage.equals("object")) {
            tv_party_develope.setText("发展对象");
        } else if (bean.stage.equals("prepare")) {
            tv_party_develope.setText("预备党员");
        } else if (bean.stage.equals("formal")) {
            tv_party_develope.setText("入党申请人");
        }

        // Each flag shows 是 only for exactly "Y"; any other value shows 否.
        if (bean.isFlow.equals("Y")) {
            tv_party_isfloat.setText("是");
        } else {
            tv_party_isfloat.setText("否");
        }
        if (bean.isPraise.equals("Y")) {
            tv_party_ishonor.setText("是");
        } else {
            tv_party_ishonor.setText("否");
        }
        if (bean.isPunish.equals("Y")) {
            tv_party_ispunish.setText("是");
        } else {
            tv_party_ispunish.setText("否");
        }
        if (bean.isShuji.equals("Y")) {
            tv_party_issecretary.setText("是");
        } else {
            tv_party_issecretary.setText("否");
        }
        if (bean.isPoor.equals("Y")) {
            tv_party_ispoor.setText("是");
        } else {
            tv_party_ispoor.setText("否");
        }
    }


    /**
     * 获取党员信息
     */
    private void getMemberData() {
        // The session id is read from preferences under SESSIONID. A missing one is sent as an
        // empty string, and the server's level reply decides what follows.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        // The response is parsed as PartyMemberInfoObj and posted to mHandler, which routes it to
        // getData or requestFail.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findPartyMember", map, PartyMemberInfoObj.class, false);
    }



}
