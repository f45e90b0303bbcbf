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
import com.velneria.yapartywork.ui.activity.education.GraphicPreviewDetialActivity;

import java.io.Serializable;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.LK;

/**
 * 轮播适配 ViewPagerAdapter
 */
public class GraphicPreviewBannerAdapter extends PagerAdapter {

    private String mType;
    /**
     * 普通Banner数据
     */
    private ArrayList<BannerBean.BannerData> mData;
    private Activity mActivity;
    private ArrayList<GoodVoiceListDataBean> mDataList;
    private ImageOptions imageOptions;


    /**
     * mData is the normal banner list shown as images; mDataList holds the detail entries opened
     * on tap and may be null or empty, in which case a tap only shows a toast.
     */
    public GraphicPreviewBannerAdapter(Activity mActivity, ArrayList<BannerBean.BannerData> mData, ArrayList<GoodVoiceListDataBean> mDataList) {
        this.mData = mData;
        this.mActivity = mActivity;
        this.mDataList = mDataList;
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

        // Inflated with no parent; the view is attached to the pager further down, and destroyItem
        // removes that same object again.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_item, null);

        ImageView banner_image = view.findViewById(R.id.item_pager_image);

        if (mData.size() == 0) {
            return view;
        }
        // Each page maps onto the banner list by modulo, so with 3 banners page 7 shows banner 1.
        // mData must not be null here; an empty list returns a blank page that is never added to
        // the container.
        final int newPosition = position % mData.size();
        //加载图片
        LK.image().bind(banner_image, HttpUtils.RESOURCE_URL + mData.get(newPosition).imgPath, imageOptions);

        banner_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDataList !=null && mDataList.size()>0) {
                    Intent intent = new Intent(mActivity, GraphicPreviewDetialActivity.class);
                    // The detail entry is picked by the banner index, so mDataList is expected to
                    // line up with mData entry for entry. A shorter list with at least one item
                    // can throw here.
                    intent.putExtra("TXT_IMG_DATA", (Serializable) mDataList.get(newPosition));
                    mActivity.startActivity(intent);
                }else {
                    LKToastUtil.showToastShort(mActivity,"暂无详情");
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Reports a near-infinite page count so the banner can be swiped without end;
        // instantiateItem folds every position back into mData with modulo.
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // Pages are keyed by the view itself, since instantiateItem returns the inflated view.
        return arg0 == arg1;
    }
}
