/*
 * Shows each ImageTxtObj as a fixed-size grid cell with its image and text, plus a count badge on
 * the first two cells. The constructor builds one LayoutParams from the screen width, and
 * lpgetView applies it only when a cell is inflated. setVideoMsgNum rereads both counts from
 * preferences on every bind, so a list refresh always shows the stored values.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.LEGridHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.LKOtherFinalList;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class LearnEducationMinClassAdapter extends LKBaseAdapter<ImageTxtObj> {

    private AbsListView.LayoutParams params;

    public LearnEducationMinClassAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
        // Integer math on a 1080 px wide screen gives width 1080/3 = 360 and height 1080*2/7 =
        // 2160/7 = 308; the multiply runs before the divide.
        params = new AbsListView.LayoutParams(LKCommonUtils.getScreenWidth(activity)/3, LKCommonUtils.getScreenWidth(activity) * 2 /7);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView=View.inflate(mActivity, R.layout.adapter_learn_education, null);
            // Recycled cells keep the params they were given, so they are only set here.
            convertView.setLayoutParams(params);
        }
        ImageTxtObj obj = mObjList.get(position);
        LEGridHolder holder = LEGridHolder.getHolder(convertView);
        holder.item_part_work_tv.setText(obj.txt);
        holder.item_part_work_img.setImageResource(obj.image);
        setVideoMsgNum(position, holder.tv_msg_slearn_num);

        return convertView;
    }

    /**
     * Position 0 shows PARTY_LEARN_BXMSG_NUM and position 1 shows PARTY_LEARN_XXMSG_NUM, each only
     * when above zero. Every other case sets GONE, which clears a badge left on a recycled cell. A
     * null TextView is skipped.
     */
    private void setVideoMsgNum(int position, TextView msg){
        if(msg != null){
            int partyCount = LKPrefUtils.getInt(LKOtherFinalList.PARTY_LEARN_BXMSG_NUM, 0);
            int partyPersonCount = LKPrefUtils.getInt(LKOtherFinalList.PARTY_LEARN_XXMSG_NUM, 0);
            if(partyCount > 0 && position == 0){
                msg.setVisibility(View.VISIBLE);
                // Appending "" passes a String, because setText(int) would treat the count as a
                // resource id.
                msg.setText(partyCount + "");
            }else if(partyPersonCount > 0 && position == 1){
                msg.setVisibility(View.VISIBLE);
                msg.setText(partyPersonCount + "");
            }else{
                msg.setVisibility(View.GONE);
            }
        }

    }
}
