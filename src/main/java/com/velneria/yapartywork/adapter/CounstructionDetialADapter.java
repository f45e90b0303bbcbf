package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.CounstructionDetialHolder;
import com.velneria.yapartywork.bean.AchievementsItemsBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Assessment items with an input box for the self score; each bind reports the item to the
 * handler.
 */
public class CounstructionDetialADapter extends LKBaseAdapter<AchievementsItemsBean.AchievementsItemsDataBean> {
    private Handler mHandler;

    /**
     * Raised on every bind with a non empty box, so rebinding the same row counts it again.
     */
    private int complete;           // 填完信息发送handler
    private int allScore = 0;       // 自评积分

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public CounstructionDetialADapter(ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> objList, Activity activity, Handler mHandler) {
        super(objList, activity);
        this.mHandler = mHandler;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_counstruction_detial, null);
        }
        AchievementsItemsBean.AchievementsItemsDataBean data = mObjList.get(position);
        CounstructionDetialHolder holder = CounstructionDetialHolder.getHolder(convertView);
        holder.tv_assessment_category.setText(data.name);        //考核类别
        holder.tv_assessment_require.setText(data.content);      //考核要求
        holder.tv_punishment.setText(data.quomodo);              //考核方式
        holder.tv_self_score.setText(data.score + "");
        // Runs on every bind, so the score is read from the box as it is when the row is drawn,
        // which for a recycled row may be another item's entry.
        setEdtContent(data, holder.et_score, position);
        return convertView;
    }

    /**
     * 读取输入的分数存入条目，并通过handler通知
     */
    private void setEdtContent(AchievementsItemsBean.AchievementsItemsDataBean data, EditText edt, int position) {
        String s = edt.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            // Text that is not a whole number throws NumberFormatException here; blank input
            // counts as zero.
            data.selfScore = Integer.parseInt(s);
            complete++;
        } else {
            data.selfScore = 0;
        }
        Message message = new Message();
        // Message 70 carries the updated item in obj and its row position in arg1.
        message.what = 70;
        message.obj = data;
        message.arg1 = position;
        mHandler.sendMessage(message);
    }
}
