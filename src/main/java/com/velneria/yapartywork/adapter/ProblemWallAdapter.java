/*
 * Binds question-wall rows with their body, branch, creation time as given, a category icon chosen
 * from data.classify, and a title prefixed by the asker's name in a separate color. setLogo and
 * setContent each fill one widget of the holder.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ProblemWallHolder;
import com.velneria.yapartywork.bean.QuestionWallBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ProblemWallAdapter extends LKBaseAdapter<QuestionWallBean.QuestionWallDataBean>{
    public ProblemWallAdapter(ArrayList<QuestionWallBean.QuestionWallDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_problem_wall,null);
        }
        QuestionWallBean.QuestionWallDataBean data = mObjList.get(position);
        ProblemWallHolder holder = ProblemWallHolder.getHolder(convertView);
        holder.tv_pw_content.setText(data.content);
        holder.tv_branch_name.setText(data.quizBranchName);
        //时间
        holder.tv_date.setText(data.showCreateTime);
        //图片设置
        setLogo(holder.iv_pw_logo,data.classify);
        //标题设置
        setContent(holder.tv_pw_title,data.quizMemberName+"",data.title);
        return convertView;
    }

    /**
     * Builds "name:content" and colors the two parts with separate spans. For example, name "abc"
     * and content "xyz" give "abc:xyz": color_51A9EB covers 0–4 ("abc:") and color_323232 covers
     * 4–7.
     */
    private void setContent(TextView textView, String name, String content) {
        String str=name+":";
        SpannableString sst=new SpannableString(str + content);
        sst.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_51A9EB)),0,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sst.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)),str.length(),str.length()+content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sst);
    }

    /**
     * Maps each of six classify codes to its own icon. Any other code sets nothing, so the
     * ImageView keeps its current image.
     */
    private void setLogo(ImageView image,String classify) {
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
