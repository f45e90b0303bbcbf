/*
 * Fills a list with rows inflated from adapter_chose_test, one per ChoseTestObj.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseTestHolder;
import com.velneria.yapartywork.bean.ChoseTestObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ChoseTestAdapter extends LKBaseAdapter<ChoseTestObj> {

    public ChoseTestAdapter(ArrayList<ChoseTestObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_chose_test, null);
        }
        // No field of the item is bound, so every row shows the layout exactly as inflated,
        // whatever object sits at its position.
        ChoseTestHolder.getHolder(convertView);
        return convertView;
    }
}
