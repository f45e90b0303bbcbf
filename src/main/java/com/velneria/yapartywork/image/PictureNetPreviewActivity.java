/*
 * Shows a list of image addresses from the launching intent in a swipeable pager, opened at a
 * given index with a short scale and fade-in. A single tap on an image or the back button closes
 * the screen. The save button first checks write-storage permission. It then creates an empty
 * timestamped jpg in a directory chosen by API level and starts a download of the current page's
 * image into it. The download reports back through the handler as message 10031. dataUpdating then
 * hides the loader, shows the folder and registers the file with the media store and scanner.
 */
package com.velneria.yapartywork.image;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.velneria.yapartywork.image.widget.AlbumViewPager;
import com.velneria.yapartywork.image.widget.MatrixImageView;
import com.velneria.yapartywork.utils.StatusBarColorUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKDownloadRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * <p>类描述：查看网络图片</p>
 * <pre>
 *     详细使用方法：
 *     intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imageStringList);
 *     intent.putExtra(LKOtherFinalList.IMAGE_POSITION, index);
 *     //imageStringList是需要显示的图片地址集合
 *     //index是图片在集合中的位置，即打开集合中的第几张图片
 * </pre>
 */
@LKContentView(R.layout.activity_picture_preview)
public class PictureNetPreviewActivity extends PartyStatusBaseActivity implements MatrixImageView.OnSingleTapListener {

    /**
     * Views are bound by the annotation from the layout named in LKContentView, so they are
     * non-null only after injection and before initView runs.
     */
    @LKViewInject(R.id.albumviewpager)
    private AlbumViewPager albumviewpager;

    @LKViewInject(R.id.header_finish)
    private TextView header_finish;
    @LKViewInject(R.id.checkbox)
    private CheckBox checkbox;
    @LKViewInject(R.id.pagerview)
    private FrameLayout pagerview;

    private int mPosition;// 默认显示位置
    private ArrayList<String> imgPaths;// 所显示的图片的地址集合

    @Override
    protected void initView() {
        super.initView();
        albumviewpager.setOnSingleTapListener(this);
        StatusBarColorUtil.changeStatusBarByImageHome(this, true);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing position extra falls back to 0, the first image.
        mPosition = getIntent().getIntExtra(LKOtherFinalList.IMAGE_POSITION, 0);
        imgPaths = getIntent().getStringArrayListExtra(LKOtherFinalList.IMAGE_PATH);
        showViewPager(mPosition);
    }

    private void showViewPager(int position) {
        mPosition = position;
        // Only a non-null empty list stops here; a null list goes on to the adapter.
        if (imgPaths != null && imgPaths.size() <= 0) {
            return;
        }
        // 禁用Header和复选框
        header_finish.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        // 使能ViewPage
        pagerview.setVisibility(View.VISIBLE);
        // The adapter is an inner class of AlbumViewPager, so it is created through this pager
        // instance.
        albumviewpager.setAdapter(albumviewpager.new ViewPagerAdapter(imgPaths));
        albumviewpager.setCurrentItem(position);
        // 渐变展示
        AnimationSet set = new AnimationSet(true);
        // The pivot is the centre of pagerview, so a 1080-pixel-wide frame grows from 90% to full
        // size about x=540. The alpha animation below runs over the same 200 ms, and
        // AnimationSet(true) makes both share one interpolator.
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerview.getWidth() / 2, pagerview.getHeight() / 2);
        sa.setDuration(200);
        set.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(200);
        set.addAnimation(aa);

        pagerview.startAnimation(set);
    }

    /**
     * 隐藏ViewPager
     */
    private void hideViewPager() {//关闭图片页
        // This mirrors showViewPager, shrinking to 90% and fading to fully transparent.
        pagerview.setVisibility(View.GONE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerview.getWidth() / 2, pagerview.getHeight() / 2);
        sa.setDuration(200);
        set.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(200);
        set.addAnimation(aa);

        pagerview.startAnimation(set);
    }

    @Override
    public void onSingleTap() {//单击图片关闭当前页面
        // A tap closes the whole activity rather than only hiding the pager.
        finish();
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // 10031 pairs this branch with the message built in saveImage; other codes pass through
        // after the base class handles them.
        if (msg.what == 10031) {
            dismissLoder();
            Object object = msg.obj;
            // A message whose obj is not a File dismisses the loader and shows nothing.
            if (object instanceof File) {
                File file = (File) object;
                if (!file.exists()) {
                    LKToastUtil.showToastLong(PictureNetPreviewActivity.this, "图片保存失败");
                } else {
                    String imgFilePath = file.getAbsolutePath();
                    // The substring keeps the path up to and including its last slash, so
                    // /storage/emulated/0/DCIM/123.jpg is shown as /storage/emulated/0/DCIM/.
                    LKToastUtil.showToastLong(PictureNetPreviewActivity.this, "图片已保存至" + imgFilePath.substring(0, imgFilePath.lastIndexOf("/") + 1) + "文件夹");
                    // A failed media-store insert is only printed, and the scan broadcast below is
                    // still sent.
                    try { // 把文件插入到系统图库
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imgFilePath);
                        values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    sendBroadcast(intent);
                }
            }
        }
    }

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Both view ids are routed to this one handler by the annotation.
     */
    @LKEvent(value = {R.id.header_bar_photo_back, R.id.tv_save_image})
    private void onClick(View view) {//两个点击事件，一个是返回，一个是保存图片
        switch (view.getId()) {
            case R.id.header_bar_photo_back://返回
                finish();
                break;
            case R.id.tv_save_image://保存图片
                // Without the permission, this tap only requests it with code 1 and saves nothing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    saveImage();
                }
                break;
            default:
                break;
        }
    }

    private void saveImage() {
        File file;
        // From Android Q the app-specific pictures directory is used; older versions write to the
        // public DCIM folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/");
        }
        // getExternalFilesDir can return null, so the null check guards mkdirs. A null directory
        // still reaches the File constructor below.
        if (file != null && !file.exists()) {//文件夹不存在就创建
            file.mkdirs();
        }
        // The name is the current time in milliseconds plus .jpg, for example 1700000000000.jpg,
        // so two saves in the same millisecond share one file.
        file = new File(file, System.currentTimeMillis() + "" + ".jpg");
        if (!file.exists()) {
            try {
                // A failure here is only printed, and the download still starts with this path.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The loader is dismissed in dataUpdating once message 10031 comes back.
        showLoder();
        Message msg = new Message();
        msg.what = 10031;
        Log.e("图片链接==", imgPaths.get(albumviewpager.getCurrentItem()));
        // The download reports back through mHandler with what 10031, which dataUpdating handles;
        // the path saved is the image of the page currently shown.
        LKDownloadRequest.downloadImg(mHandler, msg, imgPaths.get(albumviewpager.getCurrentItem()), file.getAbsolutePath(), false, 0);//保存图片
    }
}
