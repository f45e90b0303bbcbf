/*
 * Lists assessment items, each with a box where the user enters a self-score. Text typed into a
 * box is kept per item, by identity, so a recycled row shows the right item's entry. On each bind
 * the shown text is parsed into the item's selfScore, and the item is counted toward complete the
 * first time its text is non-empty. Message 70 with the item and position then goes to the
 * Handler.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.CounstructionDetialHolder;
import com.velneria.yapartywork.bean.AchievementsItemsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CounstructionDetialADapter extends LKBaseAdapter<AchievementsItemsBean.AchievementsItemsDataBean> {
    private Handler mHandler;

    /**
     * Number of items whose box holds an entry, each counted once until setComplete resets it.
     */
    private int complete;           // 填完信息发送handler
    /**
     * Typed text per item, keyed by object identity so two items that compare equal still keep
     * separate entries.
     */
    private final Map<AchievementsItemsBean.AchievementsItemsDataBean, String> mInput = new IdentityHashMap<>();
    /**
     * Items already counted in complete; unlike mInput it relies on the beans' own equals and
     * hashCode.
     */
    private final Set<AchievementsItemsBean.AchievementsItemsDataBean> mCounted = new HashSet<>();
    /**
     * Read and written only through getAllScore and setAllScore; lpgetView never changes it.
     */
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
        mCounted.clear();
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
        // Shows this item's own entry, kept as the user types, and reads it into the item.
        setEdtContent(data, holder.et_score, position);
        return convertView;
    }

    /**
     * 读取输入的分数存入条目，并通过handler通知
     */
    private void setEdtContent(final AchievementsItemsBean.AchievementsItemsDataBean data, EditText edt, int position) {
        // The old watcher, kept in the tag, is removed before setText; otherwise setting this
        // item's text on a reused box would be recorded as the previous item's entry.
        if (edt.getTag() instanceof TextWatcher) {
            edt.removeTextChangedListener((TextWatcher) edt.getTag());
        }
        String entered = mInput.get(data);
        edt.setText(entered == null ? "" : entered);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Typing only updates mInput; selfScore and complete change on the next bind of
                // this row.
                mInput.put(data, e.toString());
            }
        };
        edt.addTextChangedListener(watcher);
        edt.setTag(watcher);
        String s = edt.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            // Integer.parseInt throws NumberFormatException on text such as "3.5" or "-"; an empty
            // box sets selfScore to 0 instead.
            data.selfScore = Integer.parseInt(s);
            // Example: "5" entered for item A makes the first bind set selfScore to 5 and complete
            // from 0 to 1; later binds keep complete at 1, and clearing the box does not lower it.
            if (mCounted.add(data)) {
                complete++;
            }
        } else {
            data.selfScore = 0;
        }
        // Sent on every bind, an empty box included.
        Message message = new Message();
        message.what = 70;
        message.obj = data;
        message.arg1 = position;
        mHandler.sendMessage(message);
    }
}
