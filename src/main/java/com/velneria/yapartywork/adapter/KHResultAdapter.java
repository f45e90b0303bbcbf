package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.KHPartyMemberHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class KHResultAdapter extends LKBaseAdapter<ImageTxtObj> {
    public KHResultAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // The item and holder are fetched but not bound, so rows show only the layout's static
        // content.
        ImageTxtObj obj = mObjList.get(position);
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_kh_member_list,null);
        }
        KHPartyMemberHolder holder = KHPartyMemberHolder.getHolder(convertView);

        return convertView;
    }
}
