/*
 * Shows a four-page target-task screen (center, province, city, county) in a ViewPager, with a tab
 * row where each tab has a text view and an underline view that are recoloured to mark the
 * selected page. Tab taps and page swipes both end in the same colour pairs via setTxtColor and
 * setBGColor, and page index 3 alone reveals the right-hand title button. That button opens a
 * popup listing thirteen region entries; picking one writes its name into tv_right_dsc and passes
 * its id and name to the callback held by the ChoseQuestionRegion singleton. initView builds the
 * popup and listeners, and initData sets the initial region label from saved preferences, then
 * fills mFragmentList and attaches the pager adapter.
 */
package com.velneria.yapartywork.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseHeadlinesAdapter;
import com.velneria.yapartywork.bean.HeadlinesRegionBean;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.fragment.target.CenterTargetFragment;
import com.velneria.yapartywork.ui.fragment.target.CityTargetFragment;
import com.velneria.yapartywork.ui.fragment.target.CountyTargetFragment;
import com.velneria.yapartywork.ui.fragment.target.ProvinceTragetFragment;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 目标任务
 */
@LKContentView(R.layout.activity_target_task)
public class TargetTaskActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;


    @LKViewInject(R.id.tv_center)
    private TextView tv_center;
    @LKViewInject(R.id.v_center)
    private View v_center;

    @LKViewInject(R.id.tv_provnce)
    private TextView tv_provnce;
    @LKViewInject(R.id.v_provnce)
    private View v_provnce;

    @LKViewInject(R.id.tv_city)
    private TextView tv_city;
    @LKViewInject(R.id.v_city)
    private View v_city;

    @LKViewInject(R.id.tv_county)
    private TextView tv_county;
    @LKViewInject(R.id.v_county)
    private View v_county;

    @LKViewInject(R.id.vp_target)
    private ViewPager vp_target;
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;

    /**
     * Holds the four page fragments; the order they are added in initData is the page index used
     * by every switch in this class (0 center, 1 province, 2 city, 3 county), and the adapter
     * keeps this same list reference.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Built once in initpopuWindow and reused; each right-button tap resizes and reshows this same
     * instance.
     */
    private PopupWindow popupWindow;
    private View view;

    private int popupWidth;
    private int popupHeight;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("目标任务");
        rl_back.setVisibility(View.VISIBLE);
        // The right button starts hidden because page 0 is shown first; only onPageSelected with
        // index 3 makes it visible again.
        rl_right_btn.setVisibility(View.GONE);
        iv_rignt.setImageResource(R.mipmap.icon_q_location);

        // The popup is built here, so rl_right_btn can open it at any later time; the width read
        // inside from rl_title_top is replaced by setWidth before every show.
        initpopuWindow();
        // Initial colours highlight the center tab to match page 0, which the pager shows first.
        setTxtColor(R.color.color_EF511A, R.color.color_434343
                , R.color.color_434343, R.color.color_434343);
        setBGColor(R.color.color_EF511A, R.color.color_FFFFFF
                , R.color.color_FFFFFF, R.color.color_FFFFFF);

        vp_target.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach here, and so do tab taps, since setCurrentItem triggers this
                // callback when the page changes; tab colours and right-button visibility
                // therefore stay in step with the page.
                setPageSelectedColor(position);
                // Index 3 is the county page, the last entry of mFragmentList; all three
                // right-side views are shown or hidden together.
                if(position == 3){
                    tv_right_dsc.setVisibility(View.VISIBLE);
                    iv_rignt.setVisibility(View.VISIBLE);
                    rl_right_btn.setVisibility(View.VISIBLE);
                }else{
                    tv_right_dsc.setVisibility(View.GONE);
                    iv_rignt.setVisibility(View.GONE);
                    rl_right_btn.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initpopuWindow() {
        // Final because the item click listener reads it; its order matches the adapter rows, so
        // the clicked position indexes it directly.
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean h1 = new HeadlinesRegionBean();
        h1.name = "宝塔区";
        h1.id = "610602";
        HeadlinesRegionBean h2 = new HeadlinesRegionBean();
        h2.name = "延长县";
        h2.id = "610621";
        HeadlinesRegionBean h3 = new HeadlinesRegionBean();
        h3.name = "延川县";
        h3.id = "610622";

        HeadlinesRegionBean h4 = new HeadlinesRegionBean();
        h4.name = "子长县";
        h4.id = "610623";
        HeadlinesRegionBean h5 = new HeadlinesRegionBean();
        h5.name = "安塞区";
        h5.id = "610624";
        HeadlinesRegionBean h6 = new HeadlinesRegionBean();
        h6.name = "志丹县";
        h6.id = "610625";

        HeadlinesRegionBean h7 = new HeadlinesRegionBean();
        h7.name = "吴起县";
        h7.id = "610626";
        HeadlinesRegionBean h8 = new HeadlinesRegionBean();
        h8.name = "甘泉县";
        h8.id = "610627";
        HeadlinesRegionBean h9 = new HeadlinesRegionBean();
        h9.name = "富县";
        h9.id = "610628";

        HeadlinesRegionBean h10 = new HeadlinesRegionBean();
        h10.name = "洛川县";
        h10.id = "610629";
        HeadlinesRegionBean h11 = new HeadlinesRegionBean();
        h11.name = "宜川县";
        h11.id = "610630";
        HeadlinesRegionBean h12 = new HeadlinesRegionBean();
        h12.name = "黄龙县";
        h12.id = "610631";

        HeadlinesRegionBean h13 = new HeadlinesRegionBean();
        h13.name = "黄陵县";
        h13.id = "610632";

        // Adding order is the order the entries appear in the popup list, h1 at the top through
        // h13 at the bottom.
        mList.add(h1);
        mList.add(h2);
        mList.add(h3);
        mList.add(h4);
        mList.add(h5);
        mList.add(h6);
        mList.add(h7);
        mList.add(h8);
        mList.add(h9);
        mList.add(h10);
        mList.add(h11);
        mList.add(h12);
        mList.add(h13);

        // Inflated with no parent; the view is owned by the popup created on the next line.
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        // The MATCH_PARENT height is also replaced by setHeight before each show.
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // 可获取焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        ListView tv_headline_list = (ListView) view.findViewById(R.id.tv_headline_list); // 获取区县列表
        ChoseHeadlinesAdapter mListAdapter = new ChoseHeadlinesAdapter(mList, TargetTaskActivity.this);
        tv_headline_list.setAdapter(mListAdapter);

        tv_headline_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen name replaces the label that initData set from preferences or to
                // "全部".
                tv_right_dsc.setText(mList.get(position).name);

                // The selected id and name go to the ChoseQuestionRegion callback before the popup
                // closes; for example, tapping the first row sends h1's id and name.
                ChoseQuestionRegion.getInstance().getRegion().confirmButton(mList.get(position).id,mList.get(position).name);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing or empty saved id keeps the "全部" label and the county tab's layout text;
        // otherwise the saved name is shown and the county tab becomes "本县". The name is read with
        // an empty default, so a saved id without a saved name leaves the label blank.
        if (TextUtils.isEmpty(LKPrefUtils.getString("CountyRegionID", ""))) {
            tv_right_dsc.setText("全部");
        } else {
            String countyRegionName = LKPrefUtils.getString("CountyRegionNAME", "");
            tv_right_dsc.setText(countyRegionName);
            tv_county.setText("本县");
        }
        // A new instance of each page fragment is created every time initData runs and appended to
        // mFragmentList.
        CenterTargetFragment centerTargetFragment = new CenterTargetFragment();
        ProvinceTragetFragment provinceTragetFragment = new ProvinceTragetFragment();
        CityTargetFragment cityTargetFragment = new CityTargetFragment();
        CountyTargetFragment countyTargetFragment = new CountyTargetFragment();

        mFragmentList.add(centerTargetFragment);
        mFragmentList.add(provinceTragetFragment);
        mFragmentList.add(cityTargetFragment);
        mFragmentList.add(countyTargetFragment);
        // The adapter gets the support FragmentManager and the shared list, so it reports four
        // pages once the adds above are done.
        TargetTaskFmAdapter adapter = new TargetTaskFmAdapter(getSupportFragmentManager(), mFragmentList);
        vp_target.setAdapter(adapter);

    }


    /**
     * The annotation routes clicks from these six view ids to this method; ids not listed here
     * never reach it.
     */
    @LKEvent({R.id.ll_center, R.id.ll_provnce, R.id.rl_back, R.id.ll_city, R.id.ll_county, R.id.rl_right_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            // Each tab case repeats the matching case of setPageSelectedColor, so colours change
            // at once even when the tapped page is already current and onPageSelected does not
            // run.
            case R.id.ll_center:
                setTxtColor(R.color.color_EF511A, R.color.color_434343
                        , R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_FFFFFF
                        , R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_target.setCurrentItem(0);
                break;
            case R.id.ll_provnce:
                setTxtColor(R.color.color_434343, R.color.color_EF511A
                        , R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_EF511A
                        , R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_target.setCurrentItem(1);
                break;
            case R.id.ll_city:
                setTxtColor(R.color.color_434343, R.color.color_434343
                        , R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF
                        , R.color.color_EF511A, R.color.color_FFFFFF);
                vp_target.setCurrentItem(2);
                break;
            case R.id.ll_county:
                setTxtColor(R.color.color_434343, R.color.color_434343
                        , R.color.color_434343, R.color.color_EF511A);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF
                        , R.color.color_FFFFFF, R.color.color_EF511A);
                vp_target.setCurrentItem(3);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Width and height are both set before every show, overriding the sizes given when
                // the popup was created, then it is anchored directly under the title bar with
                // zero offsets.
                popupWindow.setWidth(LKCommonUtils.getScreenHeight(this));
                popupWindow.setHeight(LKCommonUtils.getScreenHeight(this));
                popupWindow.showAsDropDown(rl_title_top, 0, 0);
                break;
        }
    }

    /**
     * Mirrors the tab cases in onClick for a given page index; an index outside 0 to 3 changes
     * nothing.
     */
    private void setPageSelectedColor(int index) {
        switch (index) {
            case 0:
                setTxtColor(R.color.color_EF511A, R.color.color_434343
                        , R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_FFFFFF
                        , R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_target.setCurrentItem(0);
                break;
            case 1:
                setTxtColor(R.color.color_434343, R.color.color_EF511A
                        , R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_EF511A
                        , R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_target.setCurrentItem(1);
                break;
            case 2:
                setTxtColor(R.color.color_434343, R.color.color_434343
                        , R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF
                        , R.color.color_EF511A, R.color.color_FFFFFF);
                vp_target.setCurrentItem(2);
                break;
            case 3:
                setTxtColor(R.color.color_434343, R.color.color_434343
                        , R.color.color_434343, R.color.color_EF511A);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF
                        , R.color.color_FFFFFF, R.color.color_EF511A);
                vp_target.setCurrentItem(3);
                break;
        }
    }

    /**
     * Arguments run center, province, city, county; callers pass color_EF511A for the selected tab
     * and color_434343 for the other three.
     */
    private void setTxtColor(int centerColor, int provinceColor, int cityColor, int countyColor) {
        tv_center.setTextColor(getResources().getColor(centerColor));
        tv_provnce.setTextColor(getResources().getColor(provinceColor));
        tv_city.setTextColor(getResources().getColor(cityColor));
        tv_county.setTextColor(getResources().getColor(countyColor));
    }

    /**
     * Colours the underline views in the same argument order; callers pass color_EF511A for the
     * selected tab and color_FFFFFF for the rest.
     */
    private void setBGColor(int centerColor, int provinceColor, int cityColor, int countyColor) {
        v_center.setBackgroundColor(getResources().getColor(centerColor));
        v_provnce.setBackgroundColor(getResources().getColor(provinceColor));
        v_city.setBackgroundColor(getResources().getColor(cityColor));
        v_county.setBackgroundColor(getResources().getColor(countyColor));
    }

    /**
     * Non-static inner class; it serves pages straight from the list it is given and creates no
     * fragments itself.
     */
    class TargetTaskFmAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public TargetTaskFmAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            // With a null list it returns null; otherwise arg0 indexes the list directly, and the
            // pager asks only for positions below getCount.
            return mFragmentList != null ? mFragmentList.get(arg0) : null;

        }

        @Override
        public int getCount() {
            // Returns 4 after initData has added the four fragments, or 0 for a null list.
            return mFragmentList != null ? mFragmentList.size() : 0;
        }
    }

}
