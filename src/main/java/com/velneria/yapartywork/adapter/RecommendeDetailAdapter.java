/*
 * Binds the voting options of one recommendation, either as image cards or as text rows depending
 * on mType, and wires each row's vote button. lpgetView picks the layout and holder from mType,
 * then shows the name, serial number, a two-color vote count from setInviteReward, and a button
 * image chosen by isCanVote. A button press checks state: the ended and not-started states only
 * show a toast, and any other state posts a Message to the Handler given to the constructor.
 * setmType and setState must be called before rows are drawn or clicked, since both fields are
 * read with equals.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.RecommendeDetialHolder;
import com.velneria.yapartywork.adapter.viewholder.RecommendeWordDetialHolder;
import com.velneria.yapartywork.bean.RecommendDetialBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 名称：荐优秀
 */
public class RecommendeDetailAdapter extends LKBaseAdapter<RecommendDetialBean.VoteOptionBean> {
    /**
     * "IMG" selects the image-card layout and holder; any other value selects the text layout, for
     * all rows at once.
     */
    private String mType; //类型
    private Handler mHandler;
    //活动状态
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    //判断是图片还是文字
    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    /**
     * "E" blocks voting as ended and "A" blocks it as not yet started; every other value lets a
     * click through to the Handler.
     */
    private String state;

    public RecommendeDetailAdapter(ArrayList<RecommendDetialBean.VoteOptionBean> objList, Activity activity, Handler mHandler) {
        super(objList, activity);
        this.mHandler = mHandler;
        // Card width is half the screen width minus LKCommonUtils.dip2px(activity, 30), in integer
        // math: on a 1080 px screen where that call returns 90, the width is 540 - 90 = 450.
        params = new AbsListView.LayoutParams(LKCommonUtils.getScreenWidth(activity)*1/2-LKCommonUtils.dip2px(activity,30), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        RecommendDetialBean.VoteOptionBean bean = mObjList.get(position);
        if (mType.equals("IMG")){
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.adapter_recommende_detial, null);
                // The width params are applied only when a card is first inflated; recycled cards
                // keep them.
                convertView.setLayoutParams(params);
            }

        }else{
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.adapter_votes_word, null);
            }
        }
        if (mType.equals("IMG")){
            RecommendeDetialHolder holder = RecommendeDetialHolder.getHolder(convertView);
            //图片的高度
            if (mType.equals("IMG")){
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.iv_recomende.getLayoutParams();
                // Image height is a third of the screen width, such as 360 px on a 1080 px screen.
                // It is set before the image is loaded from RESOURCE_URL plus imgPath.
                linearParams.height = LKCommonUtils.getScreenWidth(mActivity)*1/3;
                holder.iv_recomende.setLayoutParams(linearParams);
                LK.image().bind(holder.iv_recomende, HttpUtils.RESOURCE_URL+bean.imgPath,LKImageOptions.getOptions(R.mipmap.icon_defout));
            }
            //推荐人
            holder.tv_recommend_people.setText(bean.name);
            //投票数
            setInviteReward(holder.tv_votes_num,bean.voteCount+"");
            holder.tv_serial_number.setText("编号："+bean.sortNum);
            // Re-set on every bind, so a recycled button carries the current row's id and
            // position.
            setClick( holder.tv_votes_btn,bean.id,position);
            if (bean.isCanVote){
                holder.tv_votes_btn.setBackgroundResource(R.mipmap.icon_yvode);
            }else{
                holder.tv_votes_btn.setBackgroundResource(R.mipmap.icon_nvote);
            }
        }else{
            RecommendeWordDetialHolder holder = RecommendeWordDetialHolder.getHolder(convertView);
            //推荐人
            holder.tv_recommend_people.setText(bean.name);
            //投票数
            setInviteReward(holder.tv_votes_num,bean.voteCount+"");
            holder.tv_serial_number.setText("编号："+bean.sortNum);
            setClick( holder.tv_votes_btn,bean.id,position);
            if (bean.isCanVote){
                holder.tv_votes_btn.setBackgroundResource(R.mipmap.icon_yvode);
            }else{
                holder.tv_votes_btn.setBackgroundResource(R.mipmap.icon_nvote);
            }
        }



        return convertView;
    }

    private AbsListView.LayoutParams params;


    /**
     * Appends "票" and colors the digits and that last character separately: "12" becomes "12票",
     * with [0,2) in color_EE4E19 and [2,3) in color_9A9A9A.
     */
    private void setInviteReward(TextView tv, String reward) {//票数样式
        int length = reward.length();
        SpannableString ss = new SpannableString(reward + "票");
        ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_EE4E19)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
        ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_9A9A9A)), length, length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
        tv.setText(ss);
    }

    /**
     * 投票
     * @param vote
     * @param optionId
     */
    private void setClick(TextView vote, final String optionId, final int position) {
        vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a later setState changes how existing rows react without
                // redrawing them.
                if (state.equals("E")){
                    LKToastUtil.showToastShort(mActivity,"活动结束啦！");
                }else if (state.equals("A")){
                    LKToastUtil.showToastShort(mActivity,"活动还未开始！");
                }else{
                    // what 123 tags the vote request; obj carries the option id and arg1 carries
                    // the row position.
                    Message message = new Message();
                    message.obj = optionId;
                    message.arg1 = position;
                    message.what = 123;
                    mHandler.sendMessage(message);
                }

            }
        });
    }
}
