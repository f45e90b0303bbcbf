/*
 * Shows the user's echo-wall entries. Each row gets a category icon from classify, a question line
 * and a reply line with colored speaker prefixes, the reply date, and a five-star satisfaction
 * bar. lpgetView reads one MyEchoWallObj and hands its fields to four helpers, each of which
 * rewrites one view. The spans color only the prefix, and the body stays color_323232.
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
import com.velneria.yapartywork.adapter.viewholder.MyechowallHolder;
import com.velneria.yapartywork.bean.MyEchoWallObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.DensityUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MyEchowallAdapter extends LKBaseAdapter<MyEchoWallObj> {

    public MyEchowallAdapter(ArrayList<MyEchoWallObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_my_echowall, null);

        }

        MyechowallHolder holder = MyechowallHolder.getHolder(convertView);
        MyEchoWallObj obj = mObjList.get(position);

        holder.tv_echowall_branch_name.setText(obj.echoWallBranchName + "");
        holder.tv_myechowall_content.setText(obj.content);
        holder.tv_echowall_branch_name.setText(obj.quizBranchName);
        // A fixed suffix follows the reply time after a space.
        holder.tv_echowall_date.setText(obj.showEchoWallReplyTime + " 回复");
        setLogo(holder.iv_echowall_logo, obj.classify);
        // Title line: the asker's name and a colon, then the question title.
        setTitleContent(holder.tv_myechowall_title,obj.quizMemberName,obj.title);//回忆墙-标题
        // Reply line: the replying branch's name and a fixed label, then the reply text.
        setContent(holder.tv_myechowall_content,obj.echoWallBranchName,obj.echoWallReplyContent);//回忆墙-内容
        initStarCount(holder.ll_myechowall_star_level,obj.satisfaction);
        return convertView;
    }


    //回复内容前加上“XX回复:”
    private void setContent(TextView tv_content,String branchName,String content){

        // The prefix is branchName, a fixed two-character label and a colon. For example,
        // branchName "AB" gives a 5-character prefix, so the spans cover 0 to 5 and 5 to 5 +
        // content.length().
        String choseStr=branchName+"回复".concat(":");
        SpannableString mPartJoinStr = new SpannableString(choseStr+content);
        mPartJoinStr.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_EE4E19)), 0, choseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span ends at the full text length, computed from content.length(), so content
        // must be non-null.
        mPartJoinStr.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)), choseStr.length(), choseStr.length()+content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(mPartJoinStr);
    }
    //回忆墙 标题 蓝色
    private void setTitleContent(TextView tv_content,String username,String content){

        // For example, username "AB" and title "Q?" give "AB:Q?", with 0 to 3 in color_51A9EB and
        // 3 to 5 in color_323232.
        String choseStr=username + ":";
        SpannableString mPartJoinStr = new SpannableString(choseStr+content);
        mPartJoinStr.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_51A9EB)), 0, choseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPartJoinStr.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)), choseStr.length(), choseStr.length()+content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(mPartJoinStr);
    }

    /**
     * Maps six classify codes (OC, IC, PA, PL, PLR, DM) to icons. Any other code leaves the
     * ImageView's current drawable unchanged, and a null classify throws on equals.
     */
    private void setLogo(ImageView echowall_logo, String classify) {
        if(classify.equals("OC")){
            echowall_logo.setImageResource(R.mipmap.icon_org_js);
        } else if(classify.equals("IC")){
            echowall_logo.setImageResource(R.mipmap.icon_chanye);
        } else if(classify.equals("PA")){
            echowall_logo.setImageResource(R.mipmap.icon_jz_fupin);
        } else if(classify.equals("PL")){
            echowall_logo.setImageResource(R.mipmap.icon_ms_shishi);
        } else if(classify.equals("PLR")){
            echowall_logo.setImageResource(R.mipmap.icon_xinfang);
        } else if(classify.equals("DM")){
            echowall_logo.setImageResource(R.mipmap.icon_mz_manager);
        }
    }

    /**
     * 按满意度显示五颗星
     * @param mcount 满意度
     */
    private void initStarCount(LinearLayout linearLayout,String mcount){
        // Empty or non-numeric satisfaction text counts as 0.
        int count;
        if (!TextUtils.isEmpty(mcount)) {
            try {count = Integer.parseInt(mcount); } catch (NumberFormatException e) {count = 0; }
        } else{ count = 0; }

        // Cleared first because a recycled row already holds the stars of its previous item;
        // without this the bar would grow by five on each rebind.
        linearLayout.removeAllViews();
        // Always adds five stars. Count 1 to 4 lights the first count stars with
        // icon_appraise_ystar, and 0 makes all five icon_gary_star. Any other value, including
        // negatives and anything from 5 up, lights all five. For example, "3" lights stars 0 to 2
        // and leaves 3 and 4 gray.
        for(int i = 0; i < 5; i++){

            ImageView imageView = new ImageView(mActivity);
            if(count == 0){
                imageView.setImageResource(R.mipmap.icon_gary_star);
            }else if(count == 1){
                if(i == 0){
                    imageView.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    imageView.setImageResource(R.mipmap.icon_gary_star);
                }
            }else if(count == 2){
                if(i < 2){
                    imageView.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    imageView.setImageResource(R.mipmap.icon_gary_star);
                }
            }else if(count == 3){
                if(i < 3){
                    imageView.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    imageView.setImageResource(R.mipmap.icon_gary_star);
                }
            }else if(count == 4){
                if(i < 4){
                    imageView.setImageResource(R.mipmap.icon_appraise_ystar);
                }else{
                    imageView.setImageResource(R.mipmap.icon_gary_star);
                }
            }else{
                imageView.setImageResource(R.mipmap.icon_appraise_ystar);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each star gets a 5 dp left margin converted to pixels and is sized to its drawable.
            lp.setMargins(DensityUtil.dip2px(5.0F),0,0,0);
            linearLayout.addView(imageView, lp);

        }
    }
}
