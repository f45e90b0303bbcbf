/*
 * Wraps a Dialog that lists branches in a ListView for single selection and reports the choice
 * through the BranchDialog callback. The constructor inflates the layout and binds the adapter to
 * the mDatas list; setData refills that same list and notifies the adapter. Tapping a row toggles
 * it as the only chosen one; the confirm button passes each chosen index to the callback and
 * closes the dialog.
 */
package com.velneria.yapartywork.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BranchChoseAdapter;
import com.velneria.yapartywork.bean.BranchDataObj;
import com.velneria.yapartywork.bean.BranchPartyBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * 选择支部
 */
public class ChoseBranchDialog {
    private ArrayList<BranchDataObj.BranchDataList> mDatas = new ArrayList<>();
    private ArrayList<BranchPartyBean.BranchPartyDataBean> memberData = new ArrayList<>();
    private BranchChoseAdapter dialogListAdapter;
    private Activity mActivity;
    private Dialog myDialog;
    private TextView tv_dailog_title;
    private BranchDialog branch;

    public ChoseBranchDialog(Activity activity) {
        mActivity = activity;
        init();
    }


    /**
     * The parameter shadows the field, so this. selects the list the adapter holds; null or empty
     * input leaves that list empty.
     */
    public void setData(ArrayList<BranchDataObj.BranchDataList> mDatas) {
        this.mDatas.clear();
        if (mDatas != null && mDatas.size() > 0) {
            this.mDatas.addAll(mDatas);
        }
        LKLogUtils.e("dialog" + this.mDatas.size());
        if (dialogListAdapter != null) {
            dialogListAdapter.notifyDataSetChanged();
        }
    }

    public void setMemberData(ArrayList<BranchPartyBean.BranchPartyDataBean> mDatas) {
        this.memberData.clear();
        if (mDatas != null && mDatas.size() > 0) {
            this.memberData.addAll(mDatas);
        }
        LKLogUtils.e("dialog" + memberData.size());
        if (dialogListAdapter != null) {
            dialogListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化Dialog view
     */
    private void init() {
        myDialog = new Dialog(mActivity, R.style.shape_dialog);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_chose_branch, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_branch);
        TextView btn = (TextView) view.findViewById(R.id.tv_btn);
        tv_dailog_title = (TextView) view.findViewById(R.id.tv_dailog_title);
        myDialog.setContentView(view);
        // The adapter receives the field list once; later updates mutate this list rather than
        // replace it.
        dialogListAdapter = new BranchChoseAdapter(mDatas, mActivity);
        listView.setAdapter(dialogListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an unchosen row makes it the only chosen one; tapping the chosen row
                // clears every flag, so after a tap at most one row is chosen.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (position == i && !mDatas.get(position).isChose) {
                        mDatas.get(i).isChose = true;
                    } else {
                        mDatas.get(i).isChose = false;
                    }
                }
                dialogListAdapter.notifyDataSetChanged();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    // Calls back once per row whose isChose flag is true, which can be more than
                    // one if setData supplied several already chosen; setBranchDialog must be
                    // called first whenever a row is chosen.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isChose) {
                            branch.confirmButton(i);
                        }
                    }
                }
                // Closes the dialog even when nothing was chosen, with no callback.
                myDialog.dismiss();
            }
        });
    }

    public void show() {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a finishing
        // window.
        if (myDialog != null && !mActivity.isFinishing()) {
            myDialog.show();
        }
    }

    public void dismiss() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    public void setTextTitle(String title) {
        if (tv_dailog_title != null) {
            tv_dailog_title.setText(title);
        }
    }


    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setBranchDialog(BranchDialog branch) {
        this.branch = branch;
    }

    public interface BranchDialog {
        /**
         * 点击确定按钮
         */
        void confirmButton(int posintion);
    }
}
