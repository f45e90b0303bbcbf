/*
 * Shows exam statistics per member: an avatar, the name, the branch and the question-set number.
 * The answer count and the score are each shown as a number in one colour followed by a unit in
 * another. setData builds the two-colour text for both the answer count and the score.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ExamHolder;
import com.velneria.yapartywork.bean.ExamStaticalListBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ExamAdapter extends LKBaseAdapter<ExamStaticalListBean.ExamStatisDataBean> {
    public ExamAdapter(ArrayList<ExamStaticalListBean.ExamStatisDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_exam, null);
        }
        ExamStaticalListBean.ExamStatisDataBean item = mObjList.get(position);
        ExamHolder holder = ExamHolder.getHolder(convertView);
        LK.image().bind(holder.iv_head, HttpUtils.RESOURCE_URL + item.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_name.setText(item.partyMemberName);
        holder.tv_office.setText(item.partyBranchName);
        // Shows the set number inside the "第…套题" label, so a bankCount of 2 gives "第2套题".
        holder.progress.setText("第"+item.bankCount+"套题");
        // The plain answer and score text set here is replaced by setData's spanned text below.
        holder.answer.setText(""+item.answerCount);
        holder.socer.setText(""+item.score);
        setData(holder.answer,""+item.answerCount,"道");
        setData(holder.socer,""+item.score,"分");
        return convertView;
    }

    /**
     * Colours the number and the unit separately, covering 0 to num_len and num_len to
     * num_len+desc_len. For num "85" and desc "分", the spans are 0–2 and 2–3.
     */
    private void setData(TextView tv, String num,String desc){
        int num_len = num.length();
        int desc_len = desc.length();
        SpannableString t = new SpannableString(num+desc);
        t.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_EE4E19)), 0, num_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_9A9A9A)), num_len, num_len + desc_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(t);
    }
}
