/*
 * Shows device images in a grid and lets the user check up to image_num of them (default 8), after
 * asking for read permission on first need. The checked list is the one held by LocalImageHelper,
 * so ticks change it directly. Tapping Done sets the helper's result flag and RESULT_OK; tapping
 * Back finishes without setting a result.
 */
package com.velneria.yapartywork.image;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 本地相册：列出设备上的图片，最多勾选调用页给的张数(image_num)，点完成后勾选的图片留在
 * LocalImageHelper 里由调用页在 onActivityResult 取走。
 */
@LKContentView(R.layout.activity_local_album)
public class LocalAlbum extends PartyBaseActivity {

    private static final int REQUEST_READ_IMAGES = 1;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_album_finish)
    private TextView tv_album_finish;
    @LKViewInject(R.id.gv_album)
    private GridView gv_album;

    private int maxNum;
    private final ArrayList<LocalImageHelper.LocalFile> images = new ArrayList<>();
    /**
     * Same list object as the helper's, so items checked on an earlier visit show as checked and
     * count toward the limit.
     */
    private final List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
    private final AlbumAdapter adapter = new AlbumAdapter();

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("相册");
        gv_album.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Falls back to 8 when the caller passes no image_num.
        maxNum = getIntent().getIntExtra(FinalList.IMAGE_NUM, 8);
        // Run before any images load, so the counter already shows items checked earlier.
        showFinish();
        // On API 33 and above, images need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Images load in onRequestPermissionsResult once the user grants access.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            // grantResults is empty when the request was interrupted, which is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                LKToastUtil.showToastShort(this, "没有读取相册的权限");
            }
        }
    }

    private void loadImages() {
        // Cleared first so a second load does not duplicate the grid.
        images.clear();
        images.addAll(LocalImageHelper.getInstance().getImages(getContentResolver()));
        adapter.notifyDataSetChanged();
    }

    private void showFinish() {
        tv_album_finish.setText("完成(" + checkedItems.size() + "/" + maxNum + ")");
    }

    /**
     * Compares original URIs, not object identity, so an image counts as checked when any stored
     * item has the same URI.
     */
    private int indexOfChecked(LocalImageHelper.LocalFile file) {
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.get(i).getOriginalUri().equals(file.getOriginalUri())) {
                return i;
            }
        }
        return -1;
    }

    @LKEvent({R.id.rl_back, R.id.tv_album_finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // No setResult here, so the caller gets RESULT_CANCELED; changes to the checked
                // list still stay in the helper.
                finish();
                break;
            case R.id.tv_album_finish:
                LocalImageHelper.getInstance().setResultOk(true);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private class AlbumAdapter extends LKBaseAdapter<LocalImageHelper.LocalFile> {

        AlbumAdapter() {
            // Backed by the activity's images list, so loadImages refreshes the grid with
            // notifyDataSetChanged.
            super(images, LocalAlbum.this);
        }

        @Override
        protected View lpgetView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_local_album, parent, false);
            }
            final LocalImageHelper.LocalFile file = images.get(position);
            ImageView iv_album_image = (ImageView) convertView.findViewById(R.id.iv_album_image);
            final CheckBox cb_album_check = (CheckBox) convertView.findViewById(R.id.cb_album_check);
            Glide.with(LocalAlbum.this).load(Uri.parse(file.getOriginalUri())).centerCrop().into(iv_album_image);
            // Set on every bind because recycled cells keep the previous image's state.
            cb_album_check.setChecked(indexOfChecked(file) >= 0);
            // A new listener on each bind replaces the old one, so the tap acts on this cell's
            // current image.
            cb_album_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexOfChecked(file);
                    if (index >= 0) {
                        checkedItems.remove(index);
                    } else if (checkedItems.size() >= maxNum) {
                        cb_album_check.setChecked(false);
                        LKToastUtil.showToastShort(LocalAlbum.this, "最多选择" + maxNum + "张图片");
                    } else {
                        checkedItems.add(file);
                    }
                    // Refreshes the counter after every tap, including one that was refused.
                    showFinish();
                }
            });
            return convertView;
        }
    }
}
