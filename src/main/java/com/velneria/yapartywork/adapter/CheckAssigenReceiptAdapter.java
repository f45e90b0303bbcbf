/*
 * Lists receipt entries, showing the branch, name and photo of each receiving person; for entries
 * whose state is not "Y" it offers a tap that phones that person. The tap goes through
 * setCallPhonePermission, which returns true only once CALL_PHONE is granted. Otherwise it opens
 * the app settings screen or starts the system permission request, and the user has to tap again
 * after granting. The call uses ACTION_CALL, which dials directly instead of opening the dialer.
 */
package com.velneria.yapartywork.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.CheckReceiptHolder;
import com.velneria.yapartywork.bean.CheckAssigenReceiptBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CheckAssigenReceiptAdapter extends LKBaseAdapter<CheckAssigenReceiptBean.ReceiptDataBean> {

    /**
     * Request code passed to requestPermissions; the grant result goes to the hosting activity's
     * onRequestPermissionsResult with this code, not to this adapter.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;


    public CheckAssigenReceiptAdapter(ArrayList<CheckAssigenReceiptBean.ReceiptDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {

        final CheckAssigenReceiptBean.ReceiptDataBean data = mObjList.get(position);

        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_check_receipt, null);
        }

        CheckReceiptHolder holder = CheckReceiptHolder.getHolder(convertView);

        holder.tv_receipt_branch.setText(data.rPartOrgName);//迎接人的负责党支部
        holder.tv_receipt_name.setText(data.rName);//迎接人的名字

        LK.image().bind(holder.civ_userHead, HttpUtils.RESOURCE_URL + data.imgPath, LKImageOptions.getOptions(R.mipmap.the_default_head));//迎接人的头像

        // The call listener is attached only in the else branch; a recycled view keeps it, but
        // that block is hidden whenever a row is "Y".
        if (data.state.equals("Y")) {
            holder.ll_receipt_check.setVisibility(View.VISIBLE);
            holder.ll_receipt_nocheck.setVisibility(View.GONE);
        } else {
            holder.ll_receipt_nocheck.setVisibility(View.VISIBLE);
            holder.ll_receipt_check.setVisibility(View.GONE);

            holder.ll_receipt_nocheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setCallPhonePermission()) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                "tel:" + data.phone));

                        // Checked again with ActivityCompat just before startActivity, so the call
                        // is never started without CALL_PHONE.
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        mActivity.startActivity(intent);
                    }

                }
            });

        }

        return convertView;
    }

    private boolean setCallPhonePermission() {

        int permissionCheck = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE);

        // When the permission is missing and the system says a rationale should be shown (the user
        // has refused before), the settings screen opens; otherwise the permission dialog is
        // shown. Both paths return false.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", PartyApplaction.getContext().getPackageName(), null);
                intent.setData(uri);
                mActivity.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }

            return false;
        }

        return true;
    }
}
