package com.velneria.yapartywork.view.TimePicker;

/**
 * 监听滚动项点击事件
 * 
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when an item in the WheelView has been
     * clicked.
     * 
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
