/*
 * Supplies banner pages for a ViewPager that appears endless. getCount reports nearly
 * Integer.MAX_VALUE pages, and each page position is reduced modulo the real banner count. A page
 * shows a banner image; tapping it opens PartyMienActivity with the entry at the same reduced
 * index in the second list. When that list is null or empty, a short toast is shown instead.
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
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.ui.activity.yavoice.PartyMienActivity;

import java.io.Serializable;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.LK;

public class GoodVoiceBannerAdapter extends PagerAdapter {

    private ImageOptions imageOptions;
    private String mType;
    private Activity mActivity;
    private ArrayList<GoodVoiceListDataBean> mDataList;
    private ArrayList<BannerBean.BannerData> mData;

    public GoodVoiceBannerAdapter(Activity activity, ArrayList<BannerBean.BannerData> listData, ArrayList<GoodVoiceListDataBean> dataList) {
        this.mData = listData;
        this.mActivity = activity;
        this.mDataList = dataList;
        // Images are cropped and stretched to fill the view, with banner_defout shown when loading
        // fails.
        imageOptions = new ImageOptions.Builder().setCrop(true).setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.banner_defout).build();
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
        // 得到界面
        View view = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_item, null);
        // 得到界面上的ImageView
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_pager_image);
        // With no banners, the page is returned without an image or a click handler.
        if (mData.size() == 0) {
            return view;
        }
        // 循环轮播，按真实条数取余
        final int newPosition = position % mData.size();
        LK.image().bind(imageView, HttpUtils.RESOURCE_URL + mData.get(newPosition).imgPath, imageOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataList != null && mDataList.size() > 0) {
                    Intent intent = new Intent(mActivity, PartyMienActivity.class);
                    // The chosen entry is passed as a Serializable extra under GOOD_VOIC_DATA.
                    intent.putExtra("GOOD_VOIC_DATA", (Serializable) mDataList.get(newPosition));
                    mActivity.startActivity(intent);
                } else {
                    LKToastUtil.showToastShort(mActivity, "暂无详情");
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Reporting nearly Integer.MAX_VALUE pages lets the user keep swiping without reaching an
        // end in practice.
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
