/*
 * Shows the details of one organization relationship transfer passed in through the intent, then
 * asks the server for the committee names on each side of the transfer. initData first fills the
 * views from the intent object via setData, then picks which committee IDs to send and calls
 * requestData with the loader showing. The reply reaches getData, which overwrites the two
 * committee name views, while requestFail handles errors. The image URLs that setData builds are
 * kept in imgPaths, so a tapped grid cell can open the full-screen preview at the same position.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.bean.OrgRelationBean;
import com.velneria.yapartywork.bean.OrgThroughDetialBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_org_through_detial)
public class OrgThroughDetialActivity extends PartyBaseActivity{

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private TextView header_finish;


    @LKViewInject(R.id.tv_into_branch)
    private TextView tv_into_branch;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    @LKViewInject(R.id.tv_member)
    private TextView tv_member;

    @LKViewInject(R.id.tv_into_working)
    private TextView tv_into_working;
    @LKViewInject(R.id.tv_working)
    private TextView tv_working;

    @LKViewInject(R.id.gv_image)
    private NoScrollGridView gv_image;
    /**
     * Transfer record read from the intent extra in initData; when the extra is missing it stays
     * null, and nothing is shown or requested.
     */
    private OrgRelationBean.OrgRelationDataBean mData;
    private int mPosition;
    /**
     * Full image URLs built in setData, in grid order, handed whole to the preview screen; setData
     * appends to it rather than replacing it.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mData = (OrgRelationBean.OrgRelationDataBean) intent.getSerializableExtra("ORG_THROUGH_DATA");
        if (null != mData) {
            setData(mData);
            // For each side exactly one ID slot is filled: the party committee ID if it is
            // non-empty, otherwise the work committee ID, with the other slot sent as an empty
            // string. For example, an empty before ID and an after ID of "12" give requestData("",
            // beforeWorkId, "12", "").
            if (TextUtils.isEmpty(mData.transferBeforePartyCommitteeId)){
                if (TextUtils.isEmpty(mData.transferAfterPartyCommitteeId)){
                    showLoder();
                    requestData("",mData.transferBeforePartyWorkCommitteeId,"",mData.transferAfterPartyWorkCommitteeId );
                }else {
                    showLoder();
                    requestData("",mData.transferBeforePartyWorkCommitteeId,mData.transferAfterPartyCommitteeId,"" );
                }

            }else {
                if (TextUtils.isEmpty(mData.transferAfterPartyCommitteeId)){
                    LKLogUtils.e("转出前的党委ID=="+mData.transferBeforePartyCommitteeId);
                    showLoder();
                    requestData(mData.transferBeforePartyCommitteeId,"","",mData.transferAfterPartyWorkCommitteeId );
                }else {
                    showLoder();
                    requestData(mData.transferBeforePartyCommitteeId,"",mData.transferAfterPartyCommitteeId,"" );
                }

            }

        }

    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.rl_back:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Only this reply type is handled here, so the loader is dismissed only for it;
        // requestFail dismisses it when the request fails.
        if (msg.obj instanceof OrgThroughDetialBean){
            dismissLoder();
            OrgThroughDetialBean mOrgThroughDetialBean = (OrgThroughDetialBean) msg.obj;
            // Level "A" fills the names, "D" leaves for the login screen through the application
            // object, and "E" toasts the server message; other levels change nothing.
            if (mOrgThroughDetialBean.level.equals("A")){
                // The checks run in this order, so when both names come back the work committee
                // name wins on the outgoing side and the party committee name wins on the incoming
                // side.
                if (mOrgThroughDetialBean.transferBeforePartyCommittee != null){
                    // Concatenating with an empty string turns a null name into the text "null"
                    // rather than throwing.
                    tv_working.setText(""+mOrgThroughDetialBean.transferBeforePartyCommittee.name);
                }
                if (mOrgThroughDetialBean.transferBeforePartyWorkCommittee != null){
                    tv_working.setText(""+mOrgThroughDetialBean.transferBeforePartyWorkCommittee.name);
                }
                if (mOrgThroughDetialBean.transferAfterPartyWorkCommittee != null){
                    tv_into_working.setText(""+mOrgThroughDetialBean.transferAfterPartyWorkCommittee.name);
                }
                if (mOrgThroughDetialBean.transferAfterPartyCommittee != null){
                    tv_into_working.setText(""+mOrgThroughDetialBean.transferAfterPartyCommittee.name);
                }

            }else if (mOrgThroughDetialBean.level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            } else if (mOrgThroughDetialBean.level.equals("E")){
                LKToastUtil.showToastShort(OrgThroughDetialActivity.this,
                        ""+mOrgThroughDetialBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();

        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 数据赋值
     */
    private void setData(OrgRelationBean.OrgRelationDataBean mData) {
        // These intent values show at once; the two committee names set here are replaced when a
        // level "A" reply carries them.
        tv_branch.setText(mData.transferBeforeBranchName);
        tv_member.setText(mData.transferMemberName);
        tv_into_branch.setText(mData.transferAfterBranchName);
        tv_working.setText(mData.transferBeforePartyCommitteeName);
        tv_into_working.setText(mData.transferAfterPartyCommitteeName);
        // This local list shadows the field of the same name: it holds the relative paths from the
        // record, while the field receives the prefixed URLs.
        ArrayList<String> imgPaths = mData.imgPaths;
        if (null != imgPaths ) {
            if (imgPaths.size() > 0 ) {
                ArrayList<ShowImagesObj> data = new ArrayList<>();
                for (int i = 0; i < imgPaths.size(); i++) {
                    ShowImagesObj bean = new ShowImagesObj();
                    // Each path gets the resource base URL prefix, and the same string goes into
                    // both the adapter item and the preview list, so their positions line up.
                    bean.url = HttpUtils.RESOURCE_URL + imgPaths.get(i);
                    data.add(bean);
                    this.imgPaths.add(bean.url);
                }
                ImagesDetialAdapter adapter = new ImagesDetialAdapter(data, this);
                gv_image.setAdapter(adapter);
            }
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.gv_image)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes into imgPaths, whose order matches the adapter items built in
        // setData.
        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH , imgPaths);
        intent.putExtra(LKOtherFinalList.IMAGE_POSITION , position);
        startActivity(intent);
    }

    /**
     * 请求网络
     * 转出前的党委ID
     * 转出前的党工委ID
     * 转入后的党委ID
     * 转入后的党工委ID
     *
     */
    private void requestData(String transferBeforePartyCommitteeId,String transferBeforePartyWorkCommitteeId,
                             String transferAfterPartyCommitteeId,String transferAfterPartyWorkCommitteeId) {
        // The session ID comes from preferences, empty when none is stored, and is sent together
        // with all four IDs; the reply is posted to mHandler and parsed as OrgThroughDetialBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("transferBeforePartyCommitteeId", transferBeforePartyCommitteeId);
        params.put("transferBeforePartyWorkCommitteeId", transferBeforePartyWorkCommitteeId);
        params.put("transferAfterPartyCommitteeId", transferAfterPartyCommitteeId);
        params.put("transferAfterPartyWorkCommitteeId", transferAfterPartyWorkCommitteeId);
        LKPostRequest.getData(mHandler , "https://party.example/pmc/mobile/findRelationshipSwitNamesById" , params ,
                OrgThroughDetialBean.class , false);
    }

}
