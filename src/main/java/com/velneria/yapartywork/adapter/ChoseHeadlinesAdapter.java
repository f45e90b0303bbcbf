/*
 * Lists region choices for the headline section, showing each HeadlinesRegionBean's name in a row
 * of adapter_headline_chose.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseHeadlinesHolder;
import com.velneria.yapartywork.bean.HeadlinesRegionBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 切换头条专区，国家，省份，
 */

public class ChoseHeadlinesAdapter extends LKBaseAdapter<HeadlinesRegionBean> {
    public ChoseHeadlinesAdapter(ArrayList<HeadlinesRegionBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // A row is inflated only when the list has none to reuse; a reused row gets its holder
        // from getHolder and has its name text overwritten.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_headline_chose, null);
        }
        HeadlinesRegionBean obj = mObjList.get(position);
        ChoseHeadlinesHolder holder = ChoseHeadlinesHolder.getHolder(convertView);
        holder.tv_chose_country.setText(obj.name);
        return convertView;
    }
}
