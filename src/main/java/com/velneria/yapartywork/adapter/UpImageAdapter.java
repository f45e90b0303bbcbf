/*
 * Feeds an adapter view with the picked images followed by one add slot, up to a cap of imageNum.
 * getCount and getItem both treat position mObjList.size() as that slot. lpgetView binds images
 * for lower positions and draws the add icon at that slot.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.UpImageHolder;
import com.velneria.yapartywork.bean.UpiamgesObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class UpImageAdapter extends LKBaseAdapter<UpiamgesObj> {
    /**
     * Cap on image rows; when the list holds exactly this many, getCount drops the add slot.
     */
    private int imageNum;
    private LayoutInflater inflater;

    public UpImageAdapter(ArrayList<UpiamgesObj> objList, Activity activity,int num) {
        super(objList, activity);
        imageNum=num;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // With imageNum 3, two images give a count of 3, and position 2 is the add slot. Three
        // images also give a count of 3, but with no slot.
        if (mObjList.size() == imageNum) {
            return imageNum;
        }
        return mObjList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add slot has no bean, so its item is the add icon's drawable id as a boxed Integer;
        // callers must check the type before casting to the bean.
        if (position == mObjList.size()) {
            return R.mipmap.icon_updata;
        } else {
            return mObjList.get(position);
        }
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_up_imge, null);
        }
        UpImageHolder holder = UpImageHolder.getHolder(convertView);
        // Rows that hold an image are bound from their path, and the trailing row shows the add
        // icon with its word.
        if (position <= mObjList.size() - 1) {
            UpiamgesObj obj = mObjList.get(position);
            LK.image().bind(holder.iv_up_image, obj.path);
            holder.tv_up_image.setVisibility(View.INVISIBLE);
        } else if (position == mObjList.size()) {
            holder.iv_up_image.setImageResource(R.mipmap.icon_updata);
            holder.tv_up_image.setVisibility(View.VISIBLE);
            if (mObjList.size() == imageNum) {
                holder.iv_up_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
