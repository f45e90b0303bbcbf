/*
 * Lists notice release records, showing each record's title and creation time, and opens
 * CheckReceiptActivity from a row's receipt button.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ReleaseRecordHolder;
import com.velneria.yapartywork.bean.ReleaseRecrodBean;
import com.velneria.yapartywork.ui.activity.notice.CheckReceiptActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 名称：发布记录
 */

public class ReleaseRecordAdapter extends LKBaseAdapter<ReleaseRecrodBean.ReleaseRecrodData> {
    public ReleaseRecordAdapter(ArrayList<ReleaseRecrodBean.ReleaseRecrodData> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_notice_release_record, null);
        }
        // Final so the click listener can capture it. The listener is re-set on each bind, so a
        // recycled row always opens the record it currently shows.
        final ReleaseRecrodBean.ReleaseRecrodData data = mObjList.get(position);
        ReleaseRecordHolder holder = ReleaseRecordHolder.getHolder(convertView);
        //标题
        holder.tv_check_receipt_title.setText(data.title);
        //时间
        holder.tv_check_receipt_time.setText(data.showCreateTime);

        //回执按钮
        holder.tv_check_receipt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CheckReceiptActivity.class);
                // The record id is passed under the key "CHECK_RECEIPT_ID", so any reader of this
                // intent must use the same key.
                intent.putExtra("CHECK_RECEIPT_ID",data.id);
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }
}
