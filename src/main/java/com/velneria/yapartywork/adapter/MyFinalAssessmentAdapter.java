/*
 * Builds rows for a list of achievement plates, each showing a base score, a self score and a
 * name, with a non-scrolling sub-list of the plate's items when it has any. Tapping a row's title
 * toggles that sub-list and reports the change to the Handler given to the constructor. Hiding
 * sends what 81 with the plate id. Showing sends what 80 with the id and the row position in arg1.
 * The hint label switches text to match, and the shared ischeck flag records the last direction
 * taken by any row.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ConstructionScoreHolder;
import com.velneria.yapartywork.bean.MyFinalAssessmentDetialBean;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MyFinalAssessmentAdapter extends LKBaseAdapter<MyFinalAssessmentDetialBean.AchievementsPlatesBean> {


    /**
     * One flag shared by every row; the open or close choice follows each row's own list
     * visibility.
     */
    private boolean ischeck;
    /**
     * Receives the 80/81 toggle messages built in setClick; sendMessage is called on it with no
     * check, so a handler must be supplied.
     */
    private Handler mHandler;

    public MyFinalAssessmentAdapter(ArrayList<MyFinalAssessmentDetialBean.AchievementsPlatesBean> objList, Activity activity, Handler handler) {
        super(objList, activity);
        mHandler = handler;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are recycled: a non-null convertView already holds the inflated layout, so only new
        // rows inflate it, and getHolder supplies the holder in both cases.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_construction_score, null);
        }
        ConstructionScoreHolder holder = ConstructionScoreHolder.getHolder(convertView);
        MyFinalAssessmentDetialBean.AchievementsPlatesBean construcationScoreBean = mObjList.get(position);
        // A null or empty item list hides the sub-list, so a recycled row does not keep showing
        // the previous plate's items.
        if (construcationScoreBean.achievementsItems != null && construcationScoreBean.achievementsItems.size() > 0) {
            LKLogUtils.e("数据=====" + construcationScoreBean.achievementsItems.size());
            holder.lv_construcation_check.setVisibility(View.VISIBLE);
            // A new sub-adapter is built on every bind, so the nested list always shows this
            // position's items.
            CoustrucationCheckAdapter coustrucationCheckAdapter = new CoustrucationCheckAdapter(construcationScoreBean.achievementsItems, mActivity);
            holder.lv_construcation_check.setAdapter(coustrucationCheckAdapter);
        } else {
            holder.lv_construcation_check.setVisibility(View.GONE);
        }

        // Appending "" turns whatever the score field holds into its string form before setText.
        holder.tv_base_score.setText(construcationScoreBean.score + "");
        holder.tv_self_score.setText(construcationScoreBean.selfScore + "");
        holder.tv_construcation_title.setText(construcationScoreBean.name);
        // The listener is replaced on each bind, so a recycled title reports this row's id and
        // position rather than an earlier row's.
        setClick(holder.tv_construcation_title, holder.tv_hint, holder.lv_construcation_check, construcationScoreBean.id, position);

        return convertView;
    }

    private void setClick(TextView title, final TextView hint, final NoScrollListView listView, final String id, final int position) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the list's visibility at click time, not from ischeck.
                // For example, a plate with items is bound VISIBLE, so its first tap hides the
                // list and sends 81.
                if (listView.getVisibility() == View.VISIBLE) {
                    Message message = new Message();
                    message.what = 81;
                    message.obj = id;
                    mHandler.sendMessage(message);
                    listView.setVisibility(View.GONE);
                    ischeck = false;
                    hint.setText("查看");
                } else {
                    // The list is shown before the message goes out; only this branch carries the
                    // position, in arg1.
                    listView.setVisibility(View.VISIBLE);
                    Message message = new Message();
                    message.what = 80;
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
