/*
 * Lists the plates of a final assessment, each row showing base, self and final scores and, below
 * them, a nested list of the plate's items. Tapping a plate title toggles that nested list and
 * reports the change to the Handler given at construction. Hiding sends message 83 with the plate
 * id, and showing sends message 82 with the id and the row position. The hint label switches
 * between 查看 and 隐藏 to match.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ConsructionScoreEndHolder;
import com.velneria.yapartywork.bean.MyFinalAssessmentDetialBean;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CompleteAssessmentDetialAdapter extends LKBaseAdapter<MyFinalAssessmentDetialBean.AchievementsPlatesBean> {

    /**
     * Receives the toggle messages; it is not null-checked, so a null Handler fails on the first
     * title tap.
     */
    private Handler mHandler;
    /**
     * A single flag shared by all rows; the show or hide choice follows each row's own list
     * visibility.
     */
    private boolean ischeck;

    public CompleteAssessmentDetialAdapter(ArrayList<MyFinalAssessmentDetialBean.AchievementsPlatesBean> objList, Activity activity, Handler mHandler) {
        super(objList, activity);
        this.mHandler = mHandler;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_construction_score_end, null);
        }
        ConsructionScoreEndHolder holder = ConsructionScoreEndHolder.getHolder(convertView);
        MyFinalAssessmentDetialBean.AchievementsPlatesBean data = mObjList.get(position);
        // Adding "" turns each score into text, so a numeric value is never passed to
        // setText(int), which would read it as a resource id.
        holder.tv_base_score.setText(data.score + "");
        holder.tv_self_score.setText(data.selfScore + "");
        holder.tv_end_score.setText(data.finalScore + "");
        holder.tv_construcation_title.setText(data.name);
        // The nested adapter is set only when items exist; a recycled row with no items has its
        // nested list cleared and hidden.
        if (data.achievementsItems != null && data.achievementsItems.size() > 0) {
            LKLogUtils.e("数据=====" + data.achievementsItems.size());
            holder.tv_hint.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind, so the nested rows show the items of
            // the plate now at this position; the nested list's visibility is not changed here.
            CompletePlateDetiaLlistADapter adpater = new CompletePlateDetiaLlistADapter(data.achievementsItems, mActivity);
            holder.lv_construcation_check_end.setAdapter(adpater);
        } else {
            holder.tv_hint.setVisibility(View.GONE);
            holder.lv_construcation_check_end.setAdapter(null);
            holder.lv_construcation_check_end.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so it captures this row's current views, plate id
        // and position.
        setClick(holder.tv_construcation_title, holder.tv_hint, holder.lv_construcation_check_end, data.id, position);
        return convertView;
    }

    private void setClick(TextView title, final TextView hint,
                          final NoScrollListView listView, final String id, final int position) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nested list's current visibility decides which way the toggle goes.
                if (listView.getVisibility() == View.VISIBLE) {
                    Message message = new Message();
                    message.what = 83;
                    message.obj = id;
                    mHandler.sendMessage(message);
                    listView.setVisibility(View.GONE);
                    ischeck = false;
                    hint.setText("查看");
                } else {
                    listView.setVisibility(View.VISIBLE);
                    Message message = new Message();
                    // Unlike message 83, the show message also carries the row position in arg1.
                    message.what = 82;
                    message.obj = id;
                    message.arg1 = position;
                    mHandler.sendMessage(message);
                    ischeck = true;
                    hint.setText("隐藏");
                }
            }
        });
    }
}
