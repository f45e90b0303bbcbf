/*
 * Collects a meeting record and posts it to the server: title, type, expected and actual
 * attendance, absent members, time, address, content, up to eight photos and one video. Photos and
 * the video are uploaded first, and each upload returns an id; the final submit sends those ids
 * with the text fields. Every request goes through LKPostRequest with mHandler, and its parsed
 * bean comes back to getData, which branches on the bean's class and then on its level code. The
 * photo lists, the current upload index and the video fields are shared by the click handlers, the
 * dialogs, onActivityResult and getData, so their indices and flags must stay consistent across
 * those paths.
 */
package com.velneria.yapartywork.ui.activity.threeclass;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.UpImageAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.BranchPartyBean;
import com.velneria.yapartywork.bean.DeleteVideoFileBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.UpiamgesObj;
import com.velneria.yapartywork.bean.UploadImageBean;
import com.velneria.yapartywork.bean.UploadVideoBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.LocalAlbum;
import com.velneria.yapartywork.image.PicturepreviewActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.utils.ImageCompreseUtil;
import com.velneria.yapartywork.utils.LKPermissionUtils;
import com.velneria.yapartywork.utils.RPDataCleanUtils;
import com.velneria.yapartywork.utils.VideoUtil;
import com.velneria.yapartywork.video.VideoActivity;
import com.velneria.yapartywork.view.ChoseNoJoinPeopleDialog;
import com.velneria.yapartywork.view.NoScrollGridView;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKDialogUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Serves as the time picker's callback through onDateSet and as the absentee dialog's callback
 * through confirmButton.
 */
