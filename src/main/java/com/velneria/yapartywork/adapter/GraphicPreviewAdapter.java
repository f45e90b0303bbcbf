/*
 * Lists graphic articles with an image, a title, comment, reading, share and like counts, and a
 * like button. Tapping the like button posts the row position to the Handler. Entries already
 * liked show a different icon and ignore taps.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.GraphicPreviewHolder;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class GraphicPreviewAdapter extends LKBaseAdapter<GoodVoiceListDataBean> {

    private Handler mHandler;
    private ImageOptions imageOptions;

    public GraphicPreviewAdapter(ArrayList<GoodVoiceListDataBean> objList, Activity activity, Handler handler) {
        super(objList, activity);
        this.mHandler = handler;
        imageOptions = new ImageOptions.Builder()
                .setCrop(true).setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.icon_graphic_defaut).build();
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        GoodVoiceListDataBean bean = mObjList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_graphic_preview, null);
        }
        GraphicPreviewHolder holder = GraphicPreviewHolder.getHolder(convertView);
        // The path is stored under R.id.image_tag, so rebinding the same entry skips reloading its
        // image. A recycled view tagged with another path is reloaded and retagged.
        if (!bean.imgPath.equals(holder.iv_image.getTag(R.id.image_tag))) {
            LK.image().bind(holder.iv_image, HttpUtils.RESOURCE_URL + bean.imgPath, imageOptions);
            holder.iv_image.setTag(R.id.image_tag, bean.imgPath);
        }

        // Counts are concatenated into strings so setText does not treat them as string resource
        // ids.
        holder.tv_comment_num.setText("" + bean.successCommentCount);
        holder.tv_reading_num.setText("" + bean.degreeCount);
        holder.tv_share_num.setText("" + bean.forwardCount);
        holder.tv_tumbs_num.setText("" + bean.praiseCount);
        holder.tv_title.setText(bean.title);

        // The listener is attached before the clickable flag is set, because setOnClickListener
        // makes the view clickable again. Reversing the order would let liked entries accept taps.
        setClickTumbs(holder.iv_tumbs_image, position);

        // Only the exact value "Y" counts as liked; any other value leaves the button active.
        if (bean.isPraise.equals("Y")) {
            holder.iv_tumbs_image.setClickable(false);
            holder.iv_tumbs_image.setImageResource(R.mipmap.icon_thumbs_enum);
        } else {
            holder.iv_tumbs_image.setClickable(true);
            holder.iv_tumbs_image.setImageResource(R.mipmap.icon_thumb_image);
        }


        return convertView;
    }

    /**
     * Posts a message with what 1001 and the row position in arg2.
     */
    private void setClickTumbs(ImageView tumbs, final int position) {
        tumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.arg2 = position;
                message.what = 1001;
                mHandler.sendMessage(message);
            }
        });
    }
}
