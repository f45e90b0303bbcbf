/*
 * Lists members' remote-learning time, each row showing photo, branch, name and a duration text.
 * The constructor reads the locally stored TOTAL_TIME, which defaults to 0, and the current user
 * id. getHoursMin caps the current user's seconds at that total and turns the seconds into
 * minutes, hours and minutes, days and hours, or months and days.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyLearnSituationHolder;
import com.velneria.yapartywork.bean.RemoteLearnStaticalBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.utils.OtherUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PartyLearnSituationAdapter extends LKBaseAdapter<RemoteLearnStaticalBean.RemoteLearnStaticalDataBean>{


    private long totalHour;
    private String userID;
    public PartyLearnSituationAdapter(ArrayList<RemoteLearnStaticalBean.RemoteLearnStaticalDataBean> objList, Activity activity) {
        super(objList, activity);
        totalHour=LKPrefUtils.getLong("TOTAL_TIME",0);
        userID=LKPrefUtils.getString("userId","");
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_learn_situation, null);
        }
        RemoteLearnStaticalBean.RemoteLearnStaticalDataBean data = mObjList.get(position);

        PartyLearnSituationHolder pmHolder = PartyLearnSituationHolder.getHolder(convertView);

        LK.image().bind(pmHolder.iv_pm_dues_head,HttpUtils.RESOURCE_URL + data.photoPath,LKImageOptions.getOptions(R.mipmap.the_default_head));

        pmHolder.tv_branch.setText(data.partyBranchName);

        // The duration is passed as text, so a value that is not numeric is shown as 0分钟.
        pmHolder.tv_learn_time.setText(getHoursMin(data.dateTime+"",data.partyMemberId)+"");
        pmHolder.tv_name.setText(data.partyMemberName);

        return convertView;
    }

    /**
     * 把秒数转成 分钟 / 小时分钟 / 天小时 / 月天 的文字; 当前用户的时长不超过本地记录的总时长
     */
    private String getHoursMin(String dateTime, String useriD) {
        if (!OtherUtils.isNumeric(dateTime)) {
            return "0分钟";
        }
        long days,hour,min;
        long all ;

        // Only the current user's row is capped: with a TOTAL_TIME of 3600, a server value of 7200
        // shows 1小时0分钟.
        if (userID.equals(useriD)) {
            all=Long.parseLong(dateTime)<totalHour?Long.parseLong(dateTime):totalHour;
        }else {
            all=Long.parseLong(dateTime);
        }


        // Under an hour the result is whole minutes: 150 gives 2分钟, and anything under 60 gives
        // 0分钟.
        hour=all/3600;
        if (hour == 0) {
            min=all/60;
            if (min<= 0) {
                return "0分钟";

            }else {

                return min+"分钟";

            }
        }
        // Under a day the result is hours and minutes, so 5400 gives 1小时30分钟.
        if (hour> 0 && all/86400 == 0) {
            min=(all-(hour*3600))/60;
            return hour+"小时"+min+"分钟";
        }
        days=all/86400;
        // From here hour holds whole 30-day months. Under 30 days the remainder is shown in hours,
        // so 90000 gives 1天1小时.
        if (days > 0 && (hour= all/(30*24*3600)) == 0) {
            min=(all-(days*24*3600))/3600;
            return days+ "天" + min + "小时";
        }
        // At 30 days or more the result is months and days, so 2678400 gives 1月1天.
        hour= all/(30*24*3600);
        if (hour> 0) {
            days=(all-(hour*30*24*3600))/86400;
            return hour+"月"+days+"天";
        }

        // Only a total of -3600 or less gets here, since every non-negative value returns above.
        return "0分钟";
    }
}
