/*
 * Drives a banner ViewPager that seems endless: getCount reports Integer.MAX_VALUE - 1 pages, and
 * instantiateItem folds each page index back onto the banner list with a modulo. Each page
 * inflates viewpager_item and loads the banner image with the shared imageOptions. Tapping a page
 * opens MindMissionDetialActivity with the RemainAspirationsData at the same folded index, or
 * shows a short toast when that list is null or empty. instantiateItem adds pages to the container
 * and destroyItem removes them.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.RemainAspirationsData;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.ui.activity.activitis.MindMissionDetialActivity;

import java.io.Serializable;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.LK;

public class MindMissionBannerAdapter extends PagerAdapter {
    /**
     * Banner entries that supply the image paths; the size of this list sets the modulo.
     */
    private ArrayList<BannerBean.BannerData> mData;
    private String mType;
    private Activity mActivity;
    private ImageOptions imageOptions;
    /**
     * Detail items handed to the detail screen, looked up with the same folded index as mData.
     */
    private ArrayList<RemainAspirationsData> mDataList;

    public MindMissionBannerAdapter(Activity activity, ArrayList<BannerBean.BannerData> listData, ArrayList<RemainAspirationsData> mDataList) {
        this.mData = listData;
        this.mActivity = activity;
        this.mDataList = mDataList;

        // Built once and reused for every page: cropped, stretched with FIT_XY, and showing
        // banner_defout if loading fails.
        imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.banner_defout)
                .build();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_pager_image);

        if (mData.size() == 0) {//没有轮播数据时直接返回空页面
            return view;
        }

        // Folds the large pager index: with 3 banners, page 7 maps to 7 % 3 = 1.
        final int newPosition = position % mData.size();

        LK.image().bind(imageView, HttpUtils.RESOURCE_URL + mData.get(newPosition).imgPath, imageOptions);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataList != null && mDataList.size() > 0){
                    Intent intent = new Intent(mActivity, MindMissionDetialActivity.class);
                    // Sent under the key GOOD_VOIC_DATA, cast to Serializable for putExtra.
                    intent.putExtra("GOOD_VOIC_DATA",(Serializable)mDataList.get(newPosition));
                    mActivity.startActivity(intent);
                }else{
                    LKToastUtil.showToastShort(mActivity,"暂无详情");
                }
            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so a plain identity check matches a page
        // to its key.
        return arg0 == arg1;
    }

}
