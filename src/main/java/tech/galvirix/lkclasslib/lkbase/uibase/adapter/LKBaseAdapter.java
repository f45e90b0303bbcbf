/*
 * Holds the list and activity given by the subclass and answers BaseAdapter's count, item and id
 * queries from that list, while each row view comes from the subclass's lpgetView.
 */
package tech.galvirix.lkclasslib.lkbase.uibase.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over mObjList; subclasses make each row in lpgetView.
 */
public abstract class LKBaseAdapter<T> extends BaseAdapter {

    /**
     * The caller's list itself is kept, not a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    protected ArrayList<T> mObjList;
    protected Activity mActivity;

    public LKBaseAdapter(ArrayList<T> objList, Activity activity) {
        this.mObjList = objList;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mObjList == null ? 0 : mObjList.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return lpgetView(position, convertView, parent);
    }

    protected abstract View lpgetView(int position, View convertView, ViewGroup viewGroup);
}
