/*
 * Shows each echo reply as one colored line built from the reply text, branch, member and time.
 * lpgetView assembles the three parts and setEchoData colors them.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.EchoReplyHolder;
import com.velneria.yapartywork.bean.QuestionDetialBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class RechoReplayAdapter extends LKBaseAdapter<QuestionDetialBean.EchoWallsDataBean>{
    public RechoReplayAdapter(ArrayList<QuestionDetialBean.EchoWallsDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_echo_reply,null);
        }
        QuestionDetialBean.EchoWallsDataBean data = mObjList.get(position);

        //回声内容
        String  replyContent=data.replyContent+"。(";
         //回复支部+人员名字
        String replyMemberNameDate=data.replyBranchName+"  "+data.replyMemberName+"  ";
        //创建时间
        String showCreateTime=data.showCreateTime+")";
        //设置回声显示颜色
        EchoReplyHolder holder = EchoReplyHolder.getHolder(convertView);
        setEchoData(holder.tv_echo,replyContent,replyMemberNameDate,showCreateTime);
        return convertView;
    }

    /**
     * Colors three adjacent ranges of the joined string. For reply "ok", branch "B", member "M"
     * and time "t", the parts are "ok。(" (4 chars), "B  M  " (6) and "t)" (2). color_323232 covers
     * 0–4, color_F68C84 covers 4–10, and color_323232 covers 10–12.
     */
    private void setEchoData(TextView tv_reply, String replyContent, String replyMemberNameDate, String showCreateDate) {


        String replyString=replyContent+replyMemberNameDate+showCreateDate;
        SpannableString spannableString = new SpannableString(replyString);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)),0,replyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_F68C84)),replyContent.length(),replyContent.length()+replyMemberNameDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)),replyContent.length()+replyMemberNameDate.length(),replyContent.length()+replyMemberNameDate.length()+showCreateDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_reply.setText(spannableString);
    }
}
