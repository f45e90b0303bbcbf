/*
 * Shows a focusable list popup anchored to a given view, either dropped below it or centred above
 * it, and reports the tapped row through a PopupWindowBranch callback. The constructor inflates
 * the list layout once and wires the row listener. setPopupWindDatas must run before either show
 * method, because it creates the PopupWindow that those methods check for and measures the content
 * that showUp uses for placement. A tap forwards the row index to the callback and then closes the
 * popup.
 */
package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PopuWindowAdapter;
import com.velneria.yapartywork.bean.BranchInfoBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

public class ShowPopupWindowUtil {
    private PopupWindow popupWindow;
    private ListView listView;
    private final View view;
    private ArrayList<BranchInfoBean.BranchDataList> mData = new ArrayList<>();
    private PopuWindowAdapter mAdapter;
    private PopupWindowBranch mPopupWindowBranch;
    private View mRelativeLayout;
    private int popupHeight;
    private int popupWidth;
    private Activity mActivity;
    private int width;

    public ShowPopupWindowUtil(Activity context,View relativeLayout){
        mRelativeLayout = relativeLayout;
        mActivity = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        listView = (ListView) view.findViewById(R.id.tv_baranch_list);
        setItemClick();
    }

    public void setPopupWindDatas(ArrayList<BranchInfoBean.BranchDataList> lists){
        LKLogUtils.e("显示的数据=="+mRelativeLayout.getWidth());
        // Each call builds a new adapter and a new PopupWindow around the same inflated view,
        // replacing the previous ones; the window width is the anchor's width at this moment.
        mAdapter = new PopuWindowAdapter(lists,mActivity);
        listView.setAdapter(mAdapter);
        //创建对象
        popupWindow = new PopupWindow(view, mRelativeLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可以获取焦点，否则无法让PopupWindow中的组件获取焦点了
        popupWindow.setFocusable(true);
        //设置PopupWindow外面可以点击
        popupWindow.setOutsideTouchable(true);
        //重要，为了解决PopupWindow外面不能点击的问题， 这2个属性必须都设置了才行
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取popwindow的高宽
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the content's natural size, which showUp needs
        // for placement before the popup has ever been shown.
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    public void showDown(){
        if(popupWindow!=null&&mRelativeLayout!=null){
            // The width is read from the anchor again here, which matters if setPopupWindDatas ran
            // before the anchor was laid out and saw a width of 0.
            popupWindow.setWidth(mRelativeLayout.getWidth());
            popupWindow.showAsDropDown(mRelativeLayout, 0, 0);
        }
    }

    public void showUp(){
        if(popupWindow!=null&&mRelativeLayout!=null){
            popupWindow.setWidth(mRelativeLayout.getWidth());
            LKLogUtils.e("显示=======");
            int []location = new int[2];
            // Placement example: an anchor at screen position (100, 800), 400 wide, with content
            // measured at 300 by 200, gives x = 100 + 200 - 150 = 150 and y = 800 - 200 = 600, so
            // the popup sits centred just above the anchor.
            mRelativeLayout.getLocationOnScreen(location);
            //getLocationOnScreen 如果使用dialog显示时使用;
            popupWindow.showAtLocation(mRelativeLayout, Gravity.NO_GRAVITY, location[0]+mRelativeLayout.getWidth()/2-popupWidth/2, location[1]-popupHeight);

        }
    }

    private void setItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // setPopupWindowBranch must be called before any row can be tapped, because the
                // callback is invoked here without a check.
                mPopupWindowBranch.itemClick(position);
                popupWindow.dismiss();
            }
        });

    }

    public void setPopupWindowBranch(PopupWindowBranch popupWindowBranch){
        mPopupWindowBranch  = popupWindowBranch;
    }

    public interface  PopupWindowBranch{
        void itemClick(int position);
    }

}
