/*
 * Builds a chart page from the fragment arguments: rows under "TD" fill the legend list, and items
 * under "T" go to the chart view with six y-axis labels. brokenData must run before initData
 * builds the adapter, because the adapter is given mList only after it has been filled. If
 * IS_VISIBLE_TOTAL is true, the total view is shown, but its text is never set here.
 */
package com.velneria.yapartywork.ui.fragment.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.CartogramAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.view.BrokenChartView;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @explain:折线
 **/
public class BrokenChartFragment extends LKBaseFragment {
	@LKViewInject(R.id.bc_view)
	private BrokenChartView bc_view;
	@LKViewInject(R.id.lv_cartogram)
	private NoScrollListView lv_cartogram;
	@LKViewInject(R.id.tv_party_num)
	private TextView tv_party_num;
	private ArrayList<ImageTxtObj> mList = new ArrayList<ImageTxtObj>();
	@Override
	protected void initData() {
		lv_cartogram.setFocusable(false);
		// Fills mList first, so the CartogramAdapter built on the next line already holds the
		// argument rows.
		brokenData();
		CartogramAdapter adapter = new CartogramAdapter(mList, mActivity);
		lv_cartogram.setAdapter(adapter);
	}

	@Override
	protected void initView() {
	}
	private void brokenData(){
		Bundle bd = getArguments();
		if(bd!=null){
			boolean isVisibleTotal=bd.getBoolean("IS_VISIBLE_TOTAL",false);
			//判断是否显示总数
			if(isVisibleTotal){
				tv_party_num.setVisibility(View.VISIBLE);
			}
			ArrayList<ImageTxtObj> td= getArguments().getParcelableArrayList("TD");
			// A missing or empty "TD" list leaves mList empty, and the legend shows no rows.
			if(td!=null&&td.size()>0){
				mList.addAll(td);
			}
			//折线图
			ArrayList<BrokenChartView.BrokenItemBean> b= getArguments().getParcelableArrayList("T");
			// The non-empty check keeps bb.get(bb.size()-1) from failing on an empty list.
			if(b!=null&&b.size()>0){
				ArrayList<BrokenChartView.BrokenItemBean>bb=new ArrayList<BrokenChartView.BrokenItemBean>();
				bb.addAll(b);
				// Sorts a copy in ascending order so that its last element is the largest value;
				// the unsorted list b still goes to the chart, so the chart keeps the order given
				// in the arguments.
				Collections.sort(bb, new Comparator<BrokenChartView.BrokenItemBean>() {
					@Override
					public int compare(BrokenChartView.BrokenItemBean o1, BrokenChartView.BrokenItemBean o2) {
						return Float.valueOf(o1.itemValue).compareTo(Float.valueOf(o2.itemValue));
					}
				});
				LKLogUtils.e("最后数据==="+bb.get(bb.size()-1).itemValue);
				String[]str=new String[6];
				// When the largest value is at most 5, the axis uses the fixed labels 0 to 5.
				if(bb.get(bb.size()-1).itemValue<=5){

					str[0]="0";
					str[1]="1";
					str[2]="2";
					str[3]="3";
					str[4]="4";
					str[5]="5";

				}else {
					int n=0;
					for(int i=0;i<6;i++){

						if(i==0){
							str[0]="0";
						}else {

							// The step is the maximum plus the distance to the next multiple of
							// ten, divided by five. For a maximum of 23: 23%10=3, then 10-3+23=30,
							// and 30/5=6, so the labels are 0,6,12,18,24,30.
							n+=(int)((10-bb.get(bb.size()-1).itemValue%10+bb.get(bb.size()-1).itemValue)/5);
							str[i]=n+"";

						}
					}
				}
				bc_view.setPieItems(mActivity,b,str);
			}
		}
	}
	@Override
	protected int initFragmentView() {
		return R.layout.fragment_broken_chart;
	}
}
