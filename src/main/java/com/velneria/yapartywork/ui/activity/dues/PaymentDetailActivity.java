/*
 * Shows one dues payment record. It reads the names, pay month, payee, amount and credential image
 * paths from the launching Intent, and falls back to stored preferences when a name extra is
 * missing. initView sets the title and back button, then initData fills the annotation-bound views
 * through setInfo. Credential paths become full URLs that are stored both in the grid adapter's
 * items and in imgPathUrl, in the same order, so a tapped grid position indexes the list sent to
 * the preview screen.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_payment_detail)
public class PaymentDetailActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;
    @LKViewInject(R.id.tv_party)
    private TextView tv_party;
    @LKViewInject(R.id.tv_branch_name)
    private TextView tv_branch_name;
    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;
    @LKViewInject(R.id.tv_post)
    private TextView tv_post;
    @LKViewInject(R.id.tv_pay_date)
    private TextView tv_pay_date;
    @LKViewInject(R.id.tv_collection_people)
    private TextView tv_collection_people;
    @LKViewInject(R.id.tv_pay_money)
    private TextView tv_pay_money;
    @LKViewInject(R.id.gv_image)
    private NoScrollGridView gv_image;
    @LKViewInject(R.id.tv_income)
    private TextView tv_income;
    private String pratyCommitteeName;
    private String branchName;
    private String partyMemberName;
    /**
     * Holds the credential image URLs in the same order as the grid's items, so a grid position
     * can be used as an index into this list.
     */
    private ArrayList<String> imgPathUrl = new ArrayList<String>();
    private int mPosition;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("缴纳明细");
        rl_back.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        setInfo();
    }

    private void setInfo() {
        pratyCommitteeName = getIntent().getStringExtra("PATY_WORKING_NAME");
        // A missing or empty extra falls back to the saved preference, which defaults to an empty
        // string. The branch and member names below follow the same pattern.
        if (TextUtils.isEmpty(pratyCommitteeName)) {
            pratyCommitteeName = LKPrefUtils.getString("PARTYCOMMITTEE_NAME", "");
        }
        branchName = getIntent().getStringExtra("PATY_BRANCH_NAME");
        if (TextUtils.isEmpty(branchName)) {
            branchName = LKPrefUtils.getString("GROUP_NAME", "");
        }
        partyMemberName = getIntent().getStringExtra(
                "PATY_MEMBER_NAME");
        if (TextUtils.isEmpty(partyMemberName)) {
            partyMemberName = LKPrefUtils.getString("NICK", "");
        }
        ;

        // The payee and pay month have no fallback, so a missing extra leaves those fields blank.
        String collectionMan = getIntent().getStringExtra(
                "PAYEE_NAME");
        tv_party.setText(pratyCommitteeName);
        tv_branch_name.setText(branchName);
        tv_party_name.setText(partyMemberName);
        String payDate = getIntent().getStringExtra(
                "PAYEE_PAYMENTMONTH");
        tv_pay_date.setText(payDate);
        tv_collection_people.setText(collectionMan);
        String payMOney = getIntent().getStringExtra("PATY_MONEY");
        // If the amount extra is empty, the money view keeps its layout text. A non-numeric value
        // makes parseDouble throw here.
        if (!TextUtils.isEmpty(payMOney)) {
            double moneyNum = Double.parseDouble(payMOney);
            // The "#.00" pattern always shows two decimals but no leading zero for values below
            // one, so 12.3 becomes "12.30" and 0.5 becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            String moneyStr = df.format(moneyNum);

            if (moneyNum >= 1) {
                tv_pay_money.setText(df.format(moneyNum) + "");
            } else if (moneyNum > 0 && moneyNum < 1) {
                tv_pay_money.setText("0" + df.format(moneyNum) + "");
            } else {
                // Zero and negative amounts are both shown as "0.00".
                tv_pay_money.setText("0.00");
            }
        }
        ArrayList<String> requestDatas = getIntent().getStringArrayListExtra("PAYEE_CREDENTIALS");
        // 需要判空处理
        if (requestDatas != null && requestDatas.size() > 0) {
            ArrayList<ShowImagesObj> photosTemp = new ArrayList<>();
            for (int i = 0; i < requestDatas.size(); i++) {
                ShowImagesObj showImagesObj = new ShowImagesObj();
                // The stored values are paths relative to the resource server, so each one is
                // prefixed to form a full URL. For example, a path "a.jpg" becomes RESOURCE_URL +
                // "a.jpg".
                String url = HttpUtils.RESOURCE_URL + requestDatas.get(i);
                showImagesObj.url = url;
                photosTemp.add(showImagesObj);
                imgPathUrl.add(showImagesObj.url);
            }
            ImagesDetialAdapter imagesDetialAdapter = new ImagesDetialAdapter(photosTemp, this);
            gv_image.setAdapter(imagesDetialAdapter);
        }
    }


    /**
     * The back button simply closes this screen.
     */
    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.gv_image)
    private void onItemClick(AdapterView<?> adapter, View view,
                             int position, long l) {
        switch (adapter.getId()) {
            case R.id.gv_image:

                // Sends the full URL list together with the tapped position, so the preview screen
                // opens on the same image that was tapped and can page through the rest.
                Intent intent1 = new Intent(this, PictureNetPreviewActivity.class);
                intent1.putExtra(LKOtherFinalList.IMAGE_PATH, imgPathUrl);
                intent1.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
