/*
 * Shows a paged list of political birthday records with pull-to-refresh and scroll-to-end paging,
 * and on an item tap fetches that year's reflections to open a set of linked dialogs. The list,
 * detail and submit requests all go out with the shared mHandler, and getData branches on the
 * response class to handle each reply. The fields currentPage, totalPage and isLoad tie the scroll
 * listener, the refresh listener and the reply handlers together. onItemClick stores
 * politicalBirthdayEntity and msgTemplateEntity before its request, and the reflections reply
 * reads both to build the birthday, oath, organisation message and reflection dialogs. Submitting
 * or sharing a reflection comes back through the interface callbacks those dialogs receive.
 */
package com.velneria.yapartywork.ui.activity.greeting;

import android.app.Dialog;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PoliticalBirthdayAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.PartyMemberBean;
import com.velneria.yapartywork.bean.PoliticalBirthdayEntity;
import com.velneria.yapartywork.bean.ReflectionsEntity;
import com.velneria.yapartywork.bean.greeting.MsgTemplateEntity;
import com.velneria.yapartywork.bean.greeting.SubmitRecollectSuccessResponse;
import com.velneria.yapartywork.bean.response.PersonalRecollectionsResponse;
import com.velneria.yapartywork.bean.response.PoliticalBirthdayListResponseObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.interfaces.ReflectionDetialInterface;
import com.velneria.yapartywork.interfaces.SubmitRecollectionInterface;
import com.velneria.yapartywork.view.JionPartyDialog;
import com.velneria.yapartywork.view.OrgMessageDialog;
import com.velneria.yapartywork.view.PoliticalBirthdayDialog;
import com.velneria.yapartywork.view.ReflectionsDetialDialog;
import com.velneria.yapartywork.view.SubmitRecollectionDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKTimeUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**   
 * 类名： PoliticalBirthdayActivity
 * 包名： com.velneria.yapartywork.ui.activity.greeting
 * 描述：政治生日
 */
