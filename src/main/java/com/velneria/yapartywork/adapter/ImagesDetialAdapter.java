package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ImagesDetialHolder;
import com.velneria.yapartywork.bean.ShowImagesObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ImagesDetialAdapter extends LKBaseAdapter<ShowImagesObj> {
    private LinearLayout.LayoutParams params;
    public ImagesDetialAdapter(ArrayList<ShowImagesObj> objList, Activity activity) {
        super(objList, activity);
        // Width is one third of the screen minus 10dp and height one third minus 30dp. On a 1080px
        // screen at density 3, that gives 330 by 270 px.
        params = new LinearLayout.LayoutParams(LKCommonUtils.getScreenWidth(activity)*1/3-LKCommonUtils.dip2px(activity,10),
                LKCommonUtils.getScreenWidth(activity)*1/3-LKCommonUtils.dip2px(activity,30));
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        ShowImagesObj obj = mObjList.get(position);
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_images_detial,null);
        }
        ImagesDetialHolder holder = ImagesDetialHolder.getHolder(convertView);
        // One shared params object is applied to every cell, so all images get the same fixed
        // size.
        holder.iv_images.setLayoutParams(params);
        LK.image().bind(holder.iv_images,obj.url, LKImageOptions.getOptions(R.mipmap.icon_defout));
        return convertView;
    }
}
