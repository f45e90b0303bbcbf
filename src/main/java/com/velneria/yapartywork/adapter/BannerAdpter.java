/*
 * Feeds a ViewPager banner that cycles endlessly: it reports a huge page count and maps each page
 * position onto the banner list with a modulo, so swiping keeps going round the same images. Each
 * page is inflated on demand, its image URL built from HttpUtils.RESOURCE_URL plus imgPath, and
 * tapping it opens the item's mobile HTML page in HeadlinesWebActivity when one is set.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.ui.activity.headlines.HeadlinesWebActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.LK;

public class BannerAdpter extends PagerAdapter {
    private Activity mActivity;
    private ArrayList<BannerBean.BannerData> mData;
    private ImageOptions imageOptions;

    public BannerAdpter(Activity activity, ArrayList<BannerBean.BannerData> listData) {
        this.mData = listData;
        this.mActivity = activity;
        // Shared by every page: cropped, stretched to fill the view, with banner_defout shown when
        // loading fails.
        imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.banner_defout)
                .build();
    }




    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_item, null);
        ImageView view = (ImageView) itemView.findViewById(R.id.item_pager_image);
        // Returning before the modulo keeps an empty list from causing a division by zero; that
        // page then has no image and no click handler.
        if (mData.size() == 0)
            return itemView;
        // Example: with three banners, page 7 gives 7 % 3 = 1, the second banner.
        final int newPosition = position % mData.size();
        LKLogUtils.e("99999" + HttpUtils.RESOURCE_URL + mData.get(newPosition).imgPath);
        LK.image().bind(view, HttpUtils.RESOURCE_URL + mData.get(newPosition).imgPath, imageOptions);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no mobile HTML path a short toast is shown instead of opening the web page.
                if (!TextUtils.isEmpty(mData.get(newPosition).mobilHtmlPath)) {
                    Intent intent = new Intent(mActivity, HeadlinesWebActivity.class);
                    intent.putExtra("URL_WEBVIEW", mData.get(newPosition).mobilHtmlPath);
                    mActivity.startActivity(intent);
                } else {
                    LKToastUtil.showToastShort(mActivity, "暂无详情");
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        // A count just under Integer.MAX_VALUE lets the pager scroll through a practically endless
        // run of pages; instantiateItem folds each position back into the list.
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }
}
