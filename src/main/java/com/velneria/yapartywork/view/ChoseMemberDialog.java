/*
 * Runs the same single-choice dialog pattern for members: the constructor inflates the branch
 * layout and binds MemberChoseAdapter to memberData, setMemberData refills that list, row taps
 * toggle a single chosen member, and confirm passes each chosen index to BranchDialog before
 * dismissing.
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
import com.velneria.yapartywork.adapter.MemberChoseAdapter;
import com.velneria.yapartywork.bean.BranchPartyBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * 选择成员
 */
public class ChoseMemberDialog {
    private ArrayList<BranchPartyBean.BranchPartyDataBean> memberData = new ArrayList<>();
    private MemberChoseAdapter dialogListAdapter;
    private Activity mActivity;
    private Dialog myDialog;
    private BranchDialog branch;

    public ChoseMemberDialog(Activity activity) {
        mActivity = activity;
        init();
    }


    /**
     * Clears and refills the list the adapter was given in init instead of reassigning it; null or
     * empty input leaves it empty.
     */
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
        // Reuses the branch dialog layout, so the same list and button ids are looked up.
        View view = inflater.inflate(R.layout.dialog_chose_branch, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_branch);
        TextView btn = (TextView) view.findViewById(R.id.tv_btn);
        myDialog.setContentView(view);
        dialogListAdapter = new MemberChoseAdapter(memberData, mActivity);
        listView.setAdapter(dialogListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on an unchosen row selects it and clears the rest; a tap on the chosen row
                // clears all of them.
                for (int i = 0; i < memberData.size(); i++) {
                    if (position == i && !memberData.get(position).isChose) {
                        memberData.get(i).isChose = true;
                    } else {
                        memberData.get(i).isChose = false;
                    }
                }
                dialogListAdapter.notifyDataSetChanged();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    // Reports every chosen index; branch must be set before confirming with a
                    // selection.
                    for (int i = 0; i < memberData.size(); i++) {
                        if (memberData.get(i).isChose) {
                            branch.confirmButton(i);
                        }
                    }
                }
                myDialog.dismiss();
            }
        });
    }

    public void show() {
        // Skipped while the activity is finishing, when showing the dialog would fail.
        if (myDialog != null && !mActivity.isFinishing()) {
            myDialog.show();
        }
    }

    public void dismiss() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }


    public void setBranchDialog(BranchDialog branch) {
        this.branch = branch;
    }

    /**
     * Declared separately from ChoseBranchDialog.BranchDialog, though it carries the same single
     * method.
     */
    public interface BranchDialog {
        /**
         * 点击确定按钮
         */
        void confirmButton(int posintion);
    }
}
