/*
 * Shows each achievement plate of a self-assessment as a row with its name, full score and
 * self-given score, and opens a detail screen when the name is tapped. lpgetView fills each row
 * and binds a tap listener to it. The listener first notifies the Handler from the constructor
 * with the row position, then starts the detail activity for a result.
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
import com.velneria.yapartywork.adapter.viewholder.ConstructionScoreHolder;
import com.velneria.yapartywork.bean.SelfAssessmentDetailBean;
import com.velneria.yapartywork.ui.activity.appraisal.ConstructionDetialActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class SubmitAppraisalJSAdapter extends LKBaseAdapter<SelfAssessmentDetailBean.AchievementsPlatesBean> {
    /**
     * Receives a message with what 501 on every title tap, so it must be non-null before any row
     * is tapped.
     */
    private Handler mHadlder = null;

    public SubmitAppraisalJSAdapter(ArrayList<SelfAssessmentDetailBean.AchievementsPlatesBean> mb, Activity activity, Handler handler) {
        super(mb, activity);
        this.mHadlder = handler;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        SelfAssessmentDetailBean.AchievementsPlatesBean bean = mObjList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_construction_score, null);
        }
        ConstructionScoreHolder holder = ConstructionScoreHolder.getHolder(convertView);
        holder.tv_hint.setText("自评");
        holder.tv_construcation_title.setText(bean.name);
        holder.tv_base_score.setText(bean.score + "分");
        // Concatenating with an empty string makes a String, because TextView.setText with an int
        // would be read as a resource ID.
        holder.tv_self_score.setText("" + bean.selfScore);
        // The listener is bound again on every call, so a reused row view reports the position and
        // id of the item it now shows.
        setClick(holder.tv_construcation_title, bean.id, bean.score, position);
        return convertView;
    }

    private void setClick(TextView title, final String id, final int score, final int position) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.arg1 = position;
                message.what = 501;
                mHadlder.sendMessage(message);
                Intent intent = new Intent(mActivity, ConstructionDetialActivity.class);
                intent.putExtra("SELF_PLATE_ASSESSMENT_ID",id);
                intent.putExtra("SELF_PLATE_ASSESSMENT_SCORE", score);
                // The result comes back to the hosting activity's onActivityResult with request
                // code 61, and the plate id and full score travel as extras.
                mActivity.startActivityForResult(intent, 61);
            }
        });
    }
}
