/*
 * Binds each branch-party member to a study-statistics row: lpgetView inflates the row layout when
 * no view is recycled, gets the holder for that view, and fills it with the shared branch name,
 * the member's name and a head photo. LK.image() loads the photo from a fixed URL prefix plus the
 * member's photoPath, with the default head image as fallback.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyLearnStaticalHolder;
import com.velneria.yapartywork.bean.BranchPartyBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Description: 组织生活--学学习情况
 */
public class PartyLearnStaticalAdapter extends LKBaseAdapter<BranchPartyBean.BranchPartyDataBean> {
    /**
     * The same branch name is shown on every row; it is set once by the constructor and is never
     * read from the items.
     */
    private String branchName;

    public PartyLearnStaticalAdapter(ArrayList<BranchPartyBean.BranchPartyDataBean> objList, Activity activity, String branchname) {
        super(objList, activity);
        this.branchName = branchname;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_learn_statical_party, null);
        }
        // position indexes mObjList directly, so it must lie within the list the adapter was built
        // with.
        BranchPartyBean.BranchPartyDataBean xxDataObj = mObjList.get(position);
        PartyLearnStaticalHolder holder = PartyLearnStaticalHolder.getHolder(convertView);
        holder.tv_branch.setText(branchName);
        holder.tv_name.setText(xxDataObj.name);
        LK.image().bind(holder.iv_pm_dues_head, "http://resource.example/pmc"+xxDataObj.photoPath, LKImageOptions.getOptions( R.mipmap.the_default_head));
        return convertView;
    }
}
