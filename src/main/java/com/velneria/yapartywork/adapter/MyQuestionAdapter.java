/*
 * Binds question rows. Each row shows a category icon, a two-colour "member: title" heading, a
 * two-colour "branch: reply" body, the reply time, a branch name and a five-star satisfaction bar.
 * Each field is read from the MyQuestionObj at the row position. The helpers write straight into
 * the holder's views, and the star bar is rebuilt from scratch on every bind.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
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
import com.velneria.yapartywork.bean.MyQuestionObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.DensityUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MyQuestionAdapter extends LKBaseAdapter<MyQuestionObj> {

    public MyQuestionAdapter(ArrayList<MyQuestionObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Only a new row inflates the layout; a recycled convertView is reused as it is.
            convertView = View.inflate(mActivity, R.layout.adapter_my_echowall, null);
        }
        MyechowallHolder holder = MyechowallHolder.getHolder(convertView);
        MyQuestionObj obj = mObjList.get(position);

        holder.tv_echowall_branch_name.setText(obj.echoWallBranchName + "");
        holder.tv_myechowall_content.setText(obj.content);
        // This is the second setText on the branch-name view, so the row ends up showing
        // quizBranchName.
        holder.tv_echowall_branch_name.setText(obj.quizBranchName);
        // The reply time is shown with a fixed suffix label appended.
        holder.tv_echowall_date.setText(obj.showEchoWallReplyTime + " 回复");
        // classify must be non-null, because setLogo calls equals on it. A code with no match
        // leaves whatever image the recycled view already had.
        setLogo(holder.iv_echowall_logo, obj.classify);
        setTitleContent(holder.tv_myechowall_title, obj.quizMemberName, obj.title);
        // Appending "" makes a null branch name show as the text "null" rather than failing.
        setContent(holder.tv_myechowall_content, obj.echoWallBranchName + "", obj.echoWallReplyContent);
        initStarCount(holder.ll_myechowall_star_level, obj.satisfaction);
        return convertView;
    }

    /**
     * Colours the "name:" prefix with one colour and the rest with another. For example, name "ab"
     * and content "xyz" give "ab:xyz", with spans over 0–3 and 3–6. content must be non-null
     * because its length is read, while a null name shows as "null:".
     */
    private void setTitleContent(TextView textView, String name, String content) {
        String nameVaule = name + ":";
        SpannableString sp = new SpannableString(nameVaule + content);
        sp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_51A9EB)), 0, nameVaule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_323232)), nameVaule.length(), nameVaule.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    /**
     * Same split colouring as setTitleContent, but the colours come from ContextCompat.getColor
     * instead of the Resources getter. The reply content must be non-null for the same length
     * reason.
     */
    private void setContent(TextView textView, String name, String content) {
        String nameVaule = name + ":";
        SpannableString sp = new SpannableString(nameVaule + content);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_51A9EB)), 0, nameVaule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_323232)), nameVaule.length(), nameVaule.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    /**
     * Maps six classify codes to icons by exact, case-sensitive match; any other code sets no
     * image.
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

    /**
     * 设置星星数量
     *
     * @param mcount 星星的个数
     */
    private void initStarCount(LinearLayout linearLayout, String mcount) {
        // Stays 0 for null, empty or non-numeric input, and 0 draws five grey stars.
        int c = 0;
        // 将String类型的数字，转换成Integer，
        if (!TextUtils.isEmpty(mcount)) {
            try {
                c = Integer.parseInt(mcount);
            } catch (NumberFormatException e) {
                c = 0;
            }
        }
        // Old stars are cleared first because the layout is recycled; without this, each bind
        // would append five more images.
        linearLayout.removeAllViews();
        // Always adds five images, and c is the number of leading filled stars. For example, "3"
        // fills positions 0–2 and greys 3–4. Any value above 4, and any negative value, reaches
        // the final else and fills all five.
        for (int i = 0; i < 5; i++) {
            ImageView image = new ImageView(mActivity);

            if (c == 0) {
                image.setImageResource(R.mipmap.icon_gary_star);

            } else if (c == 1) {
                if (i == 0) {
                    image.setImageResource(R.mipmap.icon_appraise_ystar);

                } else {
                    image.setImageResource(R.mipmap.icon_gary_star);

                }
            } else if (c == 2) {
                if (i < 2) {
                    image.setImageResource(R.mipmap.icon_appraise_ystar);

                } else {
                    image.setImageResource(R.mipmap.icon_gary_star);

                }
            } else if (c == 3) {
                if (i < 3) {
                    image.setImageResource(R.mipmap.icon_appraise_ystar);

                } else {
                    image.setImageResource(R.mipmap.icon_gary_star);

                }
            } else if (c == 4) {
                if (i < 4) {
                    image.setImageResource(R.mipmap.icon_appraise_ystar);

                } else {
                    image.setImageResource(R.mipmap.icon_gary_star);

                }
            } else {
                image.setImageResource(R.mipmap.icon_appraise_ystar);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each star gets a 5 dp left margin, converted to pixels.
            params.setMargins(DensityUtil.dip2px(5), 0, 0, 0);
            linearLayout.addView(image, params);
        }

    }
}
