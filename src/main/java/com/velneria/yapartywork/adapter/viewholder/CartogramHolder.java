/*
 * Holds the v_color view and the description text of one bar chart row. getHolder keeps the holder
 * in the row's tag, so each row is injected once.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/***
 * 柱状图
 */
public class CartogramHolder {
    /**
     * Declared as a plain View, so the view with this id may be of any View type.
     */
    @LKViewInject(R.id.v_color)
    public View v_color;
    @LKViewInject(R.id.tv_cartogram_dsc)
    public TextView tv_cartogram_dsc;

    private CartogramHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static CartogramHolder getHolder(View convertView) {
        CartogramHolder holder = (CartogramHolder) convertView.getTag();
        if (holder == null) {
            holder = new CartogramHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
