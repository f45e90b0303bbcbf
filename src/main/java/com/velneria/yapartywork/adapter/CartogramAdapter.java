/*
 * Binds rows that each pair a color swatch with a description text, one row per ImageTxtObj in the
 * list.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.CartogramHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CartogramAdapter extends LKBaseAdapter<ImageTxtObj> {

    public CartogramAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_cartogram, null);
        }

        ImageTxtObj txtObj = mObjList.get(position);
        CartogramHolder holder = CartogramHolder.getHolder(convertView);
        holder.tv_cartogram_dsc.setText(txtObj.txt);
        // The image field is used as a color int, not as a drawable id, so it must hold an ARGB
        // value; a resource id here would paint an arbitrary color.
        holder.v_color.setBackgroundColor(txtObj.image);

        return convertView;
    }
}
