/*
 * Displays the fields of one schedule item in a dialog sized to four fifths of a width supplied by
 * the caller. The public constructor stores the size and the data that onCreate reads later, so
 * data must be non-null when the dialog is shown.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.RemoteScheduleBean;

public class ScheduleDialog extends AlertDialog implements View.OnClickListener {
    private ImageView iv_cancel;
    private TextView tv_program_name, tv_content_classname, time, tv_column;
    private int width, height;
    private RemoteScheduleBean.RemoteScheduleBeanData data;
    private Context mContext;

    protected ScheduleDialog(Context context) {
        super(context);
    }

    protected ScheduleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected ScheduleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only stores values; nothing is laid out until show() triggers onCreate.
     */
    public ScheduleDialog(Context context, int width, int height, RemoteScheduleBean.RemoteScheduleBeanData data) {
        super(context, R.style.dialog);
        this.width = width;
        this.height = height;
        mContext = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_schedule_detial_dialog);
        // Outside touches no longer dismiss the dialog, but setCancelable keeps its default, so
        // the back key still cancels.
        setCanceledOnTouchOutside(false);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_schedule_rootView);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Example: a width of 1080 gives 1080 * 4 / 5 = 864 pixels. Integer division truncates, so
        // a width of 1081 also gives 864.
        params.width = width * 4 / 5;
        rootView.setLayoutParams(params);
        time = (TextView) findViewById(R.id.tv_time);
        tv_column = (TextView) findViewById(R.id.tv_column);
        tv_program_name = (TextView) findViewById(R.id.tv_program_name);
        tv_content_classname = (TextView) findViewById(R.id.tv_content_classname);
        // Only the time gets a label prefix; the other three fields are shown exactly as received.
        time.setText("节目时间：" + data.broadcastTime);
        tv_column.setText(data.columnName);
        tv_program_name.setText(data.programName);
        tv_content_classname.setText(data.contentClas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }
}
