/*
 * Shows a fixed list of eight party-data categories and hands the user's choice back to the
 * activity that started it. initData builds the category list and binds it to the injected
 * ListView through DataTypeAdapter. initView sets the screen title and shows the back button.
 * Tapping a row returns that row's label and a 1-based id under result code 16, then closes the
 * screen. The back button closes it without a result.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.DataTypeAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_chose_data_type)
public class ChoseDataTypeActivity extends PartyBaseActivity {
    @LKViewInject(R.id.nv_chose_type)
    private ListView nv_chose_type;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_type_title)
    private TextView tv_type_title;
    /**
     * The index order of this list defines the ids sent back, so reordering or inserting entries
     * changes the id the caller receives for a label.
     */
    private ArrayList<ImageTxtObj> mList;

    @Override
    protected void initData() {
        mList = new ArrayList<ImageTxtObj>();
        ImageTxtObj itone = new ImageTxtObj();
        itone.txt = "年龄阶段";
        ImageTxtObj ittwo = new ImageTxtObj();
        ittwo.txt = "性别比例";
        ImageTxtObj itthree = new ImageTxtObj();
        itthree.txt = "文化程度";
        ImageTxtObj itfour= new ImageTxtObj();
        itfour.txt = "民族统计";
        ImageTxtObj itfive = new ImageTxtObj();
        itfive.txt = "职业统计";
        ImageTxtObj itsix = new ImageTxtObj();
        itsix.txt = "党组织类型";
        ImageTxtObj itseven = new ImageTxtObj();
        itseven.txt = "党员数量";
        ImageTxtObj iteight = new ImageTxtObj();
        iteight.txt = "党员类型";

        mList.add(itone);
        mList.add(ittwo);
        mList.add(itthree);
        mList.add(itfour);
        mList.add(itfive);
        mList.add(itsix);
        mList.add(itseven);
        mList.add(iteight);
        // The adapter and onItemClick read the same list, so a clicked position is also the mList
        // index.
        DataTypeAdapter adapter = new DataTypeAdapter(mList,ChoseDataTypeActivity.this);
        nv_chose_type.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部类别");
        rl_back.setVisibility(View.VISIBLE);
    }
    @LKEvent(value = R.id.nv_chose_type,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Intent resultIntent = new Intent(ChoseDataTypeActivity.this,PartyMemberDataActivity.class);
        resultIntent.putExtra("PARTY_TYPE_NAME",mList.get(position).txt);
        // The id is the position plus one; for example, the third entry, "文化程度", at position 2 is
        // returned as id 3.
        resultIntent.putExtra("PARTY_TYPE_ID",position+1);
        // The caller reads both extras under result code 16.
        setResult(16, resultIntent);
        finish();
    }

    @LKEvent({R.id.rl_back})
    private void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // No result is set here, so the caller receives Android's default canceled result.
                finish();
                break;
        }
    }
}
