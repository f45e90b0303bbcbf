/*
 * Shows each public class bean as a row with its title and a time derived from showCreateTime. The
 * row and its YouthCommunistHoder are reused through the holder's view tag. Both text fields are
 * written on every call, so a recycled row carries nothing over from an earlier item.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.YouthCommunistHoder;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class YouthCommunistAdapter extends LKBaseAdapter<PublicClassBean.PublicClassDataBean> {
    public YouthCommunistAdapter(ArrayList<PublicClassBean.PublicClassDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_youth_communist, null);
        }
        PublicClassBean.PublicClassDataBean publicClassDataBean = mObjList.get(position);
        YouthCommunistHoder youthCommunistHoder = YouthCommunistHoder.getHolder(convertView);
        youthCommunistHoder.tv_yc_title.setText(publicClassDataBean.title);
        // The time shown is LKTimeUtils.getInterval's result for showCreateTime, not the stored
        // string itself.
        youthCommunistHoder.tv_yc_time.setText(LKTimeUtils.getInterval(publicClassDataBean.showCreateTime));
        return convertView;
    }
}
