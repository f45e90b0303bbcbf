/*
 * Renders regulation entries as rows. Each row shows the entry's title, its snippet text, and a
 * degree label built from the string_degreeCount resource followed by the entry's degreeCount.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyRegulationHolder;
import com.velneria.yapartywork.bean.PartRegulationData;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Description:三会一课一级
 */
public class PartyRegulationAdapter extends LKBaseAdapter<PartRegulationData> {

    public PartyRegulationAdapter(ArrayList<PartRegulationData> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_party_regulation, null);
        }
        PartRegulationData partRegulationData = mObjList.get(position);
        PartyRegulationHolder holder = PartyRegulationHolder.getHolder(convertView);

        // All three text views are set on every bind, so a recycled row never shows a previous
        // entry's text.
        holder.tv_regulation_title.setText(partRegulationData.title);
        holder.tv_regulation_content.setText(partRegulationData.snippetInfo);
        // No separator is added, so a degreeCount of 5 shows as the label text immediately
        // followed by 5.
        holder.tv_partyregulation_degrees.setText(mActivity.getResources().getString(R.string.string_degreeCount)+partRegulationData.degreeCount);
        return convertView;
    }
}
