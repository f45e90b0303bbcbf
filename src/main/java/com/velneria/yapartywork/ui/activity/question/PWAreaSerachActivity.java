/*
 * Searches party branches by name and lets the user pick one result. The search button checks the
 * input, shows the loader and posts the name. getData then replaces mData with the returned
 * branches and updates the coloured result count, while requestFail only hides the loader and
 * shows a toast. Picking a row hands its id and name to the region callback from
 * SearchBranchInterfaces, then calls PartyApplaction exit with 2. The soft keyboard is hidden
 * whenever the screen pauses.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PMSearchAdapter;
import com.velneria.yapartywork.bean.BranchDataObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.view.LKEditText;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_serach_dues_branch)
public class PWAreaSerachActivity extends PartyBaseActivity {
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    private PMSearchAdapter mAdapter;
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private boolean isSupervision;


    @Override
    protected void initView() {
        super.initView();
        // Shows a count of 0 before any search has run.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        // The adapter wraps mData itself, so the later clear, addAll and notifyDataSetChanged
        // calls change what the list shows.
        mAdapter = new PMSearchAdapter(mData, this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj obj = BranchDataObj.class.cast(msg.obj);
            String level = obj.level;
            // On level A each search replaces the previous results in full. An empty or missing
            // list also clears the old rows and sets the count to 0, so earlier results do not
            // stay on screen.
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    setInviteReward(dataList.size() + "");
                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                // Level D sends the user back to login, and level E shows the server's msgContent,
                // printing null when it is missing.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requestData(String name) {
        // isAuth is always sent as Y. The reply is parsed into BranchDataObj, the type that
        // getData checks for.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("name", name);
        params.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/searchPartyBranchByName", params, BranchDataObj.class, false);
    }

    private void setInviteReward(String invite) {
        // Joins prefix, count and suffix into one string and colours the count apart from the text
        // around it. The first span ends at a fixed 4, which assumes the string_search_num text is
        // four characters long. Example: invite 12 has length 2, so characters 0 to 4 are grey, 4
        // to 6 are orange, and 6 to 6 plus the suffix length are grey.
        int length = invite.length();
        int length_2 = getResources().getString(R.string.string_search_num_result).length();
        String result = getResources().getString(R.string.string_search_num) + invite + getResources().getString(R.string.string_search_num_result);
        SpannableString spanText = new SpannableString(result);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, 4 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4 + length, 4 + length + length_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spanText);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.lv_search_result})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData, which lines up with the adapter's rows because both use the same
        // list.
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
        PartyApplaction.getInstance().exit(2);
    }

    @LKEvent(value = {R.id.tv_search, R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                String inputName = et_input_dues_branch.getText().toString();
                // An empty box shows a prompt and sends no request; any non-empty text, including
                // only spaces, is posted as it is.
                if (TextUtils.isEmpty(inputName)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }
                showLoder();
                requestData(inputName);
                break;
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View localView = getWindow().peekDecorView();
        // The literal input_method is the value of Context.INPUT_METHOD_SERVICE.
        if (null != localView) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when finish or a picked result moves away from this
        // screen.
        closeSoftWiodow();
    }
}