@LKContentView(R.layout.activity_edit_three_class)
public class EditTMCActivity extends PartyBaseActivity implements OnDateSetListener, ChoseNoJoinPeopleDialog.NoJionPeopleDialog {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.gv_up_image)
    private NoScrollGridView gv_up_image;
    @LKViewInject(R.id.iv_video)
    private ImageView iv_video;
    @LKViewInject(R.id.iv_player)
    private ImageView iv_player;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    @LKViewInject(R.id.tv_no_join)
    private TextView tv_no_join;
    @LKViewInject(R.id.tv_meet_type)
    private TextView tv_meet_type;
    private TextView tv_dialog_msg;
    @LKViewInject(R.id.tv_meet_meet_time)
    private TextView tv_meet_meet_time;
    @LKViewInject(R.id.tv_meet_sjoin_num)
    private EditText tv_meet_sjoin_num;//实到人数输入框
    @LKViewInject(R.id.tv_meet_yjoin_num)
    private EditText tv_meet_yjoin_num;//应到人数输入框
    @LKViewInject(R.id.et_meet_name)
    private EditText et_meet_name;
    @LKViewInject(R.id.et_meet_address_name)
    private EditText et_meet_address_name;
    @LKViewInject(R.id.et_meet_content)
    private EditText et_meet_content;
    private Dialog mDialog;
    private ChoseNoJoinPeopleDialog mNoJoinPeopleDialog;//选择缺席人员对话框
    private int noJoinPeople;//缺席总人数
    private int noJoinPeopleNum;
    private String meetTime;//会议时间
    private String typeID;//会议类型
    private Dialog bottomDialog;
    private ContentResolver contentResolver;
    private Dialog mVideoDeleteDialog;
    /**
     * Branch id read from preferences in initData and sent as branchId when the member list is
     * requested.
     */
    private String orgID;
    /**
     * Branch members from the member-list response; the absentee dialog receives this list every
     * time it opens, so it is empty until that response has arrived.
     */
    private ArrayList<BranchPartyBean.BranchPartyDataBean> mData = new ArrayList<>();
    private UpImageAdapter mAdpater;
    /**
     * Local path of the picked or recorded video; set before the upload starts, loaded as the
     * thumbnail once the upload succeeds, played on later taps and reset to null after a
     * successful delete.
     */
    private String VideoPath;
    /**
     * Index of the photo last long-pressed; the delete dialog reads the id at this index, and the
     * delete response removes this same index from imagePathSuccess, showFilesSuccess and imageID.
     */
    private int mPosition;
    /**
     * Index into imagePathUp of the photo currently uploading; the compress callbacks and the
     * upload response both compare against it so that only one upload is in flight at a time.
     */
    private int success;
    private ArrayList<UpiamgesObj> imagePath = new ArrayList<>();
    /**
     * Photos already accepted by the server; this list backs the grid adapter and stays
     * index-aligned with showFilesSuccess and imageID.
     */
    private ArrayList<UpiamgesObj> imagePathSuccess = new ArrayList<>();
    /**
     * Compressed files of the current batch waiting for upload, in the order their compress
     * callbacks ran; cleared when a new batch is picked.
     */
    private ArrayList<UpiamgesObj> imagePathUp = new ArrayList<>();
    /**
     * Album entries paired index for index with imagePathUp; each one moves to showFilesSuccess
     * when its upload succeeds.
     */
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<>();
    /**
     * Album entries of uploaded photos, handed to the preview screen so that a tapped grid
     * position opens the same picture.
     */
    private ArrayList<LocalImageHelper.LocalFile> showFilesSuccess = new ArrayList<>();
    /**
     * Server ids of uploaded photos in grid order; submitData sends them as imageId1, imageId2 and
     * so on.
     */
    private ArrayList<String> imageID = new ArrayList<>();
    private ArrayList<String> imageUPID = new ArrayList<>();
    private ProgressDialog progressDialog;
    private String videoID;
    private String videoName;
    /**
     * True once the server has accepted the video; it switches a tap on the video cell from
     * choosing a video to playing it, and it enables the long-press delete.
     */
    private boolean isComlpete;
    private TimePickerDialog mPickerDialog;
    /**
     * Absent member names from the absentee dialog, sent as noParticipant; cleared when the actual
     * count matches the expected count.
     */
    private String noJoinPeopleBuf;
    @LKViewInject(R.id.sv_tmc)
    private ScrollView sv_tmc;

    @Override
    protected void initView() {
        // Dialogs and the time picker are built here, before any click can open them, and the
        // content box gets its scroll handling inside the surrounding ScrollView.
        super.initView();
        tv_title.setText("\u4e09\u4f1a\u4e00\u8bfe");
        rl_back.setVisibility(View.VISIBLE);
        initSeleteDate();
        initVideoDialog();
        initDeleteVideoDialog();
        editTextScroll(et_meet_content, sv_tmc);

        // Watching the actual-attendance box lets the absentee selection be dropped as soon as
        // nobody is missing.
        tv_meet_sjoin_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing happens while this box or the expected-count box is empty, so the
                // earlier absentee selection stays.
                if (TextUtils.isEmpty(s.toString())) {

                } else {
                    String TotalCount = tv_meet_yjoin_num.getText().toString().trim();
                    if (TextUtils.isEmpty(TotalCount)) {
                    } else {
                        LKLogUtils.e("\u5e94\u5230\u7684\u4eba\u6570============" + TotalCount);
                        // The two counts are compared as text, so typing 12 against an expected 12
                        // clears the absentee names, while 11 against 12 leaves them in place.
                        if (s.toString().equals(TotalCount)) {
                            tv_no_join.setText("");
                            noJoinPeopleBuf = "";
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
        //读取SharedPreferences信息
        String mBranchName = LKPrefUtils.getString("GROUP_NAME", "");
        // The branch name is only displayed; the branch id used for requests is read separately
        // below.
        tv_branch.setText(mBranchName);
        //初始化三会一课缺席对话框
        mNoJoinPeopleDialog = new ChoseNoJoinPeopleDialog(this);
        mNoJoinPeopleDialog.setDialog(this);
        contentResolver = getContentResolver();
        initDialog();
        // Sizes the grid for an empty photo list, which gives two 70dp columns, before the adapter
        // is attached.
        horizontal_layout();
        mAdpater = new UpImageAdapter(imagePathSuccess, this, 8);
        gv_up_image.setAdapter(mAdpater);
        // This loader is dismissed by the member-list response in getData or by requestFail.
        showLoder();
        orgID = LKPrefUtils.getString("branchId", "");
        requestNoJoinMemberData(orgID);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof BranchPartyBean) {//选择缺席成员
            dismissLoder();
            BranchPartyBean info = (BranchPartyBean) msg.obj;
            String level = info.level;
            if (level.equals("A")) {//成功
                ArrayList<BranchPartyBean.BranchPartyDataBean> dataList = info.dataList;
                // An empty or missing member list is only reported with a toast; mData keeps
                // whatever it already held.
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(this, "\u6682\u65e0\u6570\u636e!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, info.msgContent + "");
            }
        } else if (msg.obj instanceof UploadImageBean) {//照片上传
            UploadImageBean imageBean = (UploadImageBean) msg.obj;
            if (imageBean.level.equals("A")) {
                // The loader is dismissed when the photo at index success is the last one queued;
                // for a batch of three files that happens when success is 2.
                if (success == imagePathUp.size() - 1) {
                    dismissLoder();
                }
                String imageId = imageBean.imageId;
                imageID.add(imageId);
                // The uploaded photo moves from the queue into the shown lists at the same moment
                // its id is stored, which keeps imagePathSuccess, showFilesSuccess and imageID
                // aligned by index.
                imagePathSuccess.add(imagePathUp.get(success));
                showFilesSuccess.add(showFiles.get(success));
                success++;
                // The next upload starts only from this response, so a batch goes up strictly one
                // file at a time in queue order.
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
                mAdpater.notifyDataSetChanged();
                // Regrowing the grid after each success makes room for the new cell; with three
                // photos the grid gets five 70dp columns.
                horizontal_layout();
            } else if (imageBean.level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (imageBean.level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, imageBean.msgContent + "");
                // A rejected photo is passed over: no id is recorded, the index moves on and the
                // next queued file is uploaded.
                success++;
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
            }
        } else if (msg.obj instanceof BaseBean) {//删除照片
            dismissLoder();
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.level.equals("A")) {
                // Removing the same index from all three lists keeps them aligned; any exception
                // from the removal is swallowed and the grid is refreshed anyway.
                try {
                    imagePathSuccess.remove(mPosition);
                    showFilesSuccess.remove(mPosition);
                    imageID.remove(mPosition);
                } catch (Exception e) {

                }
                mAdpater.notifyDataSetChanged();
                LKToastUtil.showToastShort(this, "\u5220\u9664\u6210\u529f!");
            } else if (baseBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (baseBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, baseBean.msgContent + "");
            }
        } else if (msg.obj instanceof UploadVideoBean) {//视频上传
            // Closes the progress dialog opened in onActivityResult; the null check covers a
            // response arriving when no video progress dialog was ever shown.
            if (null != progressDialog)
                progressDialog.dismiss();
            UploadVideoBean uploadVideoBean = (UploadVideoBean) msg.obj;
            if (uploadVideoBean.level.equals("A")) {
                videoID = uploadVideoBean.videoId;
                videoName = uploadVideoBean.videoName;
                // The thumbnail is loaded by Glide from the local file path, and only in this case
                // is the video marked complete and the play icon shown.
                if (!TextUtils.isEmpty(VideoPath)) {
                    iv_player.setVisibility(View.VISIBLE);
                    isComlpete = true;
                    Glide.with(this).load(VideoPath).into(iv_video);
                    LKToastUtil.showToastShort(this, "\u4e0a\u4f20\u6210\u529f!");
                }
            } else if (uploadVideoBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (uploadVideoBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, uploadVideoBean.msgContent + "");
            }
        } else if (msg.obj instanceof DeleteVideoFileBean) {//删除视频
            dismissLoder();
            DeleteVideoFileBean fileBean = (DeleteVideoFileBean) msg.obj;
            if (fileBean.level.equals("A")) {
                LKToastUtil.showToastShort(this, "\u5220\u9664\u6210\u529f!");
                // On success the cell returns to the placeholder icon and every video field is
                // reset, so the next tap offers the choice of a new video again.
                iv_video.setImageResource(R.mipmap.icon_video_image);
                iv_player.setVisibility(View.GONE);
                isComlpete = false;
                VideoPath = null;
                videoID = null;
                videoName = null;
                //删除缓存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RPDataCleanUtils.cleanVideoCacheDir(PartyApplaction.getContext());
                    }
                }).start();
            } else if (fileBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (fileBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, fileBean.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {//三会一课提交
            dismissLoder();
            SubmitSuccessObj submitSuccessObj = (SubmitSuccessObj) msg.obj;
            if (submitSuccessObj.level.equals("A")) {
                //删除缓存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RPDataCleanUtils.cleanVideoCacheDir(PartyApplaction.getContext());
                    }
                }).start();
                LKToastUtil.showToastShort(this, "\u63d0\u4ea4\u6210\u529f!");
                // The screen closes only after a successful submit; on level E the form stays
                // filled so the user can try again.
                finish();
            } else if (submitSuccessObj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (submitSuccessObj.level.equals("E")) {
                LKToastUtil.showToastShort(this, submitSuccessObj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        // Both the video progress dialog and the general loader are closed, because a failure here
        // can belong to any of the requests this screen starts.
        if (null != progressDialog)
            progressDialog.dismiss();
        dismissLoder();
        LKToastUtil.showToastShort(this, "\u7f51\u7edc\u5f02\u5e38");
    }

    /**
     * 上传照片
     *
     * @param file
     */
    private void updateFile(File file) {
        // Posts one photo file with the session id; the reply reaches getData as UploadImageBean,
        // and that branch starts the next queued upload.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("img", file);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/uploadImage", params, UploadImageBean.class, false);
    }

    /**
     * 删除照片
     *
     * @param ImageID
     */
    private void deleteImage(String ImageID) {
        // Posts the server id of one photo; the reply is parsed as BaseBean and getData removes
        // the entry at mPosition when it succeeds.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("imageId", ImageID);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/deleteImageById", params, BaseBean.class, false);
    }


    /**
     * 上传视频
     *
     * @param file
     */
    private void updateVideoFile(File file) {
        // Posts the video file with the session id; the reply is parsed as UploadVideoBean, which
        // carries the id and name sent later with the submit.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("videoFile", file);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/uploadVideo", params, UploadVideoBean.class, false);
    }

    /**
     * 删除视频
     *
     * @param videoID
     */
    private void deleteVideoFile(String videoID) {
        // Asks the server to drop the uploaded video by its id; the reply is parsed as
        // DeleteVideoFileBean and resets the video cell.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("videoId", videoID);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/deleteTempVideo", params, DeleteVideoFileBean.class, false);
    }

    /**
     * 获取支部党员列表，用于选择缺席成员
     *
     * @param id
     */
    private void requestNoJoinMemberData(String id) {
        // Requests the members of the given branch; the reply is parsed as BranchPartyBean and
        // fills mData for the absentee dialog.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("branchId", id);
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/findPartyMembersForBranch", params, BranchPartyBean.class, false);
    }


    /**
     * 提交三会一课
     */
    private void submitData(String title, String type, String yJoin, String sJoin, String meetTime, String unJoin, String content, String videoID, String videoName, String address) {
        imageUPID.addAll(imageID);
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("title", title);
        params.put("typeId", type);
        // The actual count goes out as toCount and the expected count as toBeCount.
        params.put("toCount", sJoin);
        params.put("toBeCount", yJoin);
        params.put("beginDateStr", meetTime);
        params.put("beginDateStr", meetTime);
        // noJoinPeopleBuf, videoID and videoName are still null when no absentee or video was set,
        // and in that case they go into the map as null values.
        params.put("noParticipant", unJoin);
        params.put("videoId", videoID);
        params.put("meetingPlace", address);
        params.put("videoRealName", videoName);
        params.put("content", content);
        // For one to eight ids the matching branch sends imageId1 through imageIdN in grid order;
        // with three uploaded photos only imageId1 to imageId3 are added.
        if (imageID.size() > 0) {
            if (imageID.size() < 2) {
                params.put("imageId1", imageID.get(0));
            } else if (imageID.size() < 3) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
            } else if (imageID.size() < 4) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
            } else if (imageID.size() < 5) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
                params.put("imageId4", imageID.get(3));
            } else if (imageID.size() < 6) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
                params.put("imageId4", imageID.get(3));
                params.put("imageId5", imageID.get(4));
            } else if (imageID.size() < 7) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
                params.put("imageId4", imageID.get(3));
                params.put("imageId5", imageID.get(4));
                params.put("imageId6", imageID.get(5));
            } else if (imageID.size() < 8) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
                params.put("imageId4", imageID.get(3));
                params.put("imageId5", imageID.get(4));
                params.put("imageId6", imageID.get(5));
                params.put("imageId7", imageID.get(6));
            } else if (imageID.size() < 9) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
                params.put("imageId4", imageID.get(3));
                params.put("imageId5", imageID.get(4));
                params.put("imageId6", imageID.get(5));
                params.put("imageId7", imageID.get(6));
                params.put("imageId8", imageID.get(7));
            } else if (imageID.size() < 9) {
                params.put("imageId1", imageID.get(0));
                params.put("imageId2", imageID.get(1));
                params.put("imageId3", imageID.get(2));
                params.put("imageId4", imageID.get(3));
                params.put("imageId5", imageID.get(4));
                params.put("imageId6", imageID.get(5));
                params.put("imageId7", imageID.get(6));
                params.put("imageId8", imageID.get(7));
                params.put("imageId9", imageID.get(8));
            }
        }
        LKPostRequest.getData(mHandler, "https://pmc.example/pmc/mobile/submitThreelessons", params, SubmitSuccessObj.class, false);
        imageUPID.clear();
    }

    @LKEvent(value = {2131297021, R.id.iv_video, R.id.rl_meet_time, R.id.rl_meet_type, R.id.rl_no_join, R.id.tv_submit, R.id.rl_back, 2131296470, 2131296451}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // One handler serves the form's clickable cells registered in the annotation; ids not
        // matched by a case below do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_no_join:
                // The absent count is expected minus actual, so 10 expected and 7 actual give 3,
                // which the dialog receives together with the member list.
                noJoinPeopleNum = 0;
                String yJoin = tv_meet_yjoin_num.getText().toString().trim();
                String sJoin = tv_meet_sjoin_num.getText().toString().trim();
                if (TextUtils.isEmpty(yJoin)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u5e94\u5230\u4eba\u6570");
                    return;
                }
                if (TextUtils.isEmpty(sJoin)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u5b9e\u5230\u4eba\u6570");
                    return;
                }
                noJoinPeople = Integer.parseInt(yJoin) - Integer.parseInt(sJoin);
                mNoJoinPeopleDialog.setMemberData(mData, noJoinPeople);
                mNoJoinPeopleDialog.show();
                break;
            case R.id.rl_meet_time:
                // The picker was built once in initSeleteDate and is shown again on every tap.
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.rl_meet_type:
                Intent typeIntent = new Intent(this, TMCTypeListActivity.class);
                // Request code 123 pairs with case 123 in onActivityResult, which expects result
                // code 123 and reads the type name and id.
                startActivityForResult(typeIntent, 123);
                break;
            case R.id.tv_submit:
                String title = et_meet_name.getText().toString();
                String yjoin = tv_meet_yjoin_num.getText().toString();
                String sjoin = tv_meet_sjoin_num.getText().toString();
                String address = et_meet_address_name.getText().toString();
                String content = et_meet_content.getText().toString();
                // Fields are checked in form order, and the first empty one stops the submit with
                // its own prompt; the meeting type is not among the checks.
                if (TextUtils.isEmpty(title)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u4f1a\u8bae\u6807\u9898");
                    return;
                }
                if (TextUtils.isEmpty(yjoin)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u5e94\u5230\u4eba\u6570");
                    return;
                }
                if (TextUtils.isEmpty(sjoin)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u5b9e\u5230\u4eba\u6570");
                    return;
                }
                if (TextUtils.isEmpty(meetTime)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u9009\u62e9\u4f1a\u8bae\u65f6\u95f4");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u4f1a\u8bae\u5730\u5740");
                    return;
                }
                int yJoinNUm = Integer.parseInt(yjoin);
                int sJoinNUm = Integer.parseInt(sjoin);
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(this, "\u8bf7\u8f93\u5165\u5185\u5bb9");
                    return;
                }
                // The loader stays up until the submit response or requestFail.
                showLoder();
                submitData(title, typeID, yjoin, sjoin, meetTime, noJoinPeopleBuf, content, videoID, videoName, address);
                break;
            case R.id.iv_video:
                // All three permission checks run before the decision; if any of them returns
                // false, only a toast is shown.
                boolean requestCamera = LKPermissionUtils.getInstance().requestCamera(this);
                boolean requestSD = LKPermissionUtils.getInstance().requestSD(this);
                boolean requestAudio = LKPermissionUtils.getInstance().requestAudio(this);
                if (requestCamera && requestSD && requestAudio) {
                    // After an accepted upload a tap plays the local file; before that, it opens
                    // the bottom sheet that offers gallery or camera.
                    if (isComlpete) {
                        if (TextUtils.isEmpty(VideoPath))
                            return;
                        VideoUtil.playerVideo(this, VideoPath);
                    } else {
                        bottomDialog.show();
                    }
                } else {
                    LKToastUtil.showToastLong(this, "\u8bf7\u68c0\u67e5\u62cd\u7167/SD\u5361\u7ba1\u7406\u6743\u9650\u662f\u5426\u5f00\u542f!");
                }
                break;
        }
    }

    @LKEvent(value = {R.id.iv_video}, type = View.OnLongClickListener.class)
    private boolean onLongClick(View view) {
        // Deletion is offered only for a video the server has accepted; returning true consumes
        // the long press, so no click follows it.
        if (isComlpete) {
            mVideoDeleteDialog.show();
        }
        return true;
    }

    @LKEvent(value = {R.id.gv_up_image}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position equal to the number of uploaded photos is the cell after the last photo,
        // and it opens the album; any lower position previews that photo from showFilesSuccess.
        if (position == imagePathSuccess.size()) {
            pickImage();
        } else {
            Intent intent = new Intent(this, PicturepreviewActivity.class);
            intent.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, showFilesSuccess);
            intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
            startActivity(intent);
        }
    }

    @LKEvent(value = {R.id.gv_up_image}, type = AdapterView.OnItemLongClickListener.class)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same boundary as the click: long-pressing the cell after the last photo does nothing,
        // while a photo cell records mPosition for the delete dialog.
        if (position != imagePathSuccess.size()) {
            mPosition = position;
            mDialog.show();
        }
        return true;
    }


    private void initVideoDialog() {
        // Builds the bottom sheet from a layout with gallery, camera and cancel entries and
        // relabels the first two for video.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_personal_head, null);
        bottomDialog = LKDialogUtils.getBottomDialog(this, contentView, R.style.main_menu_animstyle);
        TextView tv_gallery = (TextView) contentView.findViewById(R.id.tv_gallery);
        TextView tv_camera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_gallery.setText("\u672c\u5730\u9009\u62e9\u89c6\u9891");
        tv_camera.setText("\u672c\u5730\u62cd\u6444\u89c6\u9891");
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the sheet first; the gallery path returns on request code 330
                // and the camera path on 331, both handled in onActivityResult.
                bottomDialog.cancel();
                VideoUtil.ChoseVideo(EditTMCActivity.this, 330);
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                Intent evidenceIntent = new Intent(EditTMCActivity.this, VideoActivity.class);
                startActivityForResult(evidenceIntent, 331);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    private void initSeleteDate() {
        // Built once with the current time preselected and no cyclic scrolling; onDateSet receives
        // the picked time.
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("\u53d6\u6d88")//取消按钮文字
                .setSureStringId("\u786e\u5b9a")//确定按钮文字
                .setTitleStringId("\u9009\u62e9\u65f6\u95f4")//标题文字
                .setYearText("\u5e74")//年显示的文字
                .setMonthText("\u6708")//月显示的文字
                .setCyclic(false)//是否循环滚动
                .setMinMillseconds(System.currentTimeMillis() - 2 * 365 * 24 * 3600 * 1000L)//最早可选两年前

                .setCurrentMillseconds(System.currentTimeMillis())//当前时间
                .setThemeColor(getResources().getColor(R.color.color_DD381C))//分割线以及确定按钮文字的颜色
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))//滚轮文字正常颜色
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))//滚轮文字选中颜色
                .setWheelItemTextSize(14)//滚轮文字大小
                .build();
    }

    /**
     * 初始化删除视频对话框
     */
    private void initDeleteVideoDialog() {
        View deleteView = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        // A confirmation dialog for the video; OK sends the delete only when a video id exists,
        // and otherwise it just closes.
        mVideoDeleteDialog = new Dialog(this, R.style.Dialog);
        mVideoDeleteDialog.setContentView(deleteView);
        TextView mTitle = (TextView) deleteView.findViewById(R.id.tv_dialog_msg);
        TextView tv_ok = (TextView) deleteView.findViewById(R.id.tv_dailog_ok);
        TextView tv_cancel = (TextView) deleteView.findViewById(R.id.tv_dailog_cancel);
        mTitle.setText("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u89c6\u9891\uff1f");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoDeleteDialog.cancel();
                if (!TextUtils.isEmpty(videoID)) {
                    showLoder();
                    deleteVideoFile(videoID);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoDeleteDialog.cancel();
            }
        });
    }


    /**
     * 初始化删除照片对话框
     */
    private void initDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        // A confirmation dialog for a photo; OK reads the id at mPosition, which the grid long
        // press set just before the dialog opened.
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(inflate);
        TextView mTitle = (TextView) inflate.findViewById(R.id.tv_dialog_msg);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_dailog_ok);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_dailog_cancel);
        mTitle.setText("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u7167\u7247\uff1f");
        //确定删除照片接口调用
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
    }

    private void pickImage() {
        // The album is limited to the free slots, so with 3 photos uploaded it allows 5 more; it
        // returns on request code 2.
        Intent intent = new Intent(this, LocalAlbum.class);
        intent.putExtra("image_num", 8 - imagePathSuccess.size());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LKLogUtils.e("\u89c6\u9891\u7ed3\u679c================123125412351");
        // Routes each returning screen by the request code it was started with.
        switch (requestCode) {//requestCode键值
            case 123:
                // The type cell changes only when the type list returns result code 123; any other
                // return leaves typeID as it was.
                if (resultCode == 123) {
                    String typeName = data.getStringExtra(LKOtherFinalList.SUPERVISION_TYPE_NAME);
                    typeID = data.getStringExtra(LKOtherFinalList.SUPERVISION_TYPE_ID);
                    tv_meet_type.setText(typeName);
                }
                break;
            case 330:
                // VideoUtil.handleVideoResult reads the path from the returned data and
                // resultCode; an empty result ends here without starting an upload.
                VideoPath = VideoUtil.handleVideoResult(this, resultCode, data, contentResolver);
                if (TextUtils.isEmpty(VideoPath))
                    return;
                File chooseVideo = new File(VideoPath);
                // The upload starts only when the file exists; the blocking progress dialog stays
                // until the upload response or requestFail.
                if (chooseVideo.exists()) {
                    progressDialog = ProgressDialog.show(this, "\u8bf7\u7a0d\u7b49...",
                            "\u89c6\u9891\u6b63\u5728\u4e0a\u4f20\u4e2d...", true);
                    updateVideoFile(chooseVideo);
                }
                break;
            case 331:
                if (resultCode == 331) {
                    // The recorded file's path arrives in the PATH_VIDEO_PATH extra, and only when
                    // the recorder returns result code 331.
                    VideoPath = data.getStringExtra(LKOtherFinalList.PATH_VIDEO_PATH);
                    LKLogUtils.e("\u89c6\u9891\u5730\u5740==" + VideoPath);
                    if (TextUtils.isEmpty(VideoPath))
                        return;
                    File chooseVideo2 = new File(VideoPath);
                    if (chooseVideo2.exists()) {
                        progressDialog = ProgressDialog.show(this, "\u8bf7\u7a0d\u7b49...",
                                "\u89c6\u9891\u6b63\u5728\u4e0a\u4f20\u4e2d...", true);
                        updateVideoFile(chooseVideo2);
                    }
                }
                break;

            case 2:
                // The album reports success through LocalImageHelper's flag rather than
                // resultCode; the flag is reset at once so that a later return does not process
                // the same batch again.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    // A new batch replaces the queue and restarts the upload index at 0; photos
                    // already uploaded stay in the success lists.
                    showFiles.clear();
                    imagePathUp.clear();
                    success = 0;
                    List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    showLoder();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        final LocalImageHelper.LocalFile localFile = checkedItems.get(i);
                        // Each selection is resolved from its content URI to a file path and
                        // compressed by Tiny, and the result arrives in the callback below.
                        String pathFromUri = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(), checkedItems.get(i).getOriginalUri(), contentResolver);
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.isKeepSampling = false;
                        Tiny.getInstance().source(pathFromUri).asFile().withOptions(options).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                if (isSuccess) {
                                    UpiamgesObj upiamgesObj = new UpiamgesObj();
                                    upiamgesObj.path = outfile;
                                    File file2 = new File(upiamgesObj.path);
                                    if (file2.exists()) {
                                        // imagePathUp and showFiles are appended together in the
                                        // same callback, so they stay paired by index.
                                        imagePathUp.add(upiamgesObj);
                                        showFiles.add(localFile);
                                        // Only the file that lands at index success starts an
                                        // upload; for the first callback the size is 1 and success
                                        // is 0, so it uploads at once, and later files wait for
                                        // the upload response.
                                        if (imagePathUp.size() - 1 == success) {
                                            updateFile(file2);
                                        }
                                    } else {
                                        // A missing output file or a failed compression only
                                        // dismisses the loader, and that photo never enters the
                                        // queue.
                                        dismissLoder();
                                    }
                                } else {
                                    dismissLoder();
                                    LKToastUtil.showToastShort(EditTMCActivity.this, "\u56fe\u7247\u9009\u62e9\u5931\u8d25");
                                }
                            }
                        });
                    }
                }
                // The helper's checked items are cleared on every return with request code 2,
                // whether or not the result flag was set, so the album starts empty next time.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }

    /**
     * 设置GridView
     */
    public void horizontal_layout() {
        // Two cells are added to the photo count, each 70dp wide; for example, 3 photos at density
        // 2.0 give 5 columns, a grid 700 px wide and 140 px columns.
        int size = imagePathSuccess.size() + 2;
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 计算所有项所需要的总宽度（每项70dp，dm.density表示密度）
        int allWidth = (int) (70 * size * dm.density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置总宽度 填充父容器
        gv_up_image.setLayoutParams(params);
        // 设置列宽
        gv_up_image.setColumnWidth((int) (70 * dm.density));
        // 设置组件间距
        gv_up_image.setHorizontalSpacing(LKCommonUtils.dip2px(this, 5));
        // 设置gridview的拉伸模式
        gv_up_image.setStretchMode(GridView.NO_STRETCH);
        // 设置列数
        gv_up_image.setNumColumns(size);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The format puts two spaces between the date and the time; the same string is shown,
        // checked on submit and sent as beginDateStr.
        meetTime = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM-dd  HH:mm:ss");
        tv_meet_meet_time.setText(meetTime);
    }

     /**
      * While a finger is down on the content box, the ScrollView is told not to intercept touches
      * so the box can scroll its own text; on lift the ScrollView gets interception and
      * focusability back, and returning false lets the EditText still handle every event.
      */
     private void editTextScroll(EditText et, final ScrollView sv) {

        et.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    sv.setFocusable(false);
                    sv.requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv.setFocusable(true);
                    sv.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    public void confirmButton(String memberName) {
        // Called by the absentee dialog with the chosen names; it replaces any earlier selection,
        // both on screen and in the value sent with the submit.
        tv_no_join.setText(memberName);
        noJoinPeopleBuf = memberName;
    }

    //隐藏软键盘手动方法
    private void closeoftWareMethod() {
        // peekDecorView returns null before the window has a decor view, and then there is no
        // keyboard to hide.
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            localInputMethodManager.hideSoftInputFromWindow(
                    localView.getWindowToken(), 0);
        }

    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard whenever this screen pauses, for example when the album, the
        // type list or the recorder opens on top of it.
        super.onPause();
        closeoftWareMethod();
    }
}
