/*
 * The contract a wheel uses to get its item count and item views, with convertView allowing an old
 * view to be reused, plus DataSetObserver registration and a shared PickerConfig.
 */
package com.velneria.yapartywork.view.TimePicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    PickerConfig getConfig();

    void setConfig(PickerConfig config);
}
