/*
 * Lists assigned task records, each row showing the task name and display creation time plus a
 * button that opens CheckReceiptActivity for that record. The intent carries the record id and a
 * true IS_ASSIGEN_CHECK_RECEIPT flag.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ReleaseRecordHolder;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
import com.velneria.yapartywork.ui.activity.notice.CheckReceiptActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class AssigendRecordAdapter extends LKBaseAdapter<TodoOfficeDataObj> {

    public AssigendRecordAdapter(ArrayList<TodoOfficeDataObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_notice_release_record,null);
        }
        // Declared final so the click listener below can capture the item bound at this position.
        final TodoOfficeDataObj data=mObjList.get(position);
        ReleaseRecordHolder holder= ReleaseRecordHolder.getHolder(convertView);
        holder.tv_check_receipt_title.setText(data.taskName);
        holder.tv_check_receipt_time.setText(data.showCreateTime);
        // A fresh listener is set on every bind, so the button of a recycled row opens the item it
        // now shows, not the one it showed before.
        holder.tv_check_receipt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,CheckReceiptActivity.class);
                intent.putExtra("CHECK_RECEIPT_ID",data.id);
                intent.putExtra("IS_ASSIGEN_CHECK_RECEIPT",true);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }
}
