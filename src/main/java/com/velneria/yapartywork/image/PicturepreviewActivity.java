/*
 * Full-screen pager for browsing a list of local images. initData reads a start index and a
 * parcelable list of LocalImageHelper.LocalFile from the launching intent and passes them to
 * showViewPager. showViewPager fills the AlbumViewPager, jumps to that index and zooms and fades
 * the pager container in. A single tap on an image, or the header back button, closes the screen.
 */
package com.velneria.yapartywork.image;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.image.widget.AlbumViewPager;
import com.velneria.yapartywork.image.widget.MatrixImageView;
import com.velneria.yapartywork.utils.StatusBarColorUtil;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_picture_preview)
public class PicturepreviewActivity extends PartyStatusBaseActivity implements
        MatrixImageView.OnSingleTapListener {


    @LKViewInject(R.id.header_finish)
    private TextView header_finish;
    @LKViewInject(R.id.pagerview)
    private FrameLayout pagerview;
    @LKViewInject(R.id.checkbox)
    private CheckBox checkbox;
    @LKViewInject(R.id.albumviewpager)
    private AlbumViewPager albumviewpager;

    @LKViewInject(R.id.tv_save_image)
    private TextView tv_save_image;

    /**
     * Index of the first image shown; it comes from the intent extra and defaults to 0 when the
     * extra is absent.
     */
    private int mPosition;
    /**
     * Images to page through, passed by the caller under LKOtherFinalList.IMAGE_PATH.
     */
    private ArrayList<LocalImageHelper.LocalFile> imgPaths;

    @Override
    protected void initView() {
        super.initView();
        // Single taps from the pager's images come back to onSingleTap, which closes the activity.
        albumviewpager.setOnSingleTapListener(this);
        StatusBarColorUtil.changeStatusBarByImageHome(this, true);
        tv_save_image.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        mPosition = getIntent().getIntExtra(LKOtherFinalList.IMAGE_POSITION, 0);
        imgPaths = getIntent().getParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH);
        showViewPager(mPosition);
    }

    private void showViewPager(int position) {
        mPosition = position;
        // A non-empty check: an empty list returns here before any view is touched, so the pager
        // gets no adapter.
        if (imgPaths != null && imgPaths.size() <= 0) return;
        // Hides the header finish button and the check box so that only the pager container shows.
        header_finish.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        pagerview.setVisibility(View.VISIBLE);
        // The adapter is an inner class of AlbumViewPager, so it is created through the pager
        // instance.
        albumviewpager.setAdapter(albumviewpager.new LocalViewPagerAdapter(imgPaths));
        // Set after the adapter so that the position refers to the adapter's items.
        albumviewpager.setCurrentItem(position);
        // The true argument makes both animations share one interpolator; over 200 ms the
        // container grows from 90% to full size while its opacity rises from 10% to full.
        AnimationSet animationSet = new AnimationSet(true);
        // The pivot is half the container's current size in pixels, so a 1080×1920 container
        // scales about (540, 960).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerview.getWidth() / 2, pagerview.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimatio = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimatio.setDuration(200);
        animationSet.addAnimation(alphaAnimatio);

        pagerview.startAnimation(animationSet);
    }

    /**
     * Reverse of showViewPager: hides the container, then shrinks it to 90% and fades it to
     * transparent about its centre over 200 ms.
     */
    private void hideViewPager() {

        pagerview.setVisibility(View.GONE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, pagerview.getWidth() / 2, pagerview.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimatio = new AlphaAnimation(1, 0);
        alphaAnimatio.setDuration(200);
        animationSet.addAnimation(alphaAnimatio);

        pagerview.startAnimation(animationSet);
    }

    @Override
    public void onSingleTap() {
        finish();
    }

    /**
     * Bound by the LKEvent annotation to the header back button.
     */
    @LKEvent({R.id.header_bar_photo_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_bar_photo_back:
                finish();
                break;
        }
    }

}
