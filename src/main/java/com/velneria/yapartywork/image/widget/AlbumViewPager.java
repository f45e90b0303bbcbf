/*
 * Pager for full-size images where each page is a zoomable MatrixImageView. Every page view
 * reports to the pager as its moving listener: startDrag sets a flag that stops the pager from
 * intercepting touches, so dragging a zoomed image does not flip pages, and stopDrag lets paging
 * resume. Two adapters share one base that creates, attaches and removes the page views; they
 * differ only in how an item becomes an image, either a local content URI or a network path.
 * setOnSingleTapListener must be called before pages are created, since each new page copies the
 * listener when it is built.
 */
package com.velneria.yapartywork.image.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.image.common.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.lkbase.LK;

/**
 * 大图浏览：每页一张可缩放的图片；图片被拖动时不翻页，单击图片回调 OnSingleTapListener。
 */
public class AlbumViewPager extends ViewPager implements MatrixImageView.OnMovingListener {

    /**
     * True between a child's startDrag and stopDrag calls.
     */
    private boolean mChildIsBeingDragged = false;
    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a child drags, returns false without asking ViewPager, so the gesture stays with
        // the image.
        return !mChildIsBeingDragged && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void startDrag() {
        mChildIsBeingDragged = true;
    }

    @Override
    public void stopDrag() {
        mChildIsBeingDragged = false;
    }

    /**
     * 每页一张可缩放的图片，show 把第 position 张放进去
     */
    private abstract class PathAdapter<T> extends PagerAdapter {
        /**
         * Kept as given, not copied; a null list counts as zero pages.
         */
        private final List<T> paths;

        PathAdapter(List<T> paths) {
            this.paths = paths;
        }

        abstract void show(MatrixImageView imageView, T path);

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is built for every page and removed in destroyItem, so no view is
            // reused.
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            imageView.setOnMovingListener(AlbumViewPager.this);
            imageView.setOnSingleTapListener(onSingleTapListener);
            // LayoutParams here resolves to ViewPager.LayoutParams, which fills the page.
            container.addView(imageView, new LayoutParams());
            show(imageView, paths.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so an identity check is enough.
            return view == object;
        }
    }

    /**
     * 本地图片（content地址）
     */
    public class LocalViewPagerAdapter extends PathAdapter<LocalImageHelper.LocalFile> {

        public LocalViewPagerAdapter(ArrayList<LocalImageHelper.LocalFile> paths) {
            super(paths);
        }

        @Override
        void show(MatrixImageView imageView, LocalImageHelper.LocalFile path) {
            // originalUri must be a parseable URI string, such as those built by
            // LocalImageHelper.getImages.
            imageView.setImageURI(Uri.parse(path.getOriginalUri()));
        }
    }

    /**
     * 网络图片
     */
    public class ViewPagerAdapter extends PathAdapter<String> {

        public ViewPagerAdapter(List<String> paths) {
            super(paths);
        }

        @Override
        void show(MatrixImageView imageView, String path) {
            LK.image().bind(imageView, path);
        }
    }
}
