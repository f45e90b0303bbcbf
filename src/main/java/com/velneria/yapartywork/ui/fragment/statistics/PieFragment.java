/*
 * Builds a pie-chart page from the fragment arguments: rows under "FD" fill the legend list, and
 * items under "F" are passed straight to the pie view. pieData must run before initData builds the
 * adapter. When IS_VISIBLE_TOTAL is set, the item values are summed into totalCount and shown in
 * brackets.
 */
package com.velneria.yapartywork.ui.fragment.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.CartogramAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.view.NoScrollListView;
import com.velneria.yapartywork.view.PieChartView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @explain:饼状图
 **/
public class PieFragment extends LKBaseFragment {
	@LKViewInject(R.id.pie_view)
	private PieChartView pie_view;
	@LKViewInject(R.id.lv_cartogram)
	private NoScrollListView lv_cartogram;
	@LKViewInject(R.id.tv_party_num)
	private TextView tv_party_num;
	public int totalCount;
	private ArrayList<ImageTxtObj> mList = new ArrayList<ImageTxtObj>();
	@Override
	protected void initData() {
		lv_cartogram.setFocusable(false);
		pieData();
		CartogramAdapter adapter = new CartogramAdapter(mList, mActivity);
		lv_cartogram.setAdapter(adapter);
	}

	@Override
	protected void initView() {
	}
	private void pieData(){
		Bundle bd = getArguments();
		if(bd!=null){
			//判断是否显示总数
			boolean isVisibleTotal=bd.getBoolean("IS_VISIBLE_TOTAL",false);
			ArrayList<ImageTxtObj> fd= getArguments().getParcelableArrayList("FD");
			// A missing or empty "FD" list leaves the legend empty.
			if(fd!=null&&fd.size()>0){
				mList.addAll(fd);
			}
			//饼状图
			ArrayList<PieChartView.PieItemBean> b= bd.getParcelableArrayList("F");
			if(b!=null&&b.size()>0){
				// The items go to the pie view in the order given, unsorted.
				pie_view.setPieItems(b);
				//动态显示总数
				if(isVisibleTotal){
					// Each value is added into the int field, so values of 2, 3 and 5 show as
					// "[10]".
					for(int i=0;i<b.size();i++){
						totalCount+=b.get(i).itemValue;
					}
					tv_party_num.setVisibility(View.VISIBLE);
					tv_party_num.setText("["+totalCount+"]");
				}

			}
		}
	}
	@Override
	protected int initFragmentView() {
		return R.layout.fragment_pie;
	}
}
