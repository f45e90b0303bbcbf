/*
 * Shows a list of image paths full-screen in a swipeable AlbumViewPager with a row of dot
 * indicators. onCreate sizes the window to the screen, binds the pager to the path list, builds
 * one dot per path, opens on the page given at construction and recolours the dots whenever a page
 * is selected. The dot row is hidden when there are fewer than two paths.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.image.widget.AlbumViewPager;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;

/**
 * 选择图片查看大图Dialog
 */
public class CheckImageDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private LinearLayout point;

    private int height;
    private int width;

    /**
     * 图片集合
     */
    private List<String> imagePath = new ArrayList<>();
    /**
     * 当前显示位置
     */
    private int imagePosition;

    /*保存图片*/
    private TextView save_image;

    private AlbumViewPager chose_image_viewpage;

    private boolean isShow;

    public int getPositoin() {
        return imagePosition;
    }

    /**
     * Read once in onCreate to pick the starting page; setting it afterwards does not move the
     * pager.
     */
    public void setPositoin(int positoin) {
        this.imagePosition = positoin;
    }

    protected CheckImageDialog(Context context, int themeResId) {
        super(context, R.style.Dialog_Fullscreen);
    }

    /**
     * Only this constructor sets context, which onCreate and dip2px both read.
     */
    public CheckImageDialog(Context context, List<String> paths, boolean isShow, int imagePosition) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.isShow = isShow;
        this.imagePath = paths;
        this.imagePosition = imagePosition;
    }

    protected CheckImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ProgressBar dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_big_image_dialog);
        // The window is resized after setContentView to the full screen width and height reported
        // by LKCommonUtils.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = LKCommonUtils.getScreenWidth(context);
        attributes.height = LKCommonUtils.getScreenHeight(context);
        getWindow().setAttributes(attributes);
        point = (LinearLayout) findViewById(R.id.ll_point);
        chose_image_viewpage = (AlbumViewPager) findViewById(R.id.vp_image);
        // The adapter is created as an inner class of this pager instance and receives the same
        // path list.
        chose_image_viewpage.setAdapter(chose_image_viewpage.new ViewPagerAdapter(imagePath));
        save_image = (TextView) findViewById(R.id.tv_save_image);
        save_image.setOnClickListener(this);

        dialog = (ProgressBar) findViewById(R.id.pb_loading);
        dialog.setVisibility(View.VISIBLE);
        // Dots are built before the page listener is added, since the listener recolours them by
        // index.
        initPoint();
        chose_image_viewpage.setCurrentItem(getPositoin());

        // A single dot carries no information, so the row is hidden for zero or one path;
        // INVISIBLE keeps its space in the layout.
        if (imagePath.size() > 1) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.INVISIBLE);
        }

        chose_image_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeColorVpgPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * 動態添加vpg小圓點
     */
    private void initPoint() {
        // Cleared first so a repeated call does not append a second set of dots.
        point.removeAllViews();
        for (int i = 0; i < imagePath.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 5 dp left margin from its neighbour.
            params.setMargins(dip2px(5), 0, 0, 0);
            point.addView(imageView, params);
        }
        changeColorVpgPoint(0);
    }

    /**
     * @param currentPosition vpg當前的位置
     */
    public void changeColorVpgPoint(int currentPosition) {
        // Every dot is reset before one is marked, so only the dot at currentPosition stays
        // highlighted.
        for (int i = 0; i < imagePath.size(); i++) {
            ImageView imageView = (ImageView) point.getChildAt(i);
            if (null != imageView) {
                imageView.setImageResource(R.mipmap.icon_banner_point_gray);
            }
        }

        if (imagePath.size() > 0) {
            // An out-of-range position gives null from getChildAt and leaves every dot unmarked.
            ImageView imageView = (ImageView) point.getChildAt(currentPosition);
            if (null != imageView) {
                imageView.setImageResource(R.mipmap.icon_banner_point_red);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_image:
                // Uses the stored imagePosition, not the pager's current item.
                String imagePath = this.imagePath.get(imagePosition);
                if (!TextUtils.isEmpty(imagePath)) {
                }
                break;
        }
    }

    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

}
