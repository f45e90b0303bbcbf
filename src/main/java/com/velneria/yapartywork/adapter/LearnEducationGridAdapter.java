package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.LEGridHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.LKOtherFinalList;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * LearnEducationGridAdapter  网格适配
 */
public class LearnEducationGridAdapter extends LKBaseAdapter<ImageTxtObj> {
    private AbsListView.LayoutParams params;
    public LearnEducationGridAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
        // Each cell is one third of the screen wide and two sevenths tall; for a 1080px screen
        // that is 360 by 308 px.
        params = new AbsListView.LayoutParams(LKCommonUtils.getScreenWidth(activity)/3,
                LKCommonUtils.getScreenWidth(activity)*2/7);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_learn_education,null);
            // The params are applied only on first inflate; recycled views keep them.
            convertView.setLayoutParams(params);
        }
        ImageTxtObj obj = mObjList.get(position);
        LEGridHolder holder = LEGridHolder.getHolder(convertView);
        holder.item_part_work_tv.setText(obj.txt);
        holder.item_part_work_img.setImageResource(obj.image);
        setVideoMsgNum(position,holder.tv_msg_slearn_num);
        return convertView;
    }
    /**
     * 设置微课视频消息数量
     */
    private void setVideoMsgNum(int position,TextView msg){
        // The badge checks run as a chain by grid position: 0 shows video, 1 image-text, 3 notice
        // and 2 schedule. Each step either shows its count or passes to the next, and the last one
        // hides the badge.
        int i = LKPrefUtils.getInt(LKOtherFinalList.VIDEOMAND_MSG_NUM,0);
        if(msg!=null) {
            if (i > 0 && position == 0) {
                msg.setVisibility(View.VISIBLE);
                msg.setText(i +"");
            }else{
                setTXTIMGMsgNum(position,msg);
            }
        }
    }
    /**
     * 设置图文直播消息数量
     */
    private void setTXTIMGMsgNum(int position,TextView msg){
        int i = LKPrefUtils.getInt(LKOtherFinalList.TXTANDIMG_MSG_NUM,0);
        if(i>0&&position==1){
            msg.setVisibility(View.VISIBLE);
            msg.setText(i +"");
        }else{
            setNoticeMsgNum(position,msg);
        }
    }
    /**
     * 设置通知公告消息数量
     */
    private void setNoticeMsgNum(int position,TextView msg){
        int i = LKPrefUtils.getInt(LKOtherFinalList.NOTICE_GG_MSG_NUM,0);
        if(i>0&&position==3){
            msg.setVisibility(View.VISIBLE);
            msg.setText(i +"");
        }else{
            setScheduleMsgNum(position,msg);
        }
    }
    /**
     * 设置日程任务消息数量
     */
    private void setScheduleMsgNum(int position,TextView msg){
        int i = LKPrefUtils.getInt(LKOtherFinalList.SCHEDULE_MSG_NUM,0);
        if(i>0&&position==2){
            msg.setVisibility(View.VISIBLE);
            msg.setText(i +"");
        }else{
            // The badge is hidden here so that recycled cells do not keep another cell's count.
            msg.setVisibility(View.GONE);
        }
    }
}
