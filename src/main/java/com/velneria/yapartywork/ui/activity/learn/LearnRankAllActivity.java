/*
 * Shows a learning-ranking screen with two swipeable pages, a monthly ranking and a total ranking,
 * held in a ViewPager under two tab labels. initView sets the title, shows the back button and
 * highlights the left tab first. initData fills the pager with the two fragments. The tab
 * highlight is kept in step both when the user swipes, through the page-change listener, and when
 * the user taps a tab, through onClick.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.rank.MouthRankFragment;
import com.velneria.yapartywork.ui.fragment.rank.TotalRankFragment;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_learn_rank_all)
public class LearnRankAllActivity extends PartyBaseActivity {

	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	//左边的table 月度排行
	@LKViewInject(R.id.tv_alr_left)
	private TextView tv_alr_left;
	//右边的table 总排行
	@LKViewInject(R.id.tv_alr_right)
	private TextView tv_alr_right;
	@LKViewInject(R.id.vp_alr_container)
	private ViewPager vp_alr_container;

	@Override
	protected void initView() {
		super.initView();
		tv_title.setText("学习排名");
		rl_back.setVisibility(View.VISIBLE);
		//先将第一个界面 标识出来
		setTextTable(true, false);
		vp_alr_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 highlights the right tab. With only two pages, that
				// means position 1.
				if (position == 0) {
					setTextTable(true, false);
				} else {
					setTextTable(false, true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void initData() {
		// List order fixes the page indices. Index 0 must stay the monthly page for the left tab
		// and index 1 the total page for the right tab, or swipes and taps will highlight the
		// wrong tab.
		ArrayList<Fragment> list = new ArrayList<>();
		list.add(new MouthRankFragment());
		list.add(new TotalRankFragment());

		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), list);
		vp_alr_container.setAdapter(adapter);
	}

	/************************************
	 * 定义内部类
	 ************************************/
	class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Keeps the caller's list by reference.
		 */
		private ArrayList<Fragment> mFragmentList;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			mFragmentList = list;
		}

		@Override
		public Fragment getItem(int arg0) {
			// A null list gives a null page and a count of zero.
			if (mFragmentList != null) {
				return mFragmentList.get(arg0);
			}
			return null;
		}

		@Override
		public int getCount() {
			if (mFragmentList != null) {
				return mFragmentList.size();
			}
			return 0;
		}
	}

	/**
	 * 现在哪张table
	 *
	 * @param left  左边table
	 * @param right 右边table
	 */
	private void setTextTable(boolean left, boolean right) {
		// Each tab gets its selected state and background image together. Passing one true and one
		// false leaves exactly one tab highlighted.
		if (left) {
			tv_alr_left.setSelected(true);
			tv_alr_left.setBackgroundResource(R.mipmap.icon_rank_table);
		} else {
			tv_alr_left.setSelected(false);
			tv_alr_left.setBackground(null);
		}
		if (right) {
			tv_alr_right.setSelected(true);
			tv_alr_right.setBackgroundResource(R.mipmap.icon_rank_table);
		} else {
			tv_alr_right.setSelected(false);
			tv_alr_right.setBackground(null);
		}
	}

	@LKEvent({R.id.tv_alr_left, R.id.tv_alr_right, R.id.rl_back})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_alr_left:
				// The highlight is set directly because onPageSelected only fires when the page
				// actually changes, so tapping the current tab would otherwise not refresh it.
				setTextTable(true, false);
				try {
					vp_alr_container.setCurrentItem(0);
				} catch (Exception e) {
					e.printStackTrace();
					LKLogUtils.e("Fragment already active");
				}
				break;
			case R.id.tv_alr_right:
				setTextTable(false, true);
				try {
					vp_alr_container.setCurrentItem(1);
				} catch (Exception e) {
					e.printStackTrace();
					LKLogUtils.e("Fragment already active");
				}
				break;
			case R.id.rl_back:
				// The back button closes this screen.
				finish();
				break;
		}
	}
}
