/*
 * Gives subclass fragments a fixed order: onAttach keeps the host activity, onCreateView inflates
 * the layout and fills the annotated fields, and onViewCreated calls initView and then initData,
 * so both can use the injected views. mHandler runs on the main looper, so request results sent
 * from any thread reach the three hooks on the main thread. The hooks do nothing unless a subclass
 * overrides them.
 */
package tech.galvirix.lkclasslib.lkbase.uibase.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tech.galvirix.lkclasslib.global.LKFinalList;
import tech.galvirix.lkclasslib.lkbase.LK;

/**
 * A fragment whose view is the layout initFragmentView gives, injected with LK.view(); then
 * initView and initData run. Requests report through mHandler to getData (REQUEST_SUCCESS),
 * requestFail (REQUEST_FAILURE) and dataUpdating (every other what).
 */
public abstract class LKBaseFragment extends Fragment {

    protected Activity mActivity;

    /**
     * Set by subclasses while they are shown as a tab.
     */
    protected boolean isVisible;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LKFinalList.REQUEST_SUCCESS:
                    getData(msg);
                    break;
                case LKFinalList.REQUEST_FAILURE:
                    requestFail(msg);
                    break;
                default:
                    dataUpdating(msg);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the fragment attached to an Activity context, and any other Context
        // throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initFragmentView(), container, false);
        // A field whose id is not under this view keeps its previous value.
        LK.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int initFragmentView();

    protected abstract void initView();

    protected abstract void initData();

    protected void getData(Message msg) {
    }

    protected void requestFail(Message msg) {
    }

    protected void dataUpdating(Message msg) {
    }
}
