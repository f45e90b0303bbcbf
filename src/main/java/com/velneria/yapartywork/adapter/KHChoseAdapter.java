package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.KHChoseHolder;
import com.velneria.yapartywork.bean.KHNameBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class KHChoseAdapter extends LKBaseAdapter<KHNameBean.KHNameDataBean> {
    public KHChoseAdapter(ArrayList<KHNameBean.KHNameDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        KHNameBean.KHNameDataBean bean = mObjList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_chose_kh, null);
        }
        KHChoseHolder holder = KHChoseHolder.getHolder(convertView);
        // A null classType sets no icon, like any other unrecognised value.
        setClassType(holder.iv_kaohe_logo,bean.classType);
        holder.tv_party_kh.setText(bean.name);

        return convertView;
    }
    /**
     * Only YEAR, MONTH and QUARTER set an icon; any other value leaves the image a reused row
     * already had.
     */
    private void setClassType(ImageView classType,String type) {
        if ("YEAR".equals(type)) {
            LKLogUtils.e("年度考核");
            classType.setImageResource(R.mipmap.icon_year_kao);
        } else if ("MONTH".equals(type)) {
            classType.setImageResource(R.mipmap.icon_mounth_kao);
        } else if ("QUARTER".equals(type)) {
            classType.setImageResource(R.mipmap.icon_ji_kao);
        }
    }
}
