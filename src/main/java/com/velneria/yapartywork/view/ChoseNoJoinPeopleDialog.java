/*
 * Shows a list of members in a dialog where the user ticks those who did not attend, then hands
 * the ticked names back as one comma-separated string. setMemberData refills the memberData list
 * that init bound to the ListView adapter. Item clicks flip each bean's isChose flag. The button
 * collects the flagged names and passes them to the listener set through setDialog. init runs in
 * the constructor, so the views and adapter exist before any data arrives.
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


public class ChoseNoJoinPeopleDialog {

    private Activity mActivity;
    private Dialog myDialog;
    private MemberChoseAdapter dialogListAdapter;
    /**
     * This is the same list object handed to the adapter in init; it is cleared and refilled,
     * never reassigned.
     */
    private ArrayList<BranchPartyBean.BranchPartyDataBean> memberData = new ArrayList<>();
    private NoJionPeopleDialog branch;
    private int noJoinPeople;
    public ChoseNoJoinPeopleDialog(Activity mActivity){
        this.mActivity =mActivity;
        init();
    }

    public interface NoJionPeopleDialog{
        void confirmButton(String chosePeople);
    }

    /**
     * Clears every incoming bean's isChose flag before copying, so earlier ticks don't show as
     * preselected. The beans are the caller's own objects (addAll copies references), so the
     * caller's flags are reset too. A null or empty list leaves the dialog empty.
     */
    public void setMemberData(ArrayList<BranchPartyBean.BranchPartyDataBean> members,int noJoinPeople) {
        this.noJoinPeople =noJoinPeople;
        memberData.clear();
        if(members!=null&&members.size()>0){
            for(int i=0;i<members.size();i++){
                if(members.get(i).isChose){
                    members.get(i).isChose = false;
                }
            }
            memberData.addAll(members);
        }
        LKLogUtils.e("dialog"+memberData.size());

        // The adapter is set by init during construction, so this refresh runs on every call.
        if (dialogListAdapter != null) {
            dialogListAdapter.notifyDataSetChanged();
        }
    }


    private void init(){
        myDialog = new Dialog(mActivity,R.style.shape_dialog);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_chose_branch, null);
        ListView lvBranch = inflate.findViewById(R.id.lv_branch);
        TextView btn = inflate.findViewById(R.id.tv_btn);
        TextView title = inflate.findViewById(R.id.tv_dailog_title);
        title.setText("请选择未参加人员");
        myDialog.setContentView(inflate);
        dialogListAdapter = new MemberChoseAdapter(memberData, mActivity);
        lvBranch.setAdapter(dialogListAdapter);
        lvBranch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the entry at the clicked position is touched: its flag toggles and choseNum
                // moves by one, so tapping the same row twice returns both to their starting
                // values.
                for(int i=0;i<memberData.size();i++){
                    if(position==i){
                        if(!memberData.get(position).isChose){
                            choseNum++;
                            memberData.get(i).isChose=true;
                        }else {
                            choseNum--;
                            memberData.get(i).isChose=false;
                        }

                    }
                }
                dialogListAdapter.notifyDataSetChanged();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer stringBuffer = new StringBuffer();
                if(myDialog!=null){
                    for(int i=0;i<memberData.size();i++){
                        if(memberData.get(i).isChose){
                            stringBuffer.append(memberData.get(i).name);
                            stringBuffer.append(",");
                        }
                    }
                }
                // For example, with A and C ticked the buffer holds "A,C," and then "A,C" once the
                // last comma goes. With nothing ticked the listener isn't called, but the dialog
                // still closes.
                if(stringBuffer.length()>0){
                    // drop the trailing separator
                    stringBuffer.deleteCharAt(stringBuffer.length()-1);
                    branch.confirmButton(stringBuffer.toString());
                }
                choseNum = 0;
                myDialog.dismiss();
            }
        });
    }
    /**
     * Running count of ticked rows, set back to zero on show, dismiss and confirm so each opening
     * starts from zero.
     */
    int choseNum = 0;
    public void show(){
        choseNum =0;
        // Skips showing while the activity is finishing, since a dialog can't attach to a window
        // that is being torn down.
        if (myDialog != null && !mActivity.isFinishing()) {
            myDialog.show();
        }
    }
    public void dismiss(){
        choseNum =0;
        if(myDialog!=null){
            myDialog.dismiss();
        }
    }

    public void setDialog(NoJionPeopleDialog myDialog){
        this.branch =myDialog;
    }
}
