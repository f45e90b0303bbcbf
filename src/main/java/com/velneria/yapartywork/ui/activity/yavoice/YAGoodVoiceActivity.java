/*
 * Shows a tabbed screen with one YAGoodVoiceFragment page for each type that the type request
 * returns. initData shows a loader, posts the request through mHandler and attaches the pager
 * adapter. The reply arrives in getData or requestFail. getData appends a title and a fragment for
 * each type, binds the tab strip and notifies the adapter. mPosition follows the selected page, so
 * the next button can step forward one page at a time.
 */
package com.velneria.yapartywork.ui.activity.yavoice;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.common.BaseFragmentStateAdapter;
import com.velneria.yapartywork.bean.GoodVoiceTypeBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.yavoice.YAGoodVoiceFragment;
import com.velneria.yapartywork.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_ya_good_voice)
public class YAGoodVoiceActivity extends PartyBaseActivity{

	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	@LKViewInject(R.id.tabs)
	private PagerSlidingTabStrip tabs;
	@LKViewInject(R.id.vp_container)
	private ViewPager vp_container;

	/**
	 * Index of the page last selected: onPageSelected keeps it current, and the next button
	 * increments it before calling setCurrentItem.
	 */
	private int mPosition;
	private BaseFragmentStateAdapter mFragmentAdapteradapter;
	/**
	 * getData appends to titles and fragmentLists in step, so index i in each list refers to the
	 * same type.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<Fragment> fragmentLists = new ArrayList<Fragment>();


	@Override
	protected void initView() {
		super.initView();
		tv_title.setText("延安好声音");
		rl_back.setVisibility(View.VISIBLE);
		tabs.setDividerColor(getResources().getColor(R.color.color_FFFFFF));
		tabs.setUnderlineColor(getResources().getColor(R.color.color_FFFFFF));
		int indicatorColor = getResources().getColor(R.color.color_EE4E19);
		tabs.setIndicatorColor(indicatorColor);
		int indicatorHeight = LKCommonUtils.dip2px(this, 4);
		int textSize = LKCommonUtils.sp2px(this, 14);
		tabs.setIndicatorHeight(indicatorHeight);
		tabs.setTextColor(getResources().getColor(R.color.color_323232));
		tabs.setTextSize(textSize);
		tabs.setTabPaddingLeftRight(LKCommonUtils.dip2px(this,15));
		tabs.setSelectedTextColor(getResources().getColor(R.color.color_EE4E19));
		tabs.setTabBackground(R.drawable.background_tab);
		vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void initData() {
		// The loader stays up until getData or requestFail dismisses it.
		showLoder();
		getListData();
		// The adapter is built from fragmentLists and titles while both are still empty; getData
		// fills them later and calls notifyDataSetChanged on this adapter.
		mFragmentAdapteradapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentLists, titles);
		vp_container.setAdapter(mFragmentAdapteradapter);
	}

	@Override
	protected void requestFail(Message message) {
		dismissLoder();
		LKToastUtil.showToastShort(this,"网络异常");
	}



	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		dismissLoder();
		if(msg.obj instanceof GoodVoiceTypeBean){
			GoodVoiceTypeBean listTypeBean = (GoodVoiceTypeBean) msg.obj;
			String level = listTypeBean.level;
			// Only level A is read for data. Level D sends the user back to login through the
			// application, and level E shows the server's msgContent as a toast.
			if(level.equals("A")){
				ArrayList<GoodVoiceTypeBean.GoodVoiceTypeDataBean> dataList = listTypeBean.dataList;
				// A missing or empty list leaves the pager with no pages and shows a short toast
				// instead.
				if (dataList!=null&&dataList.size()>0){
					for (int i=0;i<dataList.size();i++){
						titles.add(dataList.get(i).type);
						YAGoodVoiceFragment goodVoiceFragment = new YAGoodVoiceFragment();
						Bundle bundle = new Bundle();
						// Each fragment gets its own type object under GOOD_VOICE_TYPE. For
						// example, three types give three tabs, titled by their type fields in
						// response order.
						bundle.putSerializable("GOOD_VOICE_TYPE",dataList.get(i));
						goodVoiceFragment.setArguments(bundle);
						fragmentLists.add(goodVoiceFragment);

					}
					// The strip is bound only after the lists are filled, so it builds one tab per
					// title.
					tabs.setViewPager(vp_container);
					mFragmentAdapteradapter.notifyDataSetChanged();
				}else {
					LKToastUtil.showToastShort(this,"暂无数据");
				}
			}else if(level.equals("D")){
				PartyApplaction.getInstance().exitToLogin();
			}else if(level.equals("E")){
				LKToastUtil.showToastShort(this,listTypeBean.msgContent+"");
			}
		}
	}


	@LKEvent({R.id.rl_back,R.id.iv_next})
	private void onClick(View v){
		switch (v.getId()){
			case R.id.rl_back:
				finish();
				break;
			case R.id.iv_next:
				// Pre-increment moves to mPosition + 1 and stores that value, for example from
				// page 0 to page 1; onPageSelected then reports the same index.
				vp_container.setCurrentItem(++mPosition);
				break;
		}
	}

	/**
	 * 好声音类型接口
	 */
	private void getListData(){
		// The session id saved in preferences, or an empty string when none is saved, is the only
		// parameter.
		String session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SESSIONID", session);
		LKPostRequest.getData(mHandler,"https://portal.example/pmc/mobile/findGoodVoiceTypes",params,GoodVoiceTypeBean.class,false);
	}
}
