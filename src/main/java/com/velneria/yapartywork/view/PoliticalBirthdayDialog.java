/*
 * Shows a non-cancelable card with a date and holds up to five other dialogs, whose bottom button
 * bars it hides while it is on top of them. OrgMessageDialog calls setPolticalBtn before showing
 * it. Pressing next reports code 1 to the close callback, dismisses the card and makes every
 * linked bar visible again. The date is placed at a fixed fraction of the card height and changed
 * from dash-separated to dot-separated parts.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

public class PoliticalBirthdayDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Linked dialogs whose button bars this card toggles; setPolticalBtn and setVisiblePolticalBtn
     * skip any left null.
     */
    private OrgMessageDialog orgMessageDialog;
    private JionPartyDialog jionPartyDialog;
    private ReflectionsDetialDialog reflectionsDetialDialog;
    private SubmitRecollectionDialog submitRecollectionDialog;
    private HomeOrgMessageDialog homeOrgMessageDialog;

    public DialogCloseInterface dialogCloseInterface;
    /**
     * Read only in onCreate; when empty or null, the date view's text is left unchanged.
     */
    public String mDate;

    protected PoliticalBirthdayDialog(Context context) {
        super(context);
    }

    protected PoliticalBirthdayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PoliticalBirthdayDialog(Context context, String date, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        this.mDate = date;
        this.dialogCloseInterface = dialogCloseInterface;
    }

    protected PoliticalBirthdayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ReflectionsDetialDialog getReflectionsDetialDialog() {
        return reflectionsDetialDialog;
    }

    public void setReflectionsDetialDialog(ReflectionsDetialDialog reflectionsDetialDialog) {
        this.reflectionsDetialDialog = reflectionsDetialDialog;
    }

    public SubmitRecollectionDialog getSubmitRecollectionDialog() {
        return submitRecollectionDialog;
    }

    public void setSubmitRecollectionDialog(SubmitRecollectionDialog submitRecollectionDialog) {
        this.submitRecollectionDialog = submitRecollectionDialog;
    }

    public HomeOrgMessageDialog getHomeOrgMessageDialog() {
        return homeOrgMessageDialog;
    }

    public void setHomeOrgMessageDialog(HomeOrgMessageDialog homeOrgMessageDialog) {
        this.homeOrgMessageDialog = homeOrgMessageDialog;
    }

    public OrgMessageDialog getOrgMessageDialog() {
        return orgMessageDialog;
    }

    public void setOrgMessageDialog(OrgMessageDialog orgMessageDialog) {
        this.orgMessageDialog = orgMessageDialog;
    }

    public JionPartyDialog getJionPartyDialog() {
        return jionPartyDialog;
    }

    public void setJionPartyDialog(JionPartyDialog jionPartyDialog) {
        this.jionPartyDialog = jionPartyDialog;
    }

    private int lastX = 0;
    private int lastY = 0;

    /**
     * Each linked bar is set to INVISIBLE so the layouts underneath keep their size while this
     * card covers them.
     */
    public void setPolticalBtn() {
        if (jionPartyDialog != null) {
            jionPartyDialog.visible(false);
        }
        if (orgMessageDialog != null) {
            orgMessageDialog.visible(false);
        }
        if (homeOrgMessageDialog != null) {
            homeOrgMessageDialog.visible(false);
        }
        if (submitRecollectionDialog != null) {
            submitRecollectionDialog.visible(false);
        }
        if (reflectionsDetialDialog != null) {
            reflectionsDetialDialog.visible(false);
        }
    }

    /**
     * The reverse of setPolticalBtn; it runs only from the next button, after dismiss.
     */
    private void setVisiblePolticalBtn() {
        if (jionPartyDialog != null) {
            jionPartyDialog.visible(true);
        }
        if (orgMessageDialog != null) {
            orgMessageDialog.visible(true);
        }
        if (homeOrgMessageDialog != null) {
            homeOrgMessageDialog.visible(true);
        }
        if (submitRecollectionDialog != null) {
            submitRecollectionDialog.visible(true);
        }
        if (reflectionsDetialDialog != null) {
            reflectionsDetialDialog.visible(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_brithday);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LinearLayout ll_db_rootview = (LinearLayout) findViewById(R.id.ll_db_rootview);
        LinearLayout.LayoutParams layoutParamj;
        layoutParamj = (LinearLayout.LayoutParams) ll_db_rootview.getLayoutParams();
        layoutParamj.width = LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40);
        // Sizing matches the org message card: screen width minus 40dp, with height in a 33:48
        // ratio using integer division.
        layoutParamj.height = (LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40)) * 48 / 33;
        ll_db_rootview.setLayoutParams(layoutParamj);
        TextView tv_db_date = (TextView) findViewById(R.id.tv_db_date);
        LinearLayout.LayoutParams layoutPar;
        layoutPar = (LinearLayout.LayoutParams) tv_db_date.getLayoutParams();
        // The date sits seven twelfths of the way down the card; a 1396px card gives a top margin
        // of 1396 * 7 / 12 = 814px after truncation.
        layoutPar.topMargin = ((LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40)) * 48 / 33) * 7 / 12;
        tv_db_date.setLayoutParams(layoutPar);
        if (!TextUtils.isEmpty(mDate)) {
            // Three or more parts are joined with dots, so A-B-C shows as A.B.C and any fourth
            // part is dropped; fewer parts are shown unchanged.
            String[] split = mDate.split("-");
            if (split.length > 2) {
                tv_db_date.setText(split[0] + "." + split[1] + "." + split[2]);
            } else {
                tv_db_date.setText(mDate + "");
            }
        }
        ImageView iv_db_more = (ImageView) findViewById(R.id.iv_db_more);
        TextView tv_db_next = (TextView) findViewById(R.id.tv_db_next);
        tv_db_next.setOnClickListener(this);
        iv_db_more.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_db_next://下一步
                // The callback receives code 1 first, then the card is dismissed, and the linked
                // bars are restored only after that.
                if (dialogCloseInterface != null) {
                    dialogCloseInterface.close(1);
                }
                dismiss();
                setVisiblePolticalBtn();
                break;
        }
    }

}
