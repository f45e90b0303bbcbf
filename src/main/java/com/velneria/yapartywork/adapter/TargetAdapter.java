/*
 * Shows target items as rows with a title and an icon chosen from the item's type code.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ListingHolder;
import com.velneria.yapartywork.bean.TargetDataBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class TargetAdapter extends LKBaseAdapter<TargetDataBean> {

    public TargetAdapter(ArrayList<TargetDataBean> mb, Activity activity) {
        super(mb, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated from adapter_listing only when no view is offered for reuse.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_listing, null);
        }
        TargetDataBean bean = mObjList.get(position);
        ListingHolder holder = ListingHolder.getHolder(convertView);
        holder.tv_listing_title.setText(bean.title);

        // Calling equals on bean.type requires it to be non-null, and a type other than the three
        // codes sets no icon here.
        if(bean.type.equals("LIAB")){ //履职
            holder.iv_logo.setImageResource(R.mipmap.icon_response);
        }else if(bean.type.equals("TAST")){ //任务
            holder.iv_logo.setImageResource(R.mipmap.icon_task);
        }else if(bean.type.equals("PROB")){ //求助
            holder.iv_logo.setImageResource(R.mipmap.icon_question);
        }
        return convertView;
    }
}
