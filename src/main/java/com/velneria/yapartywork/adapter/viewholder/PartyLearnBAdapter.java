/*
 * Fills each list row from a BXDataObj. It reuses or inflates the row layout, gets a
 * PartyLearnHolder from the row's tag, and sets the title, a count line and a trailing video icon
 * that depends on the item's videoPaths.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BXDataBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PartyLearnBAdapter extends LKBaseAdapter<BXDataBean.BXDataObj> {
    public PartyLearnBAdapter(ArrayList<BXDataBean.BXDataObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView is inflated. A recycled row already carries its holder in
            // its tag.
            convertView = View.inflate(mActivity, R.layout.adapter_party_learn, null);
        }
        BXDataBean.BXDataObj dataBean = mObjList.get(position);
        PartyLearnHolder holder = PartyLearnHolder.getHolder(convertView);
        holder.tv_item_title.setText(dataBean.title);
        // The text is the string resource followed directly by degreeCount, so for a count of 12
        // it reads as the resource text with 12 appended.
        holder.tv_party_learn_degrees.setText(mActivity.getResources().getString(R.string.string_degreeCount) + dataBean.degreeCount);
        // 有视频时在标题右侧显示视频图标
        if (dataBean.videoPaths.size() > 0) {
            holder.tv_item_title.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.mipmap.shipin), null);
        } else {
            // Clearing is required because a recycled row may still show the icon left by an
            // earlier item that had videos.
            holder.tv_item_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }
}