@LKContentView(R.layout.activity_political_birthday)
public class PoliticalBirthdayActivity extends PartyBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, SubmitRecollectionInterface,
        ReflectionDetialInterface, DialogCloseInterface {
    /**标题*/
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    /**返回*/
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    /**填写回忆录*/
    private SubmitRecollectionDialog submitRecollectionDialog;
    /**组织消息*/
    private OrgMessageDialog orgMessageDialog;
    /**入党誓言*/
    private JionPartyDialog jionPartyDialog;
    /**政治生日列表*/
    @LKViewInject(R.id.lv_apb)
    private ListView lv_apr;
    /**刷新*/
    @LKViewInject(R.id.srl_apb)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**列表适配器*/
    private PoliticalBirthdayAdapter politicalBirthdayAdapter;
    /**判断是否正在加载*/
    private boolean isLoad = false;
    /**当前页码*/
    private int currentPage = 1;
    /**总页码*/
    private int totalPage;
    /**刷新控件*/
    private ProgressBar pull_to_refresh_progress;
    /**刷新文字提示*/
    private TextView tv_refresh_title;
    /**
     * onScroll compares the list's total row count against this value plus one.
     */
    private int count;
    /**政治生日列表实体*/
    private ArrayList<PoliticalBirthdayEntity> mDataList = new ArrayList<>();
    /**政治生日实体*/
    private PoliticalBirthdayEntity politicalBirthdayEntity;
    /**消息模板*/
    private MsgTemplateEntity msgTemplateEntity;
    /**
     * Message DAO created in initData and handed to SendMessage when a reflection is shared.
     */
    private InviteMessgeDao invite;
    /**转发的分享Dialog*/
    private Dialog mShareDialog;
    /**
     * Share payload built by recollectionDetial; it stays null until then, so confirming the share
     * dialog earlier sends nothing.
     */
    private JSONObject newObj;

    @Override
    protected void initData() {
        invite = new InviteMessgeDao(this);
        // The adapter wraps mDataList itself, so later clear and addAll calls on that list only
        // need notifyDataSetChanged to show up.
        politicalBirthdayAdapter = new PoliticalBirthdayAdapter(mDataList,
                this);
        lv_apr.setAdapter(politicalBirthdayAdapter);
        showLoder();
        // currentPage is still 1 here, so the reply clears the list before filling it.
        requestNoticeData(currentPage);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("政治生日");
        rl_back.setVisibility(View.VISIBLE);
        // Sets pull_to_refresh_progress and tv_refresh_title, which requestFail and the scroll
        // listeners use without null checks.
        initFooterView();
        // 设置滚动监听
        lv_apr.setOnScrollListener(this);
        // 设置刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置进度条的颜色主题色参数的内容是颜色的id，采用循环渐变的形式（在这个例子中只指定了一个颜色）
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        initShareDialog();
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // Read before isLoad is reset on the next line; it is true only when a scroll-to-end page
        // load was in flight with its footer text showing.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a page after the first has the footer showing "loading", so only then is it
        // switched to the failure text. A failed page request rolls currentPage back, so the
        // next scroll to the end asks for the failed page again.
        if (currentPage != 1) {
            if (loadingMore) {
                currentPage = currentPage - 1;
            }
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Cleared for every reply type, so a detail or submit reply also lets the scroll listener
        // page again.
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof PoliticalBirthdayListResponseObj) {
            // A page-1 reply, from the first load or a pull-to-refresh, replaces the rows; later
            // pages append.
            if (currentPage == 1) {
                mDataList.clear();
                politicalBirthdayAdapter.notifyDataSetChanged();
            }
            PoliticalBirthdayListResponseObj responseObj = (PoliticalBirthdayListResponseObj) msg.obj;
            String level = responseObj.level;
            // Level "A" fills the list, "D" returns to login and "E" shows the server's
            // msgContent; any other level changes nothing but the cleared flags above.
            if (level.equals("A")) {
                LKLogUtils.e("执行==============http://server.example/pmc/mobile/getPoliticalBirthdayData");
                CurrentPageObjBean currentPageBean = responseObj.currentPageObj;
                if (currentPageBean != null) {
                    // onScrollStateChanged stops paging once currentPage reaches this; a reply
                    // with no page object counts as a single page.
                    totalPage = currentPageBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<PoliticalBirthdayEntity> dataList = responseObj.dataList;
                // An empty or missing page keeps the rows already shown and only shows a toast.
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
                politicalBirthdayAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + responseObj.msgContent);
            }
        } else if (msg.obj instanceof PersonalRecollectionsResponse) {
            PersonalRecollectionsResponse recollectionsResponse = (PersonalRecollectionsResponse) msg.obj;
            String level = recollectionsResponse.level;
            if (level.equals("A")) {
                // 清除上一次点击留下的弹窗
                jionPartyDialog = null;
                orgMessageDialog = null;
                // Uses the entity stored by onItemClick, so this reply belongs to the most
                // recently tapped row.
                PoliticalBirthdayDialog politicalBirthdayDialog = new PoliticalBirthdayDialog(this,
                        politicalBirthdayEntity.showBirthday, this);
                // The oath dialog is created only when the tapped row has pledge text, and the
                // organisation message dialog only when it has message text; otherwise each stays
                // null after the reset above.
                if (!TextUtils.isEmpty(politicalBirthdayEntity.pledgeComent)) {
                    jionPartyDialog = new JionPartyDialog(this,
                            politicalBirthdayEntity.pledgeComent, this);
                    politicalBirthdayDialog.setJionPartyDialog(jionPartyDialog);
                }
                if (!TextUtils.isEmpty(politicalBirthdayEntity.messageComent)) {
                    orgMessageDialog = new OrgMessageDialog(this, msgTemplateEntity,
                            this);
                    politicalBirthdayDialog.setOrgMessageDialog(orgMessageDialog);
                }
                ReflectionsEntity reflections = recollectionsResponse.reflections;
                if (reflections != null) {
                    // State "SAP" opens ReflectionsDetialDialog with the returned reflection; any
                    // other state opens SubmitRecollectionDialog with that state, and a missing
                    // reflection opens it with an empty state.
                    if (TextUtils.equals(reflections.state, "SAP")) {
                        ReflectionsDetialDialog reflectionsDetialDialog = new ReflectionsDetialDialog(this,
                                reflections, this, this);
                        reflectionsDetialDialog.setOrgMessageDialog(orgMessageDialog);
                        reflectionsDetialDialog.setPoliticalBirthdayDialog(politicalBirthdayDialog);
                        politicalBirthdayDialog.setReflectionsDetialDialog(reflectionsDetialDialog);
                        reflectionsDetialDialog.setJionPartyDialog(jionPartyDialog);
                        reflectionsDetialDialog.show();
                    } else {
                        submitRecollectionDialog = new SubmitRecollectionDialog(this,
                                reflections.state, this, this);
                        submitRecollectionDialog.setOrgMessageDialog(orgMessageDialog);
                        submitRecollectionDialog.setPoliticalBirthdayDialog(politicalBirthdayDialog);
                        politicalBirthdayDialog.setSubmitRecollectionDialog(submitRecollectionDialog);
                        submitRecollectionDialog.setJionPartyDialog(jionPartyDialog);
                        submitRecollectionDialog.show();
                    }
                } else {
                    submitRecollectionDialog = new SubmitRecollectionDialog(this,
                            "", this, this);
                    submitRecollectionDialog.setOrgMessageDialog(orgMessageDialog);
                    politicalBirthdayDialog.setSubmitRecollectionDialog(submitRecollectionDialog);
                    submitRecollectionDialog.setPoliticalBirthdayDialog(politicalBirthdayDialog);
                    submitRecollectionDialog.setJionPartyDialog(jionPartyDialog);
                    submitRecollectionDialog.show();
                }
                // Shows run in a fixed order: the reflection dialog, then the organisation
                // message, then the oath, and the birthday dialog last after setPolticalBtn
                // prepares it.
                if (orgMessageDialog != null) {
                    orgMessageDialog.setJionPartyDialog(jionPartyDialog);
                    orgMessageDialog.setPoliticalBirthdayDialog(politicalBirthdayDialog);
                    orgMessageDialog.show();
                }
                if (jionPartyDialog != null) {
                    jionPartyDialog.setPoliticalBirthdayDialog(politicalBirthdayDialog);
                    jionPartyDialog.show();
                }
                politicalBirthdayDialog.setPolticalBtn();
                politicalBirthdayDialog.show();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + recollectionsResponse.msgContent);
            }
        } else if (msg.obj instanceof SubmitRecollectSuccessResponse) {
            SubmitRecollectSuccessResponse submitRecollectSuccessResponse = null;
            try {
                submitRecollectSuccessResponse = (SubmitRecollectSuccessResponse) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (submitRecollectSuccessResponse != null) {
                String level = submitRecollectSuccessResponse.level;
                if (level.equals("A")) {
                    // Only the submit dialog from the latest reflections reply is told of success;
                    // it is null if the user never reached that dialog.
                    if (submitRecollectionDialog != null) {
                        submitRecollectionDialog.submitSuccess();
                    }
                } else if (level.equals("D")) {
                    PartyApplaction.getInstance().exitToLogin();
                }
            }
        }
    }

    /**
     * 初始化listview脚部
     **/
    private void initFooterView() {
        // 设置刷新界面
        View footer_none = LayoutInflater.from(this).inflate(
                R.layout.layout_listview_end, null);
        // These two views are kept in fields so paging and failure handling can change the
        // footer's spinner and text.
        pull_to_refresh_progress = (ProgressBar) footer_none.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footer_none.findViewById(R.id.tv_refresh_title);
        // Added as non-selectable with no data; the footer still counts in getCount, which the
        // end-of-list check relies on.
        lv_apr.addFooterView(footer_none, null, false);
    }

    /**列表item的点击事件*/
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_apb)
    private void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        // With no header rows, the click position indexes mDataList directly.
        politicalBirthdayEntity = mDataList.get(position);
        if (politicalBirthdayEntity != null) {
            // A fresh template per tap carries the row's message text and birthday display time
            // into OrgMessageDialog when the reply arrives.
            msgTemplateEntity = new MsgTemplateEntity();
            msgTemplateEntity.content = politicalBirthdayEntity.messageComent;
            msgTemplateEntity.showCreateTime = politicalBirthdayEntity.showBirthday;
            String showCreateTime = politicalBirthdayEntity.showCreateTime;
            LKLogUtils.e("电视时间=========" + showCreateTime);
            if (!TextUtils.isEmpty(showCreateTime)) {
                // The year sent is the text before the first hyphen, so "aaaa-bb-cc" sends "aaaa";
                // an empty showCreateTime sends no request and shows no loader.
                String[] split = showCreateTime.split("-");
                if (split != null && split.length > 0) {
                    showLoder();
                    String s = split[0];
                    requestData(s);
                }
            }
        }
    }

    /**返回键*/
    @LKEvent(R.id.rl_back)
    private void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData clear the list when this reply comes back.
        currentPage = 1;
        requestNoticeData(1);
    }

    /**
     * 滑动控件
     **/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Skips while a page request is pending (isLoad) and when the last visible position is 0.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            // getCount includes the footer, so this holds when the footer row is on screen.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                isLoad = true;// 表示已经是最后一条了
                // On the last page the footer is hidden and isLoad stays true, so no further
                // paging happens until some reply resets it; with totalPage 3 and currentPage 3,
                // no request is sent.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                    return;
                }
                // The page number is advanced before sending; requestFail rolls it back, so with
                // currentPage 2 a failed request for page 3 returns it to 2.
                currentPage = currentPage + 1;
                requestNoticeData(currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer row, so this matches count data rows plus the footer.
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    /**请求列表*/
    private void requestNoticeData(int currentPage) {
        // Falls back to an empty session id when none is stored; the parameter shadows the field,
        // and callers pass either the field or 1.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionid);
        params.put("currentPage", currentPage);
        // The reply class selects the list branch of getData.
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/getPoliticalBirthdayLogList", params,
                PoliticalBirthdayListResponseObj.class, false);
    }

    /**请求详情*/
    private void requestData(String year) {
        // The curYear value is the year text taken from the tapped row in onItemClick.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionid);
        params.put("curYear", year);
        // The reply class selects the reflections branch of getData, which builds and shows the
        // dialogs.
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/getFestivalReflections", params,
                PersonalRecollectionsResponse.class, false);
    }

    /**填写回忆录*/
    private void getSendRecollectionData(String contentStr) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionid);
        params.put("content", contentStr);
        // The reply class selects the submit branch of getData, which calls submitSuccess on the
        // open submit dialog.
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/submitReflections", params,
                SubmitRecollectSuccessResponse.class, false);
    }

    private void initShareDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dailog_theme, null);
        // Built once from initView and reused for every share; the OK button reads newObj at click
        // time, so it sends the latest payload.
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(view);
        TextView dialog_msg = (TextView) view
                .findViewById(R.id.tv_dialog_msg);
        TextView dialog_cancel = (TextView) view
                .findViewById(R.id.tv_dailog_cancel);
        TextView dialog_ok = (TextView) view
                .findViewById(R.id.tv_dailog_ok);
        dialog_msg.setText("您确认要转发到我的支部吗？");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
                if (newObj != null) {
                    LKLogUtils.e("展示===========" +newObj);
                    // Sends the payload prepared by recollectionDetial, using the DAO and handler
                    // held by this activity.
                    SendMessage.getInstence().sandShareRecollectionNews(PoliticalBirthdayActivity.this, invite, newObj, mHandler, 13);
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
            }
        });
    }

    @Override
    public void recollection(String content) {
        // Callback passed to the submit dialog through SubmitRecollectionInterface; it posts the
        // typed reflection text.
        getSendRecollectionData(content);
    }

    @Override
    public void close(int state) {

    }

    @Override
    public void recollectionDetial(String content, ReflectionsEntity reflections) {
        // Shows nothing when the activity is finishing, since a dialog cannot be shown once its
        // window is closing.
        if (mShareDialog != null && !PoliticalBirthdayActivity.this.isFinishing()) {
            if (reflections != null) {
                String userId = LKPrefUtils.getString("userId", "");
                String nick = LKPrefUtils.getString("NICK", "");
                String avatar = LKPrefUtils.getString("AVATAR", "");
                PartyMemberBean.PartyMemberData.PartyBranchBean belongBranch = reflections.belongBranch;
                // Each call replaces the previous payload, so only the most recent reflection can
                // be shared.
                newObj = new JSONObject();
                try {
                    newObj.put("id", "");
                    newObj.put("content", content);
                    try{
                        String showCreateTime = reflections.showCreateTime;
                        // Parses showCreateTime as yyyy-MM-dd and formats it with the same
                        // pattern; a parse failure leaves createTime out but still builds the
                        // other fields.
                        String longTime = LKTimeUtils.getStrTime(LKTimeUtils.getLongTime(showCreateTime, "yyyy-MM-dd"), "yyyy-MM-dd");
                        newObj.put("createTime", longTime);
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                    newObj.put("userId", userId);
                    newObj.put("userName", nick);
                    newObj.put("userPhotoPath", avatar);
                    // A null belongBranch leaves the branch fields out of the shared message.
                    if (belongBranch != null) {
                        newObj.put("partyBranchId", belongBranch.id);
                        newObj.put("partyBranchName", belongBranch.name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shown even if a JSON put failed, in which case the payload holds only the fields
                // set before the failure.
                mShareDialog.show();
            }
        }
    }
}
