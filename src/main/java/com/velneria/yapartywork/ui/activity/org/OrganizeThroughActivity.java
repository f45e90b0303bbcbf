/*
 * Screen for filing a party membership transfer: the user picks a member of their own branch, a
 * destination committee and branch, attaches up to six photos, and submits. initData reads the
 * source committee, branch name and branch id from preferences and requests the branch's member
 * list. Every network reply arrives in getData as a typed Message object and is handled by its
 * class. For each reply, level "A" carries the data, "D" sends the user back to login, and "E"
 * shows the server's message. Photos are picked, compressed, uploaded one at a time, and kept in
 * parallel lists that the delete and submit steps index together.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.UpImageAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.BranchPartyBean;
import com.velneria.yapartywork.bean.OrgISThroughBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.UpiamgesObj;
import com.velneria.yapartywork.bean.UploadImageBean;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.LocalAlbum;
import com.velneria.yapartywork.image.PicturepreviewActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.utils.ImageCompreseUtil;
import com.velneria.yapartywork.view.ChoseMemberDialog;
import com.velneria.yapartywork.view.NoScrollGridView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 组织转接主页
 */
@LKContentView(R.layout.activity_organize_through)
public class OrganizeThroughActivity extends PartyBaseActivity implements ChoseMemberDialog.BranchDialog {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_working)
    private TextView tv_working;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    @LKViewInject(R.id.tv_member)
    private TextView tv_member;
    @LKViewInject(R.id.tv_into_working)
    private TextView tv_into_working;
    @LKViewInject(R.id.tv_into_branch)
    private TextView tv_into_branch;
    @LKViewInject(R.id.sv_parent)
    private ScrollView sv_parent;
    @LKViewInject(R.id.gv_images)
    private NoScrollGridView gv_images;
    /**
     * Display name of the source committee; it falls back to a second preference key when the
     * first is empty.
     */
    private String pratyCommitteeName;
    private String branchName;
    private ContentResolver contentResolver;
    /**
     * Members of the source branch from the server; confirmButton resolves dialog positions
     * against this list.
     */
    private ArrayList<BranchPartyBean.BranchPartyDataBean> mData = new ArrayList<>();
    private ChoseMemberDialog mDialogMember;    //党员选择
    private ArrayList<String> imageUPID = new ArrayList<>();
    private ArrayList<UpiamgesObj> imagePath = new ArrayList<>();
    /**
     * Uploaded photos backing the grid adapter; its size is also the index of the grid's add cell
     * and sets how many more photos may be picked (6 minus size).
     */
    private ArrayList<UpiamgesObj> imagePathSuccess = new ArrayList<>();
    /**
     * Compressed files of the current pick batch, in the order their compression callbacks
     * finished; indexed by success when upload replies arrive.
     */
    private ArrayList<UpiamgesObj> imagePathUp = new ArrayList<>();
    /**
     * Picked album items of the current batch, in selection order; indexed by success alongside
     * imagePathUp.
     */
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<>();
    /**
     * Album items for uploaded photos, kept index-aligned with imagePathSuccess and passed whole
     * to the preview screen.
     */
    private ArrayList<LocalImageHelper.LocalFile> showFilesSuccess = new ArrayList<>();
    private UpImageAdapter mAdpater;
    /**
     * Grid position chosen by long press; the delete dialog and the delete reply both use it as
     * the index into imageID and the two success lists.
     */
    private int mPosition;
    private Dialog mDialog;
    private String memberName;
    private String gwType;
    private String gwID;
    /**
     * Number of upload replies handled in the current batch; reset to 0 when a new batch is
     * picked.
     */
    private int success;
    /**
     * Server ids of uploaded photos; the same index in imageID, imagePathSuccess and
     * showFilesSuccess must refer to the same photo.
     */
    private ArrayList<String> imageID = new ArrayList<>();
    private String gwIDInto;   //转入工委id
    private String gwTypeInto;  //转入工委类型
    private String outBranchId; //转出支部id
    private String intoBranchId;    //转入支部Id
    /**
     * Id of the member to transfer, set by confirmButton; submit is refused while it is empty.
     */
    private String transferMemberId;

    @Override
    protected void initData() {
        pratyCommitteeName = LKPrefUtils.getString("PARTYCOMMITTEE_NAME", "");
        if (TextUtils.isEmpty(pratyCommitteeName)) {
            pratyCommitteeName = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_NAME", "");
        }
        tv_working.setText(pratyCommitteeName);
        branchName = LKPrefUtils.getString("GROUP_NAME", "");
        // This preference value is both the branch whose members are loaded and the id that submit
        // compares against the destination branch.
        outBranchId = LKPrefUtils.getString("branchId", "");
        LKLogUtils.e("转出的党支部ID" + outBranchId);
        // The loader is dismissed by the BranchPartyBean reply or by requestFail.
        showLoder();
        requestBranchData(outBranchId);
        tv_branch.setText(branchName);
        contentResolver = getContentResolver();
        // Sizing the grid before any upload gives room for two cells, since horizontal_layout uses
        // count plus 2.
        horizontal_layout();
        // The adapter shares the imagePathSuccess list itself, so later adds and removes appear
        // after notifyDataSetChanged.
        mAdpater = new UpImageAdapter(imagePathSuccess, OrganizeThroughActivity.this, 6);
        gv_images.setAdapter(mAdpater);
    }


    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("组织转接");
        iv_rignt.setVisibility(View.VISIBLE);
        // The delete confirmation dialog is built here, before any long press can show it.
        initDialog();
        iv_rignt.setImageDrawable(ContextCompat.getDrawable(OrganizeThroughActivity.this, R.mipmap.icon_help));
        mDialogMember = new ChoseMemberDialog(this);
        // Registering this activity makes the dialog call back confirmButton with the chosen
        // position.
        mDialogMember.setBranchDialog(this);

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Replies are routed by runtime class, and the first matching instanceof wins, so any
        // reply class that extends BaseBean must be tested above the BaseBean branch.
        if (msg.obj instanceof BranchPartyBean) {  //获取组织转接的党员数据
            dismissLoder();
            BranchPartyBean data = (BranchPartyBean) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                ArrayList<BranchPartyBean.BranchPartyDataBean> dataBeans = data.dataList;
                if (dataBeans != null && dataBeans.size() > 0) {
                    mData.addAll(dataBeans);
                    // The dialog receives the same mData list, so its positions line up with mData
                    // in confirmButton.
                    mDialogMember.setMemberData(mData);
                } else {
                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "暂无数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, data.msgContent + "");
            }
        } else if (msg.obj instanceof UploadImageBean) {    //图片上传
            UploadImageBean data = (UploadImageBean) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                // The loader closes when the reply being handled is the last compressed file; with
                // 3 files in imagePathUp, it closes on the reply handled while success is 2.
                if (success == imagePathUp.size() - 1) {
                    dismissLoder();
                }
                String imageId = data.imageId;
                imageID.add(imageId);
                // The success-th reply is matched to the success-th compressed file and the
                // success-th picked item, so replies are taken to arrive in upload order.
                imagePathSuccess.add(imagePathUp.get(success));
                showFilesSuccess.add(showFiles.get(success));
                success++;
                mAdpater.notifyDataSetChanged();
                // The grid is widened as photos are added; with 3 uploaded it is laid out for 5
                // columns.
                horizontal_layout();
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, data.msgContent + "");
            }
        } else if (msg.obj instanceof BaseBean) {   //删除图片
            dismissLoder();
            BaseBean data = (BaseBean) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                // All three lists drop the same index to stay aligned; any exception from the
                // removals is caught and ignored, and the adapter still refreshes.
                try {
                    imagePathSuccess.remove(mPosition);
                    showFilesSuccess.remove(mPosition);
                    imageID.remove(mPosition);
                } catch (Exception e) {

                }
                mAdpater.notifyDataSetChanged();
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, "删除成功!");
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, data.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj data = (SubmitSuccessObj) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, "提交成功!");
                // A successful submission closes the screen.
                finish();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, data.msgContent + "");
            }
        } else if (msg.obj instanceof OrgISThroughBean) {   //是否可以进行关系转接
            dismissLoder();
            OrgISThroughBean data = (OrgISThroughBean) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                // The member name is shown only when the server answers "Y"; any other value
                // leaves the text unchanged and shows a toast.
                if (data.isCan.equals("Y")) {
                    tv_member.setText(memberName);
                } else {
                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "该党员正在转接中不能进行转接!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(OrganizeThroughActivity.this, data.msgContent + "");
            }
        }

    }

    @Override
    protected void requestFail(Message msg) {
        // Any failed request, whatever its kind, closes the loader and shows the same network
        // toast.
        dismissLoder();
        LKToastUtil.showToastShort(OrganizeThroughActivity.this, "网络异常");
    }

    /**
     * 图片文件上传
     *
     * @param file
     */
    private void updateFile(File file) {
        // Each request attaches the session id from preferences, and its reply is delivered
        // through mHandler to getData as UploadImageBean.
        String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", SessionId);
        mParams.put("img", file);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/uploadImage", mParams, UploadImageBean.class, false);
    }

    /**
     * 删除图片
     *
     * @param id
     */
    private void deleteImage(String id) {
        String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", SessionId);
        mParams.put("imageId", id);
        // The reply is a BaseBean; the local lists are only trimmed when that reply reports
        // success.
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/deleteImageById", mParams, BaseBean.class, false);
    }

    /**
     * 获取转接的党员数据
     *
     * @param id
     */
    private void requestBranchData(String id) {
        String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", SessionId);
        mParams.put("branchId ", id);
        // The BranchPartyBean reply fills mData and the member dialog.
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/findPartyMembersForBranch", mParams, BranchPartyBean.class, false);
    }

    /**
     * 是否可以进行关系转接
     *
     * @param id
     */
    private void requestISTData(String id) {
        String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", SessionId);
        mParams.put("id", id);
        // The OrgISThroughBean reply decides whether memberName is shown.
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/isCanRelationshipSwitching", mParams, OrgISThroughBean.class, false);
    }

    /**
     * 提交转接团队转支部数据
     *
     * @param memberId
     * @param toBranchId
     */
    private void submitData(String memberId, String toBranchId) {
        imageUPID.addAll(imageID);
        String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", SessionId);
        mParams.put("transferMemberId", memberId);
        mParams.put("transferAfterBranchId", toBranchId);
        // The ladder sends imageId1 through imageIdN for N ids when N is 1 to 6; for example, 4
        // ids send imageId1 to imageId4. With 0 ids, or with more than 6 ids, no image keys are
        // sent.
        if (imageID.size() > 0) {
            if (imageID.size() < 2) {
                mParams.put("imageId1", imageID.get(0));
            } else if (imageID.size() < 3) {
                mParams.put("imageId1", imageID.get(0));
                mParams.put("imageId2", imageID.get(1));
            } else if (imageID.size() < 4) {
                mParams.put("imageId1", imageID.get(0));
                mParams.put("imageId2", imageID.get(1));
                mParams.put("imageId3", imageID.get(2));
            } else if (imageID.size() < 5) {
                mParams.put("imageId1", imageID.get(0));
                mParams.put("imageId2", imageID.get(1));
                mParams.put("imageId3", imageID.get(2));
                mParams.put("imageId4", imageID.get(3));
            } else if (imageID.size() < 6) {
                mParams.put("imageId1", imageID.get(0));
                mParams.put("imageId2", imageID.get(1));
                mParams.put("imageId3", imageID.get(2));
                mParams.put("imageId4", imageID.get(3));
                mParams.put("imageId5", imageID.get(4));
            } else if (imageID.size() < 7) {
                mParams.put("imageId1", imageID.get(0));
                mParams.put("imageId2", imageID.get(1));
                mParams.put("imageId3", imageID.get(2));
                mParams.put("imageId4", imageID.get(3));
                mParams.put("imageId5", imageID.get(4));
                mParams.put("imageId6", imageID.get(5));
            }
        }
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/submitRelationshipSwitching", mParams, SubmitSuccessObj.class, false);
        imageUPID.clear();
    }

    /**
     * The annotation binds every listed view id to this method; ids with no case below fall to
     * default and do nothing.
     */
    @LKEvent(value = {R.id.rl_back, R.id.rl_working_out, R.id.rl_branch_out, R.id.rl_member_out,
            R.id.rl_right_btn, R.id.rl_working_into, R.id.rl_branch_into, R.id.tv_submit, 2131296451})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_member_out://党员选择
                // The member dialog opens only after a non-empty member list has loaded.
                if (mData.size() > 0) {
                    mDialogMember.show();
                }
                break;
            case R.id.rl_right_btn:
                startActivity(new Intent(OrganizeThroughActivity.this, HelpOrgThroughActivity.class));
                break;
            case R.id.rl_working_into://转入工委
                Intent intentInto = new Intent(OrganizeThroughActivity.this, ChosePartyGWActivity.class);
                startActivityForResult(intentInto, FinalList.ORG_THROUGH_PARTY_GW_ZR);
                break;
            case R.id.rl_branch_into:   //转入支部
                // A destination branch can be chosen only after a destination committee, whose id
                // and type are forwarded to the branch picker.
                if (TextUtils.isEmpty(gwIDInto)) {
                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "请选择党转入工委!");
                    return;
                }
                Intent intentBranchInto = new Intent(OrganizeThroughActivity.this, ChoseZCBranchActivity.class);
                intentBranchInto.putExtra("PARTY_GW_ID", gwIDInto);
                intentBranchInto.putExtra("PARTY_GW_TYPE", gwTypeInto);
                startActivityForResult(intentBranchInto, FinalList.ORG_THROUGH_ZR_BRANCH);
                break;
            case R.id.tv_submit://提交转接申请
                //验证数据
                if (TextUtils.isEmpty(transferMemberId)) {
                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "请选择转出党员!");
                    return;
                }
                if (TextUtils.isEmpty(intoBranchId)) {
                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "请选择转要转入的支部!");
                    return;
                }
                if (intoBranchId.equals(outBranchId)) {
                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "不能向同一支部转接!");
                    return;
                }
                showLoder();
                submitData(transferMemberId, intoBranchId);
                break;
            default:
                break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.gv_images)
    private void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The add cell sits right after the last photo; with 2 photos, positions 0 and 1 open the
        // preview and position 2 opens the picker.
        if (position == imagePathSuccess.size()) {   //点击添加选项
            pickImage();
        } else {
            Intent i = new Intent(OrganizeThroughActivity.this, PicturepreviewActivity.class);
            i.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, showFilesSuccess);
            i.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
            startActivity(i);
        }
    }

    //删除图片点击监听
    @LKEvent(type = AdapterView.OnItemLongClickListener.class, value = R.id.gv_images)
    private boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        // A long press on the add cell does nothing. Returning true consumes the long press, so
        // the item click does not also fire.
        if (position == imagePathSuccess.size()) {   //点击添加选项
        } else {
            mPosition = position;
            mDialog.show();
        }
        return true;
    }

    //创建dialog
    private void initDialog() {
        View dialog_view = LayoutInflater.from(OrganizeThroughActivity.this).inflate(R.layout.dailog_theme, null);
        mDialog = new Dialog(OrganizeThroughActivity.this, R.style.Dialog);
        mDialog.setContentView(dialog_view);
        TextView tv_content = (TextView) dialog_view.findViewById(R.id.tv_dialog_msg);
        TextView tv_ok = (TextView) dialog_view.findViewById(R.id.tv_dailog_ok);
        TextView tv_cancel = (TextView) dialog_view.findViewById(R.id.tv_dailog_cancel);
        tv_content.setText("确定要删除该照片？");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first. The lists are not touched here; they are trimmed
                // when the delete reply succeeds in getData.
                mDialog.cancel();
                try {
                    if (imageID.get(mPosition) != null) {
                        showLoder();
                        deleteImage(imageID.get(mPosition));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LKLogUtils.e("ArrayIndexOutOfBoundsException");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(this, LocalAlbum.class);
        // Only the remaining slots are offered; with 4 photos uploaded, the album allows 2 more.
        // Request code 2 is handled in onActivityResult.
        intent.putExtra("image_num", 6 - imagePathSuccess.size());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String gwName = "";
        switch (requestCode) {
            // Each case applies only when the result code equals its request code, so backing out
            // of a picker changes nothing.
            case FinalList.ORG_THROUGH_PARTY_GW:
                if (resultCode == FinalList.ORG_THROUGH_PARTY_GW) {
                    gwName = data.getStringExtra("PARTY_GW_NAME");
                    gwID = data.getStringExtra("PARTY_GW_ID");
                    gwType = data.getStringExtra("PARTY_GW_TYPE");
                    tv_working.setText(gwName);
                    // Choosing a new source committee clears the source branch, so a branch from
                    // the old committee cannot be paired with it.
                    outBranchId = "";
                    tv_branch.setText("");
                }
                break;
            case FinalList.ORG_THROUGH_ZC_BRANCH:    //入口党支部
                if (resultCode == FinalList.ORG_THROUGH_ZC_BRANCH) {
                    gwName = data.getStringExtra("PARTY_GW_NAME");
                    outBranchId = data.getStringExtra("PARTY_GW_ID");
                    tv_branch.setText(gwName);
                }
                break;
            case FinalList.ORG_THROUGH_PARTY_GW_ZR:    //转入工委
                if (resultCode == FinalList.ORG_THROUGH_PARTY_GW_ZR) {
                    gwName = data.getStringExtra("PARTY_GW_NAME");
                    gwIDInto = data.getStringExtra("PARTY_GW_ID");
                    gwTypeInto = data.getStringExtra("PARTY_GW_TYPE");
                    tv_into_working.setText(gwName);
                    tv_into_branch.setText("");
                    // Choosing a new destination committee clears the destination branch, so
                    // submit will ask for a fresh branch choice.
                    intoBranchId = "";
                }
                break;
            case FinalList.ORG_THROUGH_ZR_BRANCH:    //转入支部
                if (resultCode == FinalList.ORG_THROUGH_ZR_BRANCH) {
                    gwName = data.getStringExtra("PARTY_GW_NAME");
                    intoBranchId = data.getStringExtra("PARTY_GW_ID");
                    tv_into_branch.setText(gwName);
                }
                break;
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The album's success flag is reset so a later return does not process the
                    // same selection again.
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中的图片
                    showFiles.clear();
                    imagePathUp.clear();
                    success = 0;
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    showFiles.addAll(files);
                    showLoder();
                    for (int i = 0; i < files.size(); i++) {
                        // Each picked item's content URI is turned into a file path, then
                        // compressed asynchronously. The callback appends the output file to
                        // imagePathUp and uploads it only if the file exists.
                        final String path = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(), files.get(i).getOriginalUri(), contentResolver);
                        FileCallback fileCallback = new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                if (isSuccess) {
                                    UpiamgesObj mUpiamgesObj = new UpiamgesObj();
                                    mUpiamgesObj.path = outfile;
                                    imagePathUp.add(mUpiamgesObj);
                                    File file = new File(mUpiamgesObj.path);
                                    if (file.exists()) {
                                        updateFile(file);
                                    } else {
                                        dismissLoder();
                                    }
                                } else {
                                    dismissLoder();
                                    LKToastUtil.showToastShort(OrganizeThroughActivity.this, "图片选择失败");
                                }
                            }
                        };
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.isKeepSampling = false;
                        Tiny.getInstance().source(path).asFile().withOptions(options).compress(fileCallback);
                    }

                }
                // The album's checked items are cleared on every return, whether or not a
                // selection was confirmed.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }

    /**
     * 根据GridView中元素的数量，动态的设置GridView总的宽度，以及列数
     */
    public void horizontal_layout() {
        int aw = imagePathSuccess.size();
        int ax = aw + 2;//最后一项显示“添加选项”
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int imageWidth = 70;
        // Width in pixels is (photos + 2) × 70dp × density; at density 2 with 3 photos that gives
        // 5 × 70 × 2 = 700px, with 5 columns of 140px each.
        int widthB = (int) (ax * imageWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthB,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gv_images.setLayoutParams(params);
        gv_images.setColumnWidth((int) (imageWidth * density));
        gv_images.setHorizontalSpacing((LKCommonUtils.dip2px(OrganizeThroughActivity.this, 5.0F)));
        gv_images.setStretchMode(GridView.NO_STRETCH);
        gv_images.setNumColumns(ax);
    }

    @Override
    public void confirmButton(int position) {
        // The position comes from the dialog, which was given mData, so it indexes the same member
        // list.
        transferMemberId = mData.get(position).id; //转出党员的id
        memberName = mData.get(position).name;
        tv_member.setText(memberName);
    }
}
