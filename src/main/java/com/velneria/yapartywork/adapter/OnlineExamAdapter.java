/*
 * Renders one answer option per row of an exam question and styles each row's CheckBox from two
 * adapter-wide flags. isSingleChose picks the single-choice path, which sets both the drawable and
 * the checked state, or the multiple-choice path, which only swaps drawables. isChose marks that
 * answers are submitted; after that, correct options are revealed as well as the user's own picks.
 * Callers set both flags and then refresh the list so every row is rebuilt.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.OnLineExamHolder;
import com.velneria.yapartywork.bean.AnswerBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 在线考试adpter
 */

public class OnlineExamAdapter extends LKBaseAdapter<AnswerBean> {

    /**
     * Set once answers are submitted; judgeData reads it to reveal options whose answer flag is
     * true.
     */
    private boolean isChose ;

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }
    public OnlineExamAdapter(ArrayList<AnswerBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        AnswerBean data = mObjList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_exam_answer, null);
        }
        OnLineExamHolder holder = OnLineExamHolder.getHolder(convertView);
        holder.tv_text_exam.setText(data.question);
        // Styling is redone on every bind, because a recycled row still carries the previous
        // option's drawable and check state.
        judgeData(data, holder.cb_check);
        return convertView;
    }

    /**
     * 处理数据
     */
    private void judgeData(AnswerBean data, CheckBox checkBox) {
        // Single choice: data.isCheck is the user's pick and data.answer says whether the option
        // is correct. A picked option is always shown checked, with the green drawable only when
        // it is correct.
        if (isSingleChose) {
            checkBox.setButtonDrawable(R.drawable.selector_check_box);
            checkBox.setChecked(false);
            //自己选择的
            if(data.isCheck) {
                //对
                if (data.answer) {
                    checkBox.setButtonDrawable(R.drawable.check_green);
                    checkBox.setChecked(true);
                    //错
                } else {
                    checkBox.setButtonDrawable(R.drawable.selector_check_box);
                    checkBox.setChecked(true);
                }
                //选中未操作
            } else {
                //提交了
                if (isChose) {
                    //标记为对的选项
                    if (data.answer) {
                        // After submission, an unpicked but correct option is shown checked with
                        // check_green, so the right answer is visible next to a wrong pick.
                        checkBox.setButtonDrawable(R.drawable.check_green);
                        checkBox.setChecked(true);
                        //标记为错的选项
                    } else {
                        checkBox.setButtonDrawable(R.drawable.selector_check_box);
                        checkBox.setChecked(false);
                    }
                    //不做处理
                } else {
                    checkBox.setButtonDrawable(R.drawable.selector_check_box);
                    checkBox.setChecked(false);
                }
            }
        } else {
                // Multiple choice never changes the checked state. A picked option gets
                // check_more_r, and after submission a correct option gets online_more_green,
                // which overrides either earlier drawable.
                checkBox.setButtonDrawable(R.mipmap.check_more_g);
                if(data.isCheck){
                    checkBox.setButtonDrawable(R.mipmap.check_more_r);
                }else {
                    checkBox.setButtonDrawable(R.mipmap.check_more_g);
                }
                if (isChose&&data.answer) {
                    checkBox.setButtonDrawable(R.mipmap.online_more_green);
                }
            }


    }


    /**
     * Defaults to false, so every row takes the multiple-choice path until setSingleChose(true) is
     * called.
     */
    private boolean isSingleChose ;
    public boolean isSingleChose() {
        return isSingleChose;
    }
    public void setSingleChose(boolean singleChose) {
        isSingleChose = singleChose;
    }
}
