/*
 * Builds a line-chart page from the fragment arguments: rows under "SD" fill the legend list, and
 * items under "S" go to the line chart view with six y-axis labels and a unit label. lieData must
 * run before initData builds the adapter, so that mList is already filled. When IS_VISIBLE_TOTAL
 * is set, the item values are summed and shown in brackets.
 */
package com.velneria.yapartywork.ui.fragment.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.CartogramAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.view.LineChartView;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @explain:折线
 **/
public class LineChartFragement extends LKBaseFragment {
	@LKViewInject(R.id.lv_view)
	private LineChartView lv_view;
	@LKViewInject(R.id.lv_cartogram)
	private NoScrollListView lv_cartogram;
	@LKViewInject(R.id.tv_party_num)
	private TextView tv_party_num;
	/**
	 * The sum accumulates in this field, so the shown total assumes it starts at 0 when lieData
	 * runs.
	 */
	public int totalCount;
	private ArrayList<ImageTxtObj> mList = new ArrayList<ImageTxtObj>();
	@Override
	protected void initData() {
		lv_cartogram.setFocusable(false);
		lieData();
		CartogramAdapter adapter = new CartogramAdapter(mList, mActivity);
		lv_cartogram.setAdapter(adapter);
	}

	@Override
	protected void initView() {
	}
	
	private void lieData(){
		Bundle bd = getArguments();
		if(bd!=null){
			boolean isVisibleTotal=bd.getBoolean("IS_VISIBLE_TOTAL",false);
			// IS_PROBLEM_WALL decides only whether the unit label c stays empty.
			boolean isProblemwall=bd.getBoolean("IS_PROBLEM_WALL",false);
			ArrayList<ImageTxtObj> sd= getArguments().getParcelableArrayList("SD");
			if(sd!=null&&sd.size()>0){
				mList.addAll(sd);

			}
			//折线图
			ArrayList<LineChartView.LineItemBean> b= getArguments().getParcelableArrayList("S");
			// The non-empty check keeps the bb.get(bb.size()-1) calls below from failing.
			if(b!=null&&b.size()>0){
				ArrayList<LineChartView.LineItemBean>bb=new ArrayList<LineChartView.LineItemBean>();
				//判断是否显示总数
				if(isVisibleTotal){
					for(int i=0;i<b.size();i++){
						// Each value is added into the int total. Values of 3, 4 and 5 show as
						// "[12]".
						totalCount+=b.get(i).itemValue;
					}
					tv_party_num.setVisibility(View.VISIBLE);
					tv_party_num.setText("["+totalCount+"]");
				}
				bb.addAll(b);
				String c="";
				// A fixed unit label is used unless the problem-wall flag is set, in which case it
				// stays empty.
				if(!isProblemwall){
					c="人数";
				}
				// Sorts the copy bb in ascending order, so its last element is the maximum; the
				// chart still gets the unsorted list b.
				Collections.sort(bb, new Comparator<LineChartView.LineItemBean>() {
					@Override
					public int compare(LineChartView.LineItemBean o1, LineChartView.LineItemBean o2) {
						return Float.valueOf(o1.itemValue).compareTo(Float.valueOf(o2.itemValue));
					}
				});
				//动态算出y轴刻度值，目前只支持6个
				String[]str=new String[6];
				// A maximum of 5 or less uses the fixed labels 0 to 5.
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

							// The maximum is rounded up by the distance to the next multiple of
							// ten, and a fifth of that is the step. A maximum of 47 gives
							// 10-7+47=50, a step of 10, and the labels 0,10,20,30,40,50.
							n+=(int)((10-bb.get(bb.size()-1).itemValue%10+bb.get(bb.size()-1).itemValue)/5);
							str[i]=n+"";

						}
					}
				}
				lv_view.setPieItems(mActivity,b,str,c);
			}
		}

	}
	@Override
	protected int initFragmentView() {
		return R.layout.fragment_line_chart;
	}
}
