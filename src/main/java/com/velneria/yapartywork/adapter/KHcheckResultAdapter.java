package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.KHCheckResultHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class KHcheckResultAdapter extends LKBaseAdapter<ImageTxtObj> {
    public KHcheckResultAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // As with the result adapter, no item data is written into the row.
        ImageTxtObj obj = mObjList.get(position);
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_kh_check_result,null);
        }
        KHCheckResultHolder holder = KHCheckResultHolder.getHolder(convertView);

        return convertView;
    }
}
