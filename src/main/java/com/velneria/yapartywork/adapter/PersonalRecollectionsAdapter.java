/*
 * Binds one card per shared recollection, with expandable text, a date, author, branch and a
 * "forward to my branch" action. lpgetView fills a recycled row and installs its click handlers.
 * getLineHight decides after layout whether the expand control is needed. initSpread flips the
 * entry's collapsed flag. The share click builds a JSON payload into newObj and opens the one
 * dialog made by initShareDialog. That dialog's OK button sends whatever newObj holds at that
 * moment, so each share click must rebuild newObj before the dialog appears.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PersonalRecollectionsHodler;
import com.velneria.yapartywork.bean.PartyMemberBean;
import com.velneria.yapartywork.bean.greeting.FestivalsRecollectListEntity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKTimeUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PersonalRecollectionsAdapter extends LKBaseAdapter<FestivalsRecollectListEntity> {
    /**
     * Neither isShowShortText nor the field below is read outside getLineHight in the shown code;
     * lineCount is reset and rewritten there on each bind.
     */
    private boolean isShowShortText = true;
    private int lineCount = 0;
    /**
     * Built once in the constructor and reused for every row; only the latest share click decides
     * what it sends.
     */
    private Dialog mShareDialog;
    /**
     * Created from the activity and handed to SendMessage when a share is confirmed.
     */
    private InviteMessgeDao invite;
    private Handler mHandler;
    /**
     * Payload of the most recent share click, shared between the row listener that fills it and
     * the dialog's OK listener that sends it; null until some row's share area is tapped.
     */
    private JSONObject newObj;

    public PersonalRecollectionsAdapter(ArrayList<FestivalsRecollectListEntity> objList, Activity activity, Handler handler) {
        super(objList, activity);
        invite=new InviteMessgeDao(activity);
        mHandler = handler;
        // The dialog must exist before any row is bound, because the share listener calls
        // mShareDialog.show().
        initShareDialog();
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_personal_recollections, null);
        }
        final FestivalsRecollectListEntity data = mObjList.get(position);
        PersonalRecollectionsHodler hodler = PersonalRecollectionsHodler.getHolder(convertView);

        //长短文
        hodler.tv_apr_desc_long.setText(data.content);
        hodler.tv_apr_desc_short.setText(data.content);
        if (data.isShow) {
            hodler.tv_apr_desc_long.setVisibility(View.GONE);
            hodler.tv_apr_desc_short.setVisibility(View.VISIBLE);
            hodler.tv_apr_spread.setText("展开全部");
            hodler.iv_apr_spread.setImageResource(R.mipmap.icon_bottom_gy);
        } else {
            hodler.tv_apr_desc_long.setVisibility(View.VISIBLE);
            hodler.tv_apr_desc_short.setVisibility(View.GONE);
            hodler.tv_apr_spread.setText("拆起全部");
            hodler.iv_apr_spread.setImageResource(R.mipmap.icon_above_gy);
        }
        //测量行数，行数>=3，显示spread控件，
        hodler.tv_apr_test_content.setText(data.content);
        getLineHight(hodler.ll_apr_spread, hodler.tv_apr_test_content);

        //点击拆起全部
        initSpread(hodler.ll_apr_spread, hodler.tv_apr_spread, hodler.iv_apr_spread, hodler.tv_apr_desc_short, hodler.tv_apr_desc_long, data);

        //日期
        String creatTime = data.showCreateTime;

        // The date is parsed and reformatted with the same "yyyy-MM-dd" pattern; if parsing fails,
        // the label keeps whatever text the recycled view already had.
        try {
            long longTime = LKTimeUtils.getLongTime(creatTime, "yyyy-MM-dd");
            String strTime = LKTimeUtils.getStrTime(longTime, "yyyy-MM-dd");
            hodler.tv_apr_date.setText(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //个人信息
        PartyMemberBean.PartyMemberData partyMember = data.partyMember;
        // With no member, the name and avatar are reset so a recycled row shows no earlier author.
        if (partyMember != null) {
            hodler.tv_apr_name.setText(partyMember.name);


            LK.image().bind(hodler.iv_apr_head, "http://party-resources.example/pmc" + partyMember.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        } else {
            hodler.iv_apr_head.setImageResource(R.mipmap.the_default_head);
            hodler.tv_apr_name.setText("");
        }

        //党支部信息
        PartyMemberBean.PartyMemberData.PartyBranchBean branch = data.belongBranch;
        if (branch != null) {
            hodler.tv_apr_branch.setText(branch.name);
        }
        //转分享
        hodler.ll_share_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = LKPrefUtils.getString("userId", "");
                String nick = LKPrefUtils.getString("NICK", "");
                String avatar = LKPrefUtils.getString("AVATAR", "");
                // Read again at click time rather than captured from the bind, so the payload
                // reflects the entity's branch when the user taps.
                PartyMemberBean.PartyMemberData.PartyBranchBean branch = data.belongBranch;

                newObj = new JSONObject();
                try {
                    // The id goes out empty, while the user fields come from the signed-in user's
                    // stored preferences, not from the recollection's original author.
                    newObj.put("id", "");
                    newObj.put("content", data.content);
                    String creatTime = data.showCreateTime;
                    try {
                        String simpleTime;
                        long longTime = LKTimeUtils.getLongTime(creatTime, "yyyy-MM-dd");
                        String strTime = LKTimeUtils.getStrTime(longTime, "yyyy-MM-dd");
                        simpleTime = strTime;
                        newObj.put("createTime", simpleTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    newObj.put("userId", userId);
                    newObj.put("userName", nick);
                    newObj.put("userPhotoPath", avatar);
                    // Without a branch the two branch keys are omitted instead of being sent as
                    // null.
                    if (branch != null) {
                        newObj.put("partyBranchId", branch.id);
                        newObj.put("partyBranchName", branch.name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only opens the confirmation; nothing is sent until OK is pressed in the listener
                // set up by initShareDialog.
                mShareDialog.show();

            }
        });


        return convertView;
    }

    private void initShareDialog() {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(mActivity, R.style.Dialog);
        mShareDialog.setContentView(inflate);
        TextView tv_dailog_cancel = (TextView) inflate.findViewById(R.id.tv_dailog_cancel);
        TextView tv_dialog_msg = (TextView) inflate.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) inflate.findViewById(R.id.tv_dailog_ok);
        tv_dialog_msg.setText("您确认要转发到我的支部吗？");
        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
                // Guards the case where OK fires before any row's share area has built a payload.
                // The constant 13 is passed through unchanged to SendMessage together with the
                // handler.
                if(newObj !=null){
                    SendMessage.getInstence().sandShareRecollectionNews(mActivity, invite, newObj, mHandler, 13);
                }
            }
        });
        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
            }
        });
    }

    /**
     * getLineCount is only meaningful after the TextView has been laid out, so the check is posted
     * to the handler and runs later on its thread. For example, text wrapping to 2 lines hides the
     * control, while 3 or more lines shows it. The value returned here is the reset 0, because the
     * posted runnable has not run yet when the method returns.
     */
    private int getLineHight(final LinearLayout ll_apr_spread, final TextView textView) {
        lineCount = 0;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                lineCount = textView.getLineCount();

                if (lineCount >= 3) {
                    ll_apr_spread.setVisibility(View.VISIBLE);
                } else {
                    ll_apr_spread.setVisibility(View.GONE);
                }
            }
        });
        return lineCount;
    }

    /**
     * Toggles the entity's isShow flag along with the views. notifyDataSetChanged then rebinds all
     * rows, and lpgetView reapplies the same state from the flag, so the view state and the data
     * cannot drift apart.
     */
    private void initSpread(LinearLayout ll_apr_spread, final TextView spread, final ImageView iVspread, final TextView shortTxt, final TextView longTxt, final FestivalsRecollectListEntity data) {
        ll_apr_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.isShow) {
                    longTxt.setVisibility(View.GONE);
                    shortTxt.setVisibility(View.VISIBLE);
                    spread.setText("展开全部");
                    iVspread.setImageResource(R.mipmap.icon_bottom_gy);
                    data.isShow = true;
                } else {
                    longTxt.setVisibility(View.VISIBLE);
                    shortTxt.setVisibility(View.GONE);
                    spread.setText("拆起全部");
                    iVspread.setImageResource(R.mipmap.icon_above_gy);
                    data.isShow = false;
                }
                notifyDataSetChanged();
            }
        });
    }

}
