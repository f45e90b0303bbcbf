/*
 * Lists to-do items, each with a completion button that turns gray and inert once isComplete is
 * "Y". One confirmation dialog is built in the constructor and shared by every row. Tapping the
 * button on an unfinished row shows a toast while isReaded is "N"; otherwise it opens the dialog.
 * Confirming sends a Message with what 60, the row position in arg1 and the item in obj to the
 * Handler, then closes the dialog.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ToDoOfficeHolder;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 待办事项的adapter
 */

public class ToDoOfficeAdapter extends LKBaseAdapter<TodoOfficeDataObj>{
	private TextView tv_dailog_ok;
	private TextView tv_dailog_cancel;
	/**
	 * The dialog and its two buttons are created once and reused for every row, with the button
	 * listeners rebound on each show.
	 */
	private Dialog alertDialog;
	private Handler mHandler;

	public ToDoOfficeAdapter(ArrayList<TodoOfficeDataObj> objList, Activity activity, Handler mHadndler) {
		super(objList, activity);
		this.mHandler = mHadndler;
		// The dialog is built before any row can be bound, so the null guard in initClick does not
		// block a click.
		initDialog();
	}

	@Override
	protected View lpgetView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.adapter_to_do_office, null);
		}
		final TodoOfficeDataObj dates = mObjList.get(position);
		ToDoOfficeHolder holder = ToDoOfficeHolder.getHolder(convertView);
		holder.tv_todo_title.setText(dates.title);
		// 处理完成状态
		if (dates.isComplete.equals("Y")) {
			// Completion is recognised only by the exact string "Y". A null isComplete throws a
			// NullPointerException.
			holder.tv_to_do_state.setText("已完成");
			holder.tv_to_do_state.setOnClickListener(null);
			holder.tv_to_do_state.setClickable(false);
			holder.tv_to_do_state.setBackgroundResource(R.drawable.selector_corners_gray_background);
		} else {
			holder.tv_to_do_state.setText(" 完成 ");
			holder.tv_to_do_state.setBackgroundResource(R.drawable.selector_corners_red_background);
			// Only rows that are not done get a listener. A recycled view that becomes done has
			// its old listener cleared.
			holder.tv_to_do_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the exact value "N" blocks completion. Any other value, such as "Y" or
					// "n", opens the dialog, and a null throws.
					if (dates.isReaded.equals("N")) {
						LKToastUtil.showToastShort(mActivity, "请先查看内容");
					} else {
						initClick(position, dates);
					}
				}
			});
        }

		return convertView;
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog(){
		// The dialog content is inflated once per adapter, not once per row.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dailog_theme, null);
		alertDialog = new Dialog(mActivity, R.style.Dialog);
		alertDialog.setContentView(view);
		TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
		tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
		tv_dialog_msg.setText("确定已完成该事项？完成后可在公文归档中查看");
	}

	private void initClick(final int position, final TodoOfficeDataObj data){
		// This returns silently if initDialog did not set up all three views.
		if(tv_dailog_ok == null || tv_dailog_cancel == null || alertDialog == null){
			return;
		}
		alertDialog.show();
		// The OK listener is replaced each time the dialog opens, so it captures the position and
		// item of the row just tapped. Without this, confirming would report an earlier row.
		tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 60;
				message.arg1 = position;
				message.obj = data;
				// The message is sent before the dialog is dismissed. Cancel only dismisses and
				// sends nothing.
				mHandler.sendMessage(message);
				alertDialog.dismiss();
			}
		});
		tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
}
