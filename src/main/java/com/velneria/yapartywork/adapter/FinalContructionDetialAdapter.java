/*
 * Shows the items of one construction assessment, each with a base score, a self score and an
 * EditText for the final score. Each bind writes the typed score back into its item and counts, in
 * complete, the distinct items that have one. Every bind also posts a message to the Handler so
 * the owning screen can react. setComplete resets both the count and the record of counted items,
 * so counting starts over after it.
 */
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
import java.util.HashSet;
import java.util.Set;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class FinalContructionDetialAdapter extends LKBaseAdapter<AchievementsItemsBean.AchievementsItemsDataBean> {
    /**
     * Fallback self-score text shown for any item whose own selfScore is 0.
     */
    private String selfScore;

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    private int allScore = 0;

    public FinalContructionDetialAdapter(ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> objList, Activity activity, Handler handler, String selfScore) {
        super(objList, activity);
        mHandler = handler;
        this.selfScore = selfScore;
    }

    private Handler mHandler;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
        completedItems.clear();
    }

    private int complete;

    /**
     * Items already counted into complete. Membership lets the count rise at most once per item,
     * however often its row is rebound.
     */
    private final Set<AchievementsItemsBean.AchievementsItemsDataBean> completedItems = new HashSet<>();

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_counstruction_detial, null);
        }
        AchievementsItemsBean.AchievementsItemsDataBean bean = mObjList.get(position);

        CounstructionDetialHolder holder = CounstructionDetialHolder.getHolder(convertView);
        holder.tv_assessment_category.setText(bean.name);
        holder.tv_assessment_require.setText(bean.content);
        holder.tv_punishment.setText(bean.quomodo);
        holder.tv_base_score.setText("基分  " + bean.score);
        // A selfScore of 0 is treated as unset, so the adapter-wide selfScore string is shown
        // instead.
        if (bean.selfScore == 0) {
            holder.tv_self_score.setText("自评  " + selfScore);
        } else {
            holder.tv_self_score.setText("自评  " + bean.selfScore);
        }

        setEdtContent(bean, holder.et_score, position);

        holder.tv_self_title.setText("终评");
        return convertView;
    }

    /**
     * This runs on every bind. When the view was last bound to another item, the EditText is first
     * refilled from this item's score. complete is incremented once per distinct item with text.
     */
    private void setEdtContent(AchievementsItemsBean.AchievementsItemsDataBean data, EditText edt, int position) {
        if (edt.getTag() != data) {
            edt.setTag(data);
            // A finalScore of 0 is shown as an empty field, which the steps below read back as 0.
            edt.setText(data.finalScore == 0 ? "" : String.valueOf(data.finalScore));
        }
        String s = edt.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            // An entry of "15" stores 15 in finalScore. On the item's first non-empty bind since
            // the last reset, it also raises complete by one.
            data.finalScore = Integer.parseInt(s);
            if (completedItems.add(data)) {
                complete++;
            }
        } else {
            data.finalScore = 0;
        }

        // Sent on every bind, whether or not the score changed, with what 72, the item in obj and
        // its position in arg1.
        Message message = new Message();
        message.what = 72;
        message.obj = data;
        message.arg1 = position;
        mHandler.sendMessage(message);
    }
}
