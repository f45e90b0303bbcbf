/*
 * Binds party-member search results with name, a role badge, phone and avatar. The avatar loads
 * from HttpUtils.RESOURCE_URL plus photoPath, with the default head image as the placeholder.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.QueryResultHolder;
import com.velneria.yapartywork.bean.PartyMemberBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class QueryResultAdapter extends LKBaseAdapter<PartyMemberBean.PartyMemberData> {

	public QueryResultAdapter(ArrayList<PartyMemberBean.PartyMemberData> objList, Activity activity) {
		super(objList, activity);
	}

	@Override
	protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_query_result, null);
        }
        PartyMemberBean.PartyMemberData partyMemberData = mObjList.get(position);
        QueryResultHolder queryResultHolder = QueryResultHolder.getHolder(convertView);
        queryResultHolder.tv_name.setText(partyMemberData.name);
        // Only the exact value "Y" selects the administrator badge and shape. Empty, null or any
        // other value falls to the member badge, and both branches set text and background so
        // recycled rows never mix the two.
        if(!TextUtils.isEmpty(partyMemberData.isManager) && partyMemberData.isManager.equals("Y")){
            queryResultHolder.tv_is_manager.setBackgroundResource(R.drawable.shape_org_member);
            queryResultHolder.tv_is_manager.setText("支部管理员");

        }else{
            queryResultHolder.tv_is_manager.setBackgroundResource(R.drawable.shape_org_member_grl);
            queryResultHolder.tv_is_manager.setText("支部成员");
        }
        queryResultHolder.tv_org_phone.setText(partyMemberData.phone);
		LK.image().bind(queryResultHolder.iv_org_item_head, HttpUtils.RESOURCE_URL+partyMemberData.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        return convertView;
	}
	
	

}
