/*
 * Shows one party member's dues for a chosen year and month and routes them to paying, paying on
 * someone's behalf, or viewing a finished payment. initData reads the target member from the
 * Intent, or from stored preferences when none is passed, and then requests the current month's
 * record. Each request goes through RequestData. getData hands the returned record to setData,
 * which fills the screen and stores money, payee and state fields. onClick later reads those
 * fields to build the extras for the detail, offline-pay or statistics screens. The arrows, the
 * year picker and the return from offline pay all change year/mounth and request again.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.PartyMemberPayBean;
import com.velneria.yapartywork.bean.PartyPayRecordBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

@LKContentView(R.layout.activity_party_member_pay)
public class PartyMemberPayActivity extends PartyBaseActivity implements OnDateSetListener {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.tv_right_month)
    private TextView tv_right_month;
    @LKViewInject(R.id.tv_left_month)
    private TextView tv_left_month;
    @LKViewInject(R.id.tv_chose_month)
    private TextView tv_chose_month;

    @LKViewInject(R.id.iv_pm_dues_head)
    private LKCircleImageView iv_pm_dues_head;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_name)
    private TextView tv_name;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    @LKViewInject(R.id.tv_date)
    private TextView tv_date;
    @LKViewInject(R.id.tv_money)
    private TextView tv_money;
    @LKViewInject(R.id.tv_pay_date)
    private TextView tv_pay_date;
    @LKViewInject(R.id.tv_pay_fs)
    private TextView tv_pay_fs;
    @LKViewInject(R.id.tv_online_pay)
    private TextView tv_online_pay;
    @LKViewInject(R.id.tv_offline_pay)
    private TextView tv_offline_pay;
    @LKViewInject(R.id.tv_pay_state)
    private TextView tv_pay_state;

    /**
     * Empty when the user opens their own dues; set when someone else's record is opened, which is
     * what later switches setData into the on-behalf (isReplace) mode.
     */
    private String partyMemberId;
    /**
     * True only in the role branch that falls through to the final else in initData; it picks
     * which screen the right title button opens.
     */
    private boolean CTManager;
    private String partyMemberName;
    private TimePickerDialog mPickerDialog;
    /**
     * Formatted amount text from setData, always with two decimals, passed on as PATY_MONEY.
     */
    private String money;
    private String receiveMemberName;
    private String receiveMemberId;
    /**
     * True when partyMemberId is set and differs from the stored userId, meaning the current user
     * pays for another member.
     */
    private boolean isReplace;
    /**
     * Year-and-month text of the last loaded record, sent to OfflinePayActivity; showPaymentDate
     * is sent to the detail screen instead.
     */
    private String paymentMonth;
    /**
     * Chooses between the "view details" and "go pay" paths of the offline button; it is rewritten
     * on every setData call.
     */
    private boolean isPayCommplete;
    /**
     * year/mounth hold the selected year and 1-based month; currentYear/currentMonth are fixed
     * when initData runs and cap how far the right arrow can go.
     */
    private int year;
    private int currentYear;
    private int currentMonth;
    private int mounth;
    /**
     * Fallback payee taken from each successful response; when it is null or has no name, offline
     * payment is refused.
     */
    private PartyPayRecordBean.MangerPartyMemberBean mMangerPartyMember;
    private ArrayList<String> imgPaths;
    private String showPaymentDate;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党费缴纳");
        rl_back.setVisibility(View.VISIBLE);//显示返回键
        // The picker must be built here, before any tap on tv_date, because onClick calls show on
        // mPickerDialog without a null check.
        initSeleteDate();//初始化时间选择器
    }

    @Override
    protected void initData() {
        partyMemberId = this.getIntent().getStringExtra("PARTY_MEMBER_ID");
        partyMemberName = this.getIntent().getStringExtra("PARTY_MEMBER_NAME");
        String photo = this.getIntent().getStringExtra("PARTY_MEMBER_PHOTO");
        // 两种身份判断是不是党员管理员,
        String curRoleId = LKPrefUtils.getString("CUROLEDID", "");
        if (curRoleId.equals(LKOtherFinalList.RPOME)) {
            if (!TextUtils.isEmpty(partyMemberId)) {
                iv_rignt.setVisibility(View.GONE);
            } else {
                iv_rignt.setVisibility(View.VISIBLE);
            }
            CTManager = false;
        } else if (curRoleId.equals(LKOtherFinalList.RMN)) {
        } else {
            iv_rignt.setVisibility(View.VISIBLE);
            iv_rignt.setImageResource(R.mipmap.icon_statical);
            CTManager = true;
        }

        // 如果没有所要交费的党员信息,就是自己交费或当前登录是党员 ,管理员交费是 跳转时是传有党员id .
        if (TextUtils.isEmpty(partyMemberName)) {
            partyMemberName = LKPrefUtils.getString("NICK", "");
            String avatar = LKPrefUtils.getString("AVATAR", "");
            LK.image().bind(iv_pm_dues_head, HttpUtils.RESOURCE_URL + avatar, LKImageOptions.getOptions(R.mipmap.the_default_head));//设置头像
            tv_name.setText(partyMemberName);//名字
        } else {
            LK.image().bind(iv_pm_dues_head, HttpUtils.RESOURCE_URL + photo, LKImageOptions.getOptions(R.mipmap.the_default_head));//设置头像
            tv_name.setText(partyMemberName);//名字
        }
        String groupName = LKPrefUtils.getString("GROUP_NAME", "");
        tv_branch.setText(groupName);//支部

        // Calendar.MONTH is 0-based, so 1 is added; in March, for example, mounth and currentMonth
        // both become 3.
        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        currentYear = instance.get(Calendar.YEAR);
        mounth = instance.get(Calendar.MONTH) + 1;
        currentMonth = instance.get(Calendar.MONTH) + 1;

        tv_date.setText(year + "年");
        tv_chose_month.setText(mounth + "月");

        // The side labels show the neighbouring months only inside 1..12. With mounth 3 they read
        // "2月" and "4月"; in January the left label is hidden, and in December the right one is.
        if (mounth - 1 > 0) {//左边月
            tv_left_month.setText(mounth - 1 + "月");
        } else {
            tv_left_month.setVisibility(View.INVISIBLE);
        }

        if (mounth + 1 > 12) {//右边月
            tv_right_month.setVisibility(View.INVISIBLE);
        } else {
            tv_right_month.setText(mounth + 1 + "月");
        }
        showLoder();
        // 请求缴费记录
        RequestData(mounth + "", year + "", partyMemberId);
    }


    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * The response is handled only when msg.obj is a PartyMemberPayBean, the class RequestData
     * asks for. Level "A" shows the record, if present, and keeps the payee; "D" sends the user
     * back to login; "E" shows the server's message; any other level is ignored.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof PartyMemberPayBean) {
            PartyMemberPayBean obj = (PartyMemberPayBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                PartyMemberPayBean.PartyPayRecordDataBean finalPaymentRecord = obj.finalPaymentRecord;
                if (finalPaymentRecord != null) {
                    setData(finalPaymentRecord);
                }
                // Stored even when finalPaymentRecord is null, so the payee fallback stays current
                // for the selected month.
                mMangerPartyMember = obj.mangerPartyMember;
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }

    }

    /**
     * Fills the amount, the state and the buttons from one month's record, and sets the fields
     * onClick relies on: money, paymentMonth, the receiver, imgPaths, isPayCommplete and
     * isReplace.
     */
    private void setData(PartyMemberPayBean.PartyPayRecordDataBean finalPaymentRecord) {
        if (!TextUtils.isEmpty(finalPaymentRecord.money)) {
            double money1 = Double.parseDouble(finalPaymentRecord.money);
            // "#.00" drops the leading zero for values under 1, so 0.5 formats as ".50" and the
            // branch below prefixes "0" to give "0.50"; 12.5 gives "12.50". Zero or negative
            // values fall to the literal "0.00", since the pattern would give ".00".
            DecimalFormat df = new DecimalFormat("#.00");
            df.format(money1);
            if (money1 >= 1) {
                tv_money.setText("" + df.format(money1));
                this.money = df.format(money1);
            } else if (money1 > 0 && money1 < 1) {
                tv_money.setText("0" + df.format(money1));
                this.money = "0" + df.format(money1);
            } else {
                tv_money.setText("0.00");
                this.money = "0.00";
            }
        }
        this.paymentMonth = finalPaymentRecord.showPaymentYearAndMonth;

        receiveMemberName = finalPaymentRecord.receiveMemberName;
        receiveMemberId = finalPaymentRecord.receiveMemberId;
        // Only state "DO" counts as paid, and only then are the proof images kept. Any other state
        // is treated as unpaid.
        if (finalPaymentRecord.state.equals("DO")) {
            this.imgPaths = finalPaymentRecord.imgPaths;
            isPayCommplete = true;
            this.showPaymentDate = finalPaymentRecord.showPaymentDate;
            tv_offline_pay.setText("查看");
            tv_offline_pay.setBackgroundResource(R.drawable.selector_title_btn);
            tv_online_pay.setVisibility(View.GONE);
            tv_offline_pay.setVisibility(View.GONE);
            tv_pay_state.setTextColor(ContextCompat.getColor(this, R.color.color_64A010));
            tv_pay_state.setText("已缴费");
            tv_pay_date.setText(finalPaymentRecord.showPaymentYearAndMonth);
            // Mode "UP" is shown as online, and every other mode as offline.
            if (finalPaymentRecord.mode.equals("UP")) {//线上
                tv_pay_fs.setText("线上");
            } else {
                tv_pay_fs.setText("线下");
            }
        } else {
            this.showPaymentDate = finalPaymentRecord.showPaymentDate;
            isPayCommplete = false;
            tv_offline_pay.setBackgroundResource(R.drawable.selector_round_blue_background);
            tv_pay_state.setTextColor(ContextCompat.getColor(this, R.color.color_EE4F18));
            tv_pay_state.setText("未缴费");
            tv_pay_fs.setText("暂无");
            tv_pay_date.setText("暂无");
            // 1. 判断未缴费是当前用户本人还是代缴,
            String userId = LKPrefUtils.getString("userId", "");
            if (TextUtils.isEmpty(partyMemberId)) {
                tv_offline_pay.setText("线下缴费");
                tv_online_pay.setVisibility(View.VISIBLE);
                tv_offline_pay.setVisibility(View.GONE);
                isReplace = false;
            } else if (partyMemberId.equals(userId)) {
                tv_offline_pay.setText("线下缴费");
                tv_online_pay.setVisibility(View.VISIBLE);
                tv_offline_pay.setVisibility(View.GONE);
                isReplace = false;
            } else {
                tv_offline_pay.setText("代缴费");
                isReplace = true;
                tv_online_pay.setVisibility(View.GONE);//代缴费不显示在线支付
                tv_offline_pay.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The selectable range runs from January 2017 to the current moment, and the picker opens at
     * now; only the year text of the chosen date is used later, in onDateSet.
     */
    private void initSeleteDate() {
        long date = setDate("2017-01");
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setVisiblesYear(true)
                .setMinMillseconds(date)
                .setMaxMillseconds(System.currentTimeMillis())//此处应该得到现在的时间
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color
                        .color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();

    }

    /**
     * Parses a "yyyy-MM" string as the first instant of that month in the default time zone and
     * returns its epoch milliseconds. If parsing fails, it returns 0.
     */
    private long setDate(String sTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return 0;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the year is taken from the picked date, and the month view is reset to January of
        // that year, so the left label is hidden and the right one reads "2月".
        String formatTime = DateFormatUtil.getFormatTime(millseconds, "yyyy");//时间戳转换成 年
        tv_date.setText(formatTime + "年");
        try {
            year = Integer.parseInt(formatTime.substring(0, 4));
        } catch (Exception e) {
        }
        mounth = 1;
        tv_chose_month.setText(mounth + "月");

        if (mounth - 1 > 0) {//左边月
            tv_left_month.setText(mounth - 1 + "月");
        } else {
            tv_left_month.setVisibility(View.INVISIBLE);
        }
        if (mounth + 1 > 12) {//右边月
            tv_right_month.setVisibility(View.INVISIBLE);
        } else {
            tv_right_month.setText(mounth + 1 + "月");
        }
        showLoder();
        // The request is sent with formatTime, the year text just shown in tv_date.
        RequestData(mounth + "", formatTime + "", partyMemberId);
    }


    @LKEvent({R.id.rl_back, R.id.iv_left_minus, R.id.iv_right_add, R.id.tv_date, R.id.tv_online_pay, R.id
            .rl_right_btn, R.id.tv_offline_pay})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                this.finish();
                break;
            case R.id.tv_date://时间
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.rl_right_btn://管理员统计
                // CTManager comes from the role check in initData, so the same button opens the
                // statistics range for managers and the member's own dues overview for everyone
                // else.
                if (CTManager) {
                    Intent i = new Intent(this, StatisticalRangeActivity.class);
                    startActivity(i);
                } else {//普通党员我的党费
                    Intent intent = new Intent(this, DuesSituationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_online_pay://在线支付
                // Online payment needs a stored ID_CARD value; without one, the user only gets a
                // toast and no screen opens.
                if (TextUtils.isEmpty(LKPrefUtils.getString("ID_CARD", ""))) {
                    LKToastUtil.showToastShort(this, "请在后端填写您的身份证件号");
                    return;
                }
                Intent intent = new Intent(this, DuesPayWebActivity.class);
                startActivity(intent);
                if (isReplace) {
                    return;
                }
                break;
            case R.id.tv_offline_pay://线下支付,或者代缴费
                // A paid month opens the read-only detail screen. The payee is taken from the
                // record when both its name and id are present, and otherwise from
                // mMangerPartyMember.
                if (isPayCommplete) {//已缴费 查看缴费详情
                    Intent ii = new Intent(this, PaymentDetailActivity.class);
                    ii.putExtra("PATY_MONEY", money);//所缴纳的钱数
                    ii.putExtra("PATY_MEMBER_NAME", partyMemberName);//缴费党员名字
                    ii.putExtra("PAYEE_PAYMENTMONTH", showPaymentDate);//月(缴费日期)
                    // Proof images are attached only when the list has entries, so the detail
                    // screen can receive no PAYEE_CREDENTIALS extra at all.
                    if (imgPaths != null && imgPaths.size() > 0) {
                        ii.putExtra("PAYEE_CREDENTIALS", imgPaths);//凭证图
                    }
                    if (!TextUtils.isEmpty(receiveMemberName) && !TextUtils.isEmpty(receiveMemberId)) {
                        ii.putExtra("PAYEE_NAME", receiveMemberName);//收款人名字
                    } else if (mMangerPartyMember != null) {
                        ii.putExtra("PAYEE_NAME", mMangerPartyMember.name);//收款人名字
                    }
                    startActivity(ii);
                } else {//去缴费
                    // Unpaid months need a payee with a name before the offline form opens; both a
                    // missing payee and an empty name give the same toast.
                    if (mMangerPartyMember != null) {
                        if (TextUtils.isEmpty(mMangerPartyMember.name)) {
                            LKToastUtil.showToastShort(this, "请联系管理员,添加收款人");
                            break;
                        }
                        Intent i = new Intent(this, OfflinePayActivity.class);
                        i.putExtra("PATY_MONEY", money);
                        i.putExtra("PATY_MEMBER_NAME", partyMemberName);
                        i.putExtra("PAYEE_PAYMENTMONTH", paymentMonth);//缴费年月
                        i.putExtra("PARTY_MEMBER_ID", partyMemberId);
                        if (!TextUtils.isEmpty(receiveMemberName) && !TextUtils.isEmpty(receiveMemberId)) {
                            i.putExtra("PAYEE_NAME", receiveMemberName);//收款人名字
                            i.putExtra("PAYEE_ID", receiveMemberId);//收款人id
                        } else {
                            i.putExtra("PAYEE_NAME", mMangerPartyMember.name);//收款人名字
                            i.putExtra("PAYEE_ID", mMangerPartyMember.id);//收款人id
                        }
                        // Request code 55 is what onActivityResult checks to reload the month
                        // after the offline form returns.
                        startActivityForResult(i, 55);
                    } else {
                        LKToastUtil.showToastShort(this, "请联系管理员,添加收款人");
                    }
                }
                break;
            case R.id.iv_left_minus:
                // The left arrow stops at month 1, because earlier months belong to another year,
                // which must be chosen through the year picker.
                if (mounth <= 1) {
                    LKToastUtil.showToastShort(this, "请选择您要查询的年份");
                    return;
                }
                // Moving left always leaves a month to the right, so the right label is shown
                // again.
                mounth = mounth - 1;
                tv_chose_month.setText(mounth + "月");
                tv_right_month.setText(mounth + 1 + "月");
                tv_right_month.setVisibility(View.VISIBLE);
                if (mounth - 1 > 0) {//左边月
                    tv_left_month.setText(mounth - 1 + "月");
                    tv_left_month.setVisibility(View.VISIBLE);
                } else {
                    tv_left_month.setVisibility(View.INVISIBLE);
                }
                showLoder();
                RequestData(mounth + "", year + "", partyMemberId);
                break;
            case R.id.iv_right_add:
                // In the current year the right arrow stops at the month captured in initData. If
                // currentMonth is 5, for example, it cannot pass 5. In past years it stops at 12.
                if (year == currentYear) {//当前年
                    if (mounth >= currentMonth) {
                        LKToastUtil.showToastShort(this, "暂时还不能查看下个月数据哦！");
                        return;
                    }
                } else if (mounth >= 12) {
                    LKToastUtil.showToastShort(this, "请选择您要查询的年份");
                    return;
                }
                mounth = mounth + 1;
                tv_chose_month.setText(mounth + "月");
                // Moving right always leaves a month to the left, so the left label is shown
                // again.
                tv_left_month.setText(mounth - 1 + "月");
                tv_left_month.setVisibility(View.VISIBLE);
                if (mounth + 1 > 12) {//右边月
                    tv_right_month.setVisibility(View.INVISIBLE);
                } else {
                    tv_right_month.setText(mounth + 1 + "月");
                    tv_right_month.setVisibility(View.VISIBLE);
                }
                showLoder();
                RequestData(mounth + "", year + "", partyMemberId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The month is reloaded only when the offline form, opened with code 55, also finishes
        // with result 55; any other result keeps the data already shown.
        if (requestCode == 55 && resultCode == 55) {
            showLoder();
            RequestData(mounth + "", year + "", partyMemberId);
        }
    }

    /**
     * The parameters shadow the fields of the same names. The session id from preferences goes
     * with every query, and the bean class given here is the type getData checks for when the
     * response comes back through mHandler.
     */
    private void RequestData(String mounth, String year, String partyMemberId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("month", mounth);
        map.put("year", year);
        map.put("partyMemberId", partyMemberId);
        LKPostRequest.getData(mHandler, "https://dues.example/pmc/mobile/findPartyMemberPaymentRecord", map, PartyMemberPayBean.class, false);
    }

}
