/*
 * Shows question-wall entries along with their replies. Each row holds a title prefixed with the
 * asker's name, the asker's branch, the reply time, a category icon, the reply text prefixed with
 * the replying branch, and a five-star satisfaction rating. setTitleContent and setContent build
 * two-colour spanned text, and the prefix and the body get different colours. initStarCount
 * rebuilds the star row from scratch on every bind.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.EchoWallHolder;
import com.velneria.yapartywork.bean.QuestionWallBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.DensityUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class EchoWallAdapter extends LKBaseAdapter<QuestionWallBean.QuestionWallDataBean> {
    public EchoWallAdapter(ArrayList<QuestionWallBean.QuestionWallDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_echo_wall, null);
        }
        QuestionWallBean.QuestionWallDataBean item = mObjList.get(position);
        EchoWallHolder holder = EchoWallHolder.getHolder(convertView);
        holder.tv_cw_title.setText(item.title);
        // Replaces the plain title set just above with the spanned "name:title" text.
        setTitleContent(holder.tv_cw_title,item.quizMemberName,item.title);
        holder.tv_branch_name.setText(item.quizBranchName);
        holder.tv_date.setText(item.showEchoWallReplyTime+" 回复");
        setLogo(holder.iv_logo,item.classify);
        holder.tv_cw_content.setText(item.content);
        // Replaces the plain content with the spanned reply; the ""+ prefix turns a null branch
        // name into the text "null".
        setContent(holder.tv_cw_content,""+item.echoWallBranchName,item.echoWallReplyContent);
        initStarCount(holder.ll_star_level,item.satisfaction);
        return convertView;
    }

    /**
     * The prefix "<branch>回复:" and the content each get a colour span, covering 0 to
     * target.length() and target.length() to the end. For branch "AB" and content "xyz", the
     * target is 5 characters, so the spans are 0–5 and 5–8. content must be non-null, since
     * content.length() is called on it.
     */
    private void setContent(TextView tv,String partty, String content) {
        String target = partty+"回复:";
        SpannableString all = new SpannableString(target + content);
        all.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_EE4E19)), 0, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        all.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)), target.length(), target.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(all);
    }

    /**
     * Same two-span scheme with "name:" as the prefix. For name "Li" and title "abc", the spans
     * are 0–3 and 3–6. title must be non-null.
     */
    private void setTitleContent(TextView tv,String name,String title){
        String target = name+":";
        SpannableString all = new SpannableString(target + title);
        all.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_51A9EB)), 0, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        all.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)), target.length(), target.length() + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(all);
    }

    /**
     * Maps the six classify codes to icons; any other code leaves the ImageView unchanged, and a
     * null code throws.
     */
    private void setLogo(ImageView iv,String classify){
        if(classify.equals("OC")){
            iv.setImageResource(R.mipmap.icon_org_js);
        }else if(classify.equals("IC")){
            iv.setImageResource(R.mipmap.icon_chanye);
        }else if(classify.equals("PA")){
            iv.setImageResource(R.mipmap.icon_jz_fupin);
        }else if(classify.equals("PL")){
            iv.setImageResource(R.mipmap.icon_ms_shishi);
        }else if(classify.equals("PLR")){
            iv.setImageResource(R.mipmap.icon_xinfang);
        }else if(classify.equals("DM")){
            iv.setImageResource(R.mipmap.icon_mz_manager);
        }
    }

    /**
     * An empty or non-numeric rating counts as 0.
     */
    private void initStarCount(LinearLayout ll_star_level, String mcount) {
        int count = 0;
        if(!TextUtils.isEmpty(mcount)){
            try {
                count = Integer.parseInt(mcount);
            }catch(NumberFormatException e){
                count = 0;
            }
        }
        // Clears the stars of a recycled row so they don't pile up across binds.
        ll_star_level.removeAllViews();
        // Always adds five stars. The first count stars use the appraise star and the rest the
        // grey star. "3" gives three and two, while any value of 5 or more, or below 0, falls to
        // the last branch and fills all five.
        for(int i=0;i<5;i++){
            ImageView iv = new ImageView(mActivity);
            if(count==0){
                iv.setImageResource(R.mipmap.icon_gary_star);
            }else if(count ==1){
                if(i==0){
                    iv.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    iv.setImageResource(R.mipmap.icon_gary_star);
                }
            }else if(count ==2){
                if(i<2){
                    iv.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    iv.setImageResource(R.mipmap.icon_gary_star);
                }
            }else if(count ==3){
                if(i<3){
                    iv.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    iv.setImageResource(R.mipmap.icon_gary_star);
                }
            }else if(count ==4){
                if(i<4){
                    iv.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    iv.setImageResource(R.mipmap.icon_gary_star);
                }
            }else{
                iv.setImageResource(R.mipmap.icon_appraise_ystar);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each star gets a 5dp left margin.
            params.setMargins(DensityUtil.dip2px(5),0,0,0);
            ll_star_level.addView(iv, params);
        }

    }
}
