/*
 * Lists final-assessment plates with base, self and final scores, and makes each plate title open
 * that plate's detail screen. A tap first notifies the Handler passed at construction, so the
 * owning screen learns which row was opened, and then starts FinalContructionDetialActivity for a
 * result.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ConsructionScoreEndHolder;
import com.velneria.yapartywork.bean.StayFinalAssessmentBean;
import com.velneria.yapartywork.ui.activity.appraisal.finalp.FinalContructionDetialActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class FinalAssessmentDetialAdapter extends LKBaseAdapter<StayFinalAssessmentBean.AchievementsPlatesBean> {
    private Handler mHadlder;
    public FinalAssessmentDetialAdapter(ArrayList<StayFinalAssessmentBean.AchievementsPlatesBean> objList, Activity activity, Handler handler) {
        super(objList, activity);
        mHadlder = handler;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        StayFinalAssessmentBean.AchievementsPlatesBean bean = mObjList.get(position);
        if (convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_final_assessment_detial,null);
        }
        ConsructionScoreEndHolder holder = ConsructionScoreEndHolder.getHolder(convertView);
        holder.tv_hint.setText("终评");
        holder.tv_construcation_title.setText(bean.name);
        // The base score gets the points unit suffix, while the self and final scores are shown as
        // bare numbers.
        holder.tv_base_score.setText(bean.score+"分");
        holder.tv_self_score.setText(""+bean.selfScore);
        holder.tv_end_score.setText(""+bean.finalScore);

        // The listener is replaced on every bind, so a recycled title captures the current row's
        // id, self score and position.
        setClick(holder.tv_construcation_title,bean.id,bean.selfScore,position);
        return convertView;
    }

    /**
     * Posts a message with what 502 and the row position in arg1 before launching. The detail
     * screen receives the plate id and, under the key FINAL_BASE_ASSESSMENT_SCORE, the item's self
     * score. Its result comes back with request code 62.
     */
    private void setClick(TextView title, final String id, final int score, final int position) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.arg1 = position;
                message.what = 502;
                mHadlder.sendMessage(message);

                Intent intent = new Intent(mActivity, FinalContructionDetialActivity.class);
                intent.putExtra("FINAL_PLATE_ASSESSMENT_ID",id);
                intent.putExtra("FINAL_BASE_ASSESSMENT_SCORE",score);
                mActivity.startActivityForResult(intent,62);
            }
        });
    }

}
