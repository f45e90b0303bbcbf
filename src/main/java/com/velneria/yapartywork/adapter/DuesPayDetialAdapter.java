/*
 * Shows two kinds of rows picked by each item's image field: 1 shows a pay layout, and 2 shows a
 * not-paid detail layout whose proxy-pay text shows a short toast when tapped. Rows themselves are
 * disabled for list clicks and selection.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DuesNoPayDetialHolder;
import com.velneria.yapartywork.adapter.viewholder.PartyDuesPayHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class DuesPayDetialAdapter extends LKBaseAdapter<ImageTxtObj> {
    public DuesPayDetialAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's image field is used as the row type. The list expects it in the range 0 to
        // getViewTypeCount()-1, that is 0, 1 or 2.
        return mObjList.get(position).image;
    }

    @Override
    public int getViewTypeCount() {
        // Three types cover the values 0, 1 and 2.
        return 3;
    }


    @Override
    public boolean isEnabled(int position) {
        // With every position disabled, the list sends no item clicks, but child views such as the
        // proxy-pay text still handle their own clicks.
        return false;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.adapter_duse_pay, null);
                }
                PartyDuesPayHolder.getHolder(convertView);
                break;
            case 2:
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.adapter_dues_pay_detial, null);
                }
                DuesNoPayDetialHolder holder1 = DuesNoPayDetialHolder.getHolder(convertView);
                // The listener is set again on each bind, so a recycled type-2 row keeps working.
                setOnClock(holder1.tv_instead_pay);
                break;
        }
        return convertView;
    }

    private void setOnClock(TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LKToastUtil.showToastShort(mActivity,"代缴费");
            }
        });
    }


}
