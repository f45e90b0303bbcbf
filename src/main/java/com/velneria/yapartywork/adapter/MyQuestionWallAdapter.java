/*
 * Binds the rows of a question wall list: content, the asker's branch, the creation time, a
 * category icon and a two-colour "member: title" heading. Each row reads the MyQuestionWallObj at
 * its position into the recycled holder's views. The icon mapping and the span colouring match the
 * ones in MyQuestionAdapter.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ProblemWallHolder;
import com.velneria.yapartywork.bean.MyQuestionWallObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 质询墙
 */
public class MyQuestionWallAdapter extends LKBaseAdapter<MyQuestionWallObj> {

    public MyQuestionWallAdapter(ArrayList<MyQuestionWallObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Only a new row inflates the layout; a recycled convertView keeps its inflated children.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_problem_wall, null);
        }
        MyQuestionWallObj obj = mObjList.get(position);
        ProblemWallHolder holder = ProblemWallHolder.getHolder(convertView);

        holder.tv_pw_content.setText(obj.content);
        holder.tv_branch_name.setText(obj.quizBranchName);
        holder.tv_date.setText(obj.showCreateTime);
        // classify must be non-null since equals is called on it; an unmatched code keeps the
        // recycled view's previous image.
        setLogo(holder.iv_pw_logo, obj.classify);
        // Appending "" makes a null member name show as "null" in the heading.
        setContent(holder.tv_pw_title, obj.quizMemberName + "", obj.title);

        return convertView;
    }

    /**
     * Splits the text at the colon. For example, name "ab" and title "xyz" give "ab:xyz", with the
     * first colour over 0–3 and the second over 3–6. The title must be non-null because its length
     * is read.
     */
    private void setContent(TextView textView, String name, String content) {
        String nameVaule = name + ":";
        SpannableString sp = new SpannableString(nameVaule + content);
        sp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_51A9EB)), 0, nameVaule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)), nameVaule.length(), nameVaule.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    /**
     * Six exact, case-sensitive codes each select an icon; no other value changes the image.
     */
    private void setLogo(ImageView image, String classify) {
        if (classify.equals("OC")) {
            image.setImageResource(R.mipmap.icon_org_js);

        } else if (classify.equals("IC")) {
            image.setImageResource(R.mipmap.icon_chanye);

        } else if (classify.equals("PA")) {
            image.setImageResource(R.mipmap.icon_jz_fupin);

        } else if (classify.equals("PL")) {
            image.setImageResource(R.mipmap.icon_ms_shishi);

        } else if (classify.equals("PLR")) {
            image.setImageResource(R.mipmap.icon_xinfang);

        } else if (classify.equals("DM")) {
            image.setImageResource(R.mipmap.icon_mz_manager);
        }

    }
}
