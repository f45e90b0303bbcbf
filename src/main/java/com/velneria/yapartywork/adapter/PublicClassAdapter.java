/*
 * Shows public-class items as image tiles whose size is computed once from the screen width. Every
 * tile loads its picture from HttpUtils.RESOURCE_URL plus the item's imgPath.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PublicClassHolder;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PublicClassAdapter extends LKBaseAdapter<PublicClassBean.PublicClassDataBean>{
    private AbsListView.LayoutParams params;
    private LinearLayout.LayoutParams paramsImage;

    public PublicClassAdapter(ArrayList<PublicClassBean.PublicClassDataBean> objList, Activity activity) {
        super(objList, activity);
        // Tile width is half the screen minus 30dp and height is 3/5 of that width. On a
        // 1080px-wide screen at density 3, 30dp is 90px, so the width is 540 − 90 = 450 and the
        // height is 450 × 3 / 5 = 270.
        int defaultImage= LKCommonUtils.getScreenWidth(activity) * 1 / 2 - LKCommonUtils.dip2px(activity, 30.0F);
        int newHeight=  (LKCommonUtils.getScreenWidth(activity) * 1 / 2 - LKCommonUtils.dip2px(activity, 30.0F))*3/5;
        params = new AbsListView.LayoutParams(defaultImage, newHeight);

    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_public_class,null);
            // Applied only when a view is first inflated; recycled views already carry these
            // params. AbsListView.LayoutParams is the type an AbsListView child expects.
            convertView.setLayoutParams(params);
        }
        PublicClassBean.PublicClassDataBean data = mObjList.get(position);
        PublicClassHolder holder = PublicClassHolder.getHolder(convertView);

        LK.image().bind(holder.iv_public_class_image, HttpUtils.RESOURCE_URL + data.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
        return convertView;
    }
}
