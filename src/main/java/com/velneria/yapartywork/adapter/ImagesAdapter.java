package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ImagesHolder;
import com.velneria.yapartywork.bean.ShowImagesObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ImagesAdapter extends LKBaseAdapter<ShowImagesObj> {

    public ImagesAdapter(ArrayList<ShowImagesObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        ShowImagesObj obj = mObjList.get(position);
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_images,null);
        }
        // The holder is taken from the view, whether reused or newly inflated, so rows that are
        // recycled get fresh contents here.
        ImagesHolder holder = ImagesHolder.getHolder(convertView);
        LKLogUtils.e("图片地址"+obj.url);
        // obj.url is bound as given, with no resource prefix, unlike the banner and member head
        // images; on failure the default icon is shown.
        LK.image().bind(holder.iv_tips,obj.url, LKImageOptions.getOptions(R.mipmap.icon_defout));
        return convertView;
    }
}
