/*
 * Lets the user compose and submit a branch activity record with a title, expected and actual
 * attendance, time, place, visible range, type, content, up to eight images and one video. Images
 * are compressed and uploaded one at a time as soon as they are picked, and a recorded or chosen
 * video is uploaded right away. The final submit then refers to the server ids returned by those
 * uploads. Every network call posts through mHandler, and getData dispatches each response by its
 * class: level "A" is treated as success, "D" sends the user back to login and "E" shows the
 * server message. Uploaded image state lives in three index-aligned lists (imagePathSuccess,
 * showFilesSuccess, imageID) that grow on each successful upload and shrink together on deletion,
 * with mPosition carrying the chosen index from the long-press to the delete response.
 */
package com.velneria.yapartywork.ui.activity.activitis;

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
import com.velneria.yapartywork.bean.BranchInfoBean;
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
import com.velneria.yapartywork.utils.ShowPopupWindowUtil;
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
 * Also serves as the callback for three components: onDateSet from the time picker fills meetTime,
 * confirmButton from the absent-member dialog fills noJionPeopleS, and itemClick from the range
 * popup fills rangeID. All three feed the submit button's checks and request.
 */
@LKContentView(R.layout.activity_send_activitis)
public class SendActivitisActivity extends PartyBaseActivity implements OnDateSetListener, ChoseNoJoinPeopleDialog.NoJionPeopleDialog, ShowPopupWindowUtil.PopupWindowBranch {

    @LKViewInject(value = R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(value = R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(value = R.id.tv_branch)
    private TextView tv_branch;

    @LKViewInject(value = R.id.et_meet_name)
    private EditText et_meet_name;

    @LKViewInject(value = R.id.tv_meet_yjoin_num)
    private EditText tv_meet_yjoin_num;

    @LKViewInject(value = R.id.tv_meet_sjoin_num)
    private EditText tv_meet_sjoin_num;

    @LKViewInject(value = R.id.tv_meet_meet_time)
    private TextView tv_meet_meet_time;

    @LKViewInject(value = R.id.et_meet_address_name)
    private EditText et_meet_address_name;//会议地址

    @LKViewInject(value = R.id.rl_activitis_range)
    private RelativeLayout rl_activitis_range; // 活动范围

    @LKViewInject(value = R.id.iv_go_activitis_range)
    private ImageView iv_go_activitis_range;// 活动范围

    @LKViewInject(value = R.id.tv_activitis_range)
    private TextView tv_activitis_range; //活动范围纯展示

    /**
     * Branch members filled from the findPartyMembersForBranch response started in initData; they
     * are handed to the absent-member dialog each time it opens, so the dialog sees an empty list
     * until that response arrives.
     */
    private ArrayList<BranchPartyBean.BranchPartyDataBean> mData = new ArrayList<>();

    @LKViewInject(value = R.id.tv_no_join)
    private TextView tv_no_join;

    @LKViewInject(value = R.id.et_meet_content)
    private EditText et_meet_content; //内容入口

    @LKViewInject(value = R.id.iv_video)
    private ImageView iv_video; //上传视频

    @LKViewInject(value = R.id.tv_meet_type)
    private TextView tv_meet_type;

    @LKViewInject(value = R.id.gv_up_image)
    private NoScrollGridView gv_up_image; //选择图片

    @LKViewInject(value = R.id.iv_player)
    private ImageView iv_player; //播放按钮

    private TextView tv_dialog_msg;

    private ProgressDialog progressDialog;

    private Dialog bottomDialog;

    private ContentResolver contentResolver;

    private Dialog mDialog; //确定取消

    private Dialog mVideoDeleteDialog; //视频删除确定取消

    /**
     * Set true only by a successful video upload and set false by a successful video delete; it
     * switches a tap on iv_video from picking a new video to playing the current one, and it gates
     * the long-press delete.
     */
    private boolean isComlpete;//上传是否完成

    /**
     * Formatted time from onDateSet; it stays empty until a time is picked, and submission is
     * refused while it is empty.
     */
    private String meetTime;

    /**
     * Expected minus actual attendance, computed when the absent-member row is tapped and passed
     * to the dialog.
     */
    private int noJoinPeople;

    private ChoseNoJoinPeopleDialog mNoJoinPeopleDialog; //未参加成员弹框

    private TimePickerDialog mPickerDialog;//选择时间和年份dialog

    private ShowPopupWindowUtil showRange;

    /**
     * Names returned by the absent-member dialog and sent as noParticipant; cleared when the typed
     * actual count equals the expected count.
     */
    private String noJionPeopleS;

    /**
     * Index into imagePathUp and showFiles of the image whose upload response is awaited; it is
     * reset to 0 for each new pick and advanced by one for each "A" or "E" upload response.
     */
    private int success;

    private int noJoinPeopleNum;

    private UpImageAdapter mAdpater;

    /**
     * Region names and ids are read from preferences in initData and setData, and idAB and idABA
     * become range ids in setData. orgID is the branch whose members are requested, and VideoPath
     * is the local video file. videoID and videoName come from the upload response and go into the
     * submit.
     */
    private String idAB, markerAB, markerABA, markerABB, idABA, idABB, orgID, VideoPath, videoID, videoName;

    /**
     * Index of the long-pressed image; it must still point at the same entry when the delete
     * response arrives, because the three aligned lists are trimmed at this index then.
     */
    private int mPosition;

    /**
     * Role id from preferences, compared by jurisdictionCity and jurisdictionCountry.
     */
    private String curRoleId;

    @LKViewInject(value = R.id.sv_tmc)
    private ScrollView sv_tmc;

    @LKViewInject(R.id.v_popu)
    private View v_popu;

    private ArrayList<UpiamgesObj> imagePath = new ArrayList<UpiamgesObj>();//照片的地址

    /**
     * Images whose upload succeeded, in upload order. Its size decides where the grid's add cell
     * sits and how many more images pickImage asks for.
     */
    private ArrayList<UpiamgesObj> imagePathSuccess = new ArrayList<UpiamgesObj>();

    /**
     * Compressed files from the current pick, in the order their compression finished; the upload
     * chain walks this list using success as the index.
     */
    private ArrayList<UpiamgesObj> imagePathUp = new ArrayList<UpiamgesObj>();

    /**
     * Picked local files kept in the same order as imagePathUp, so the entry at success moves to
     * showFilesSuccess together with its compressed path.
     */
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<LocalImageHelper.LocalFile>();

    /**
     * Local files of the uploaded images, aligned with imagePathSuccess; passed to the preview
     * screen.
     */
    private ArrayList<LocalImageHelper.LocalFile> showFilesSuccess = new ArrayList<LocalImageHelper.LocalFile>();

    /**
     * Visible-range choices built by setData and shown in the range popup; itemClick reads both
     * name and id from the same position.
     */
    private ArrayList<BranchInfoBean.BranchDataList> rangeList = new ArrayList<>();

    /**
     * Id of the chosen visible range; submission is refused while it is empty.
     */
    private String rangeID;

    /**
     * Type id returned by the type screen on request 99.
     */
    private String typeID;

    /**
     * Server image ids, aligned by index with imagePathSuccess; their order here becomes imageId1,
     * imageId2 and so on at submit.
     */
    private ArrayList<String> imageID = new ArrayList<>();

    /**
     * Scratch copy of imageID, filled and cleared within each submitData call.
     */
    private ArrayList<String> imageUPID = new ArrayList<>();


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布活动");
        rl_back.setVisibility(View.VISIBLE);
        // The picker and both video dialogs are built here so they exist before the time row or
        // iv_video can be tapped or long-pressed.
        initSeleteDate();//初始化选择时间
        initVideoDialog();//视频选择
        initDeleteVideoDialog();
        editTextScroll(et_meet_content, sv_tmc);
        // When the actual count matches the expected count nobody is absent, so the chosen absent
        // names are cleared from the label and from noJionPeopleS; any other value leaves them as
        // they are.
        tv_meet_sjoin_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String yJionNum = tv_meet_yjoin_num.getText().toString().trim();
                    if (!TextUtils.isEmpty(yJionNum)) {
                        // Compared as strings, e.g. expected "10" and actual "10" clear the names,
                        // while "9" leaves them.
                        if (s.toString().equals(yJionNum)) {
                            tv_no_join.setText("");
                            noJionPeopleS = "";
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The loader started here is closed by the BranchPartyBean branch of getData or by
        // requestFail.
        showLoder();
        orgID = LKPrefUtils.getString("branchId", "");
        requestNoJoinMemberData(orgID);
        String groupName = LKPrefUtils.getString("GROUP_NAME", ""); //组织结构名
        curRoleId = LKPrefUtils.getString("CUROLEDID", ""); //ROLEID
        markerAB = LKPrefUtils.getString("CityRegionNAME", ""); //全市名
        markerABA = LKPrefUtils.getString("CountyRegionNAME", ""); //本县名
        markerABB = LKPrefUtils.getString("TOWRegionNAME", ""); //本镇名
        idAB = LKPrefUtils.getString("CITYRegionID", ""); //全市ID
        idABA = LKPrefUtils.getString("CountyRegionID", ""); //本县ID
        idABB = LKPrefUtils.getString("TOWRegionID", ""); //本镇ID
        tv_branch.setText(groupName);
        mNoJoinPeopleDialog = new ChoseNoJoinPeopleDialog(this);
        // The dialog reports the chosen names back through confirmButton on this activity.
        mNoJoinPeopleDialog.setDialog(this);
        contentResolver = getContentResolver();
        initDialog(); //照片删除dialog
        // Sizes the grid for the current image count, which is zero at this point, giving two 70dp
        // columns.
        horizontal_layout(); //动态设置照片的尺寸大小
        // Built over imagePathSuccess with a limit of 8; each later change to that list is
        // followed by notifyDataSetChanged.
        mAdpater = new UpImageAdapter(imagePathSuccess, this, 8);
        gv_up_image.setAdapter(mAdpater);
        setData();
    }

    /**
     * Builds the range choices from region names in preferences. With a county name the list is
     * unit, county, city in that order; with only a city name it is unit then city. With neither
     * the list stays empty, so no range can be chosen and submission is blocked.
     */
    private void setData() { //区分级别
        markerAB = LKPrefUtils.getString("CityRegionNAME", ""); //全市名
        markerABA = LKPrefUtils.getString("CountyRegionNAME", ""); //本县名
        idAB = LKPrefUtils.getString("CITYRegionID", ""); //全市ID
        idABA = LKPrefUtils.getString("CountyRegionID", ""); //本县ID
        String unitId = LKPrefUtils.getString("QUESTION_WORKCOMMIT_ID", ""); //本单位ID
        // Example: with a county name set, popup positions 0, 1 and 2 map to the unit id, idABA
        // and idAB.
        if (!TextUtils.isEmpty(markerABA)) { //本县
            BranchInfoBean.BranchDataList branchDataListUnit = new BranchInfoBean.BranchDataList();
            BranchInfoBean.BranchDataList branchDataListCountry = new BranchInfoBean.BranchDataList();
            BranchInfoBean.BranchDataList branchDataListCity = new BranchInfoBean.BranchDataList();
            branchDataListCity.name = "全市";
            branchDataListCity.id = idAB;
            branchDataListCountry.name = "本县";
            branchDataListCountry.id = idABA;
            branchDataListUnit.name = "本单位";
            branchDataListUnit.id = unitId;
            rangeList.add(branchDataListUnit);
            rangeList.add(branchDataListCountry);
            rangeList.add(branchDataListCity);
        } else if (!TextUtils.isEmpty(markerAB)) { //本市
            BranchInfoBean.BranchDataList branchDataListUnit = new BranchInfoBean.BranchDataList();
            BranchInfoBean.BranchDataList branchDataListCity = new BranchInfoBean.BranchDataList();
            branchDataListCity.name = "全市";
            branchDataListCity.id = idAB;
            branchDataListUnit.name = "本单位";
            branchDataListUnit.id = unitId;
            rangeList.add(branchDataListUnit);
            rangeList.add(branchDataListCity);
        }
        // The popup is anchored to the range row and reports the picked position to itemClick.
        showRange = new ShowPopupWindowUtil(SendActivitisActivity.this, rl_activitis_range);
        showRange.setPopupWindowBranch(this);
        showRange.setPopupWindDatas(rangeList);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Member-list response; this closes the loader started in initData.
        if (msg.obj instanceof BranchPartyBean) {
            dismissLoder();
            BranchPartyBean branchPartyBean = (BranchPartyBean) msg.obj;
            String level = branchPartyBean.level;
            // On "A" the members are appended to mData; an empty list only shows a toast.
            if (level.equals("A")) {
                ArrayList<BranchPartyBean.BranchPartyDataBean> branchMemberList = branchPartyBean.dataList;
                if (branchMemberList != null && branchMemberList.size() > 0) {
                    mData.addAll(branchMemberList);
                } else {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "暂无数据!");
                }
            } else if (level.equals("D")) {
                // "D" on any response type ends the session through exitToLogin.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                String msgContent = branchPartyBean.msgContent;
                LKToastUtil.showToastShort(SendActivitisActivity.this, "" + msgContent);
            }
        } else if (msg.obj instanceof UploadImageBean) {
            UploadImageBean uploadImageBean = (UploadImageBean) msg.obj;
            if (uploadImageBean.level.equals("A")) {
                // The loader closes when this response is for the last file queued so far.
                // Example: with three files queued, responses at success 0 and 1 keep it open, and
                // the response at success 2 closes it.
                if (success == imagePathUp.size() - 1) {
                    dismissLoder();//解决动画可以一直执行了
                }
                String imageId = uploadImageBean.imageId;
                imageID.add(imageId);
                imagePathSuccess.add(imagePathUp.get(success));
                showFilesSuccess.add(showFiles.get(success));
                success += 1;
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
                mAdpater.notifyDataSetChanged();
                horizontal_layout(); //动态设置照片的尺寸大小
            } else if (uploadImageBean.level.equals("D")) {
                dismissLoder();//解决动画可以一直执行了
                PartyApplaction.getInstance().exitToLogin();
            } else if (uploadImageBean.level.equals("E")) {
                dismissLoder();//解决动画可以一直执行了
                LKToastUtil.showToastShort(SendActivitisActivity.this, "" + uploadImageBean.msgContent);
                success += 1;
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
            }
        } else if (msg.obj instanceof BaseBean) {
            dismissLoder();//解决动画可以一直执行了
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.level.equals("A")) {
                try {
                    imagePathSuccess.remove(mPosition);
                    showFilesSuccess.remove(mPosition);
                    imageID.remove(mPosition);
                } catch (Exception e) {
                }
                mAdpater.notifyDataSetChanged();
                LKToastUtil.showToastShort(SendActivitisActivity.this, "删除成功!");
            } else if (baseBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (baseBean.level.equals("E")) {
                LKToastUtil.showToastShort(SendActivitisActivity.this, "" + baseBean.msgContent);
            }
        } else if (msg.obj instanceof UploadVideoBean) {
            // The video progress dialog opened in onActivityResult is closed first, whatever the
            // level.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            UploadVideoBean uploadVideoBean = (UploadVideoBean) msg.obj;
            // The returned id and name are always kept for submit on "A"; the player overlay,
            // completion flag and thumbnail change only while VideoPath is still set.
            if (uploadVideoBean.level.equals("A")) {
                videoID = uploadVideoBean.videoId;
                videoName = uploadVideoBean.videoName;
                if (!TextUtils.isEmpty(VideoPath)) {
                    iv_player.setVisibility(View.VISIBLE);//视频上传完成后播放按钮可见
                    isComlpete = true;
                    Glide.with(this).load(VideoPath).into(iv_video);
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "上传成功!");
                }
            } else if (uploadVideoBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (uploadVideoBean.level.equals("E")) {
                LKToastUtil.showToastShort(SendActivitisActivity.this, "" + uploadVideoBean.msgContent);
            }

        } else if (msg.obj instanceof DeleteVideoFileBean) {
            dismissLoder();
            DeleteVideoFileBean deleteVideoFileBean = (DeleteVideoFileBean) msg.obj;
            // On success the view returns to the empty video icon and VideoPath is cleared, so the
            // next tap opens the source dialog again. The cache directory is emptied on a
            // background thread to keep the UI thread free.
            if (deleteVideoFileBean.level.equals("A")) {
                LKToastUtil.showToastShort(SendActivitisActivity.this, "删除成功!");
                iv_video.setImageResource(R.mipmap.icon_video_image);
                iv_player.setVisibility(View.GONE);
                isComlpete = false;
                VideoPath = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RPDataCleanUtils.cleanVideoCacheDir(PartyApplaction.getContext());
                    }
                }).start();
            } else if (deleteVideoFileBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (deleteVideoFileBean.level.equals("E")) {
                LKToastUtil.showToastShort(SendActivitisActivity.this, "" + deleteVideoFileBean.msgContent);
            }

        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj submitSuccessObj = (SubmitSuccessObj) msg.obj;
            // On success the video cache is cleared in the background and the screen closes.
            if (submitSuccessObj.level.equals("A")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RPDataCleanUtils.cleanVideoCacheDir(PartyApplaction.getContext());
                    }
                }).start();
                LKToastUtil.showToastShort(SendActivitisActivity.this, "提交成功!");
                finish();
            } else if (submitSuccessObj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (submitSuccessObj.level.equals("E")) {
                LKToastUtil.showToastShort(SendActivitisActivity.this, "" + submitSuccessObj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        // Both the video progress dialog and the general loader are closed, since either may be
        // showing for the failed request.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        dismissLoder();
        LKToastUtil.showToastShort(SendActivitisActivity.this, "网络异常");
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void updateFile(File file) {
        // Sends the file as "img" with the stored session id; the response comes back as an
        // UploadImageBean and drives the next upload in getData.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionID);
        param.put("img", file);
        LKPostRequest.getData(mHandler, "https://pmc-server.example/pmc/mobile/uploadImage", param, UploadImageBean.class, false);
    }

    /**
     * 删除图片
     *
     * @param imageId
     */
    private void deleteImage(String imageId) {
        // The response comes back as a BaseBean, and the list index trimmed then is read from
        // mPosition, not derived from this id.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionID);
        param.put("imageId", imageId);
        LKPostRequest.getData(mHandler, "https://pmc-server.example/pmc/mobile/deleteImageById", param, BaseBean.class, false);
    }

    /**
     * 上传视频
     */
    private void updateVideoFile(File file) {
        // Sends the file as "videoFile"; the response comes back as an UploadVideoBean.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionID);
        param.put("videoFile", file);
        LKPostRequest.getData(mHandler, "https://pmc-server.example/pmc/mobile/uploadVideo", param, UploadVideoBean.class, false);
    }

    /**
     * 删除视频
     */
    private void deleteVideoFile(String VideoID) {
        // The response comes back as a DeleteVideoFileBean, which resets the video view on
        // success.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionID);
        param.put("videoId", VideoID);
        LKPostRequest.getData(mHandler, "https://pmc-server.example/pmc/mobile/deleteTempVideo", param, DeleteVideoFileBean.class, false);
    }

    /**
     * 获取本支部的成员
     */
    private void requestNoJoinMemberData(String orgID) {
        // The response comes back as a BranchPartyBean and fills mData.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionID);
        param.put("branchId", orgID);
        LKPostRequest.getData(mHandler, "https://pmc-server.example/pmc/mobile/findPartyMembersForBranch", param, BranchPartyBean.class, false);
    }

    /**
     * 数据提交
     *
     * @param title
     * @param rangeId
     * @param typeId
     * @param toBeCount
     * @param toCount
     * @param beginDateStr
     * @param noParticipant
     * @param content
     *                      imageId1   图片ID 1
     *                      imageId2
     *                      imageId3
     *                      imageId4
     *                      imageId5
     *                      imageId6
     *                      imageId7
     *                      imageId8
     * @param videoId
     */

    private void submitData(String title, String rangeId, String typeId, String toBeCount, String toCount, String beginDateStr,
                            String noParticipant, String content, String videoId, String videoRealName, String meetingPlace) {
        LKLogUtils.e("可见范围的ID===" + rangeId);
        /** 根据图片个数来选择 动态的 传递 提交上去 */
        imageUPID.addAll(imageID);
        // Fields that were never set, such as typeId, videoId or noParticipant, are put into the
        // map as they are.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionID);
        param.put("title", title);
        param.put("typeId", typeId);
        param.put("toCount", toCount);
        param.put("toBeCount", toBeCount);
        param.put("beginDateStr", beginDateStr);
        param.put("noParticipant", noParticipant);
        param.put("videoId", videoId);
        param.put("meetingPlace", meetingPlace);
        param.put("videoRealName", videoRealName);
        param.put("content", content);
        param.put("visibleRangeId", rangeId);
        // One imageIdN key is sent per uploaded id, numbered from 1 in imageID order: 3 ids give
        // imageId1 to imageId3 and 8 give imageId1 to imageId8. With no ids, no image keys are
        // sent; pickImage asks for at most 8 minus those already uploaded.
        if (imageUPID.size() > 0) {
            if (imageUPID.size() < 2) {
                param.put("imageId1", imageUPID.get(0));
            } else if (imageUPID.size() < 3) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
            } else if (imageUPID.size() < 4) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
                param.put("imageId3", imageUPID.get(2));
            } else if (imageUPID.size() < 5) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
                param.put("imageId3", imageUPID.get(2));
                param.put("imageId4", imageUPID.get(3));
            } else if (imageUPID.size() < 6) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
                param.put("imageId3", imageUPID.get(2));
                param.put("imageId4", imageUPID.get(3));
                param.put("imageId5", imageUPID.get(4));
            } else if (imageUPID.size() < 7) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
                param.put("imageId3", imageUPID.get(2));
                param.put("imageId4", imageUPID.get(3));
                param.put("imageId5", imageUPID.get(4));
                param.put("imageId6", imageUPID.get(5));
            } else if (imageUPID.size() < 8) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
                param.put("imageId3", imageUPID.get(2));
                param.put("imageId4", imageUPID.get(3));
                param.put("imageId5", imageUPID.get(4));
                param.put("imageId6", imageUPID.get(5));
                param.put("imageId7", imageUPID.get(6));
            } else if (imageUPID.size() < 9) {
                param.put("imageId1", imageUPID.get(0));
                param.put("imageId2", imageUPID.get(1));
                param.put("imageId3", imageUPID.get(2));
                param.put("imageId4", imageUPID.get(3));
                param.put("imageId5", imageUPID.get(4));
                param.put("imageId6", imageUPID.get(5));
                param.put("imageId7", imageUPID.get(6));
                param.put("imageId8", imageUPID.get(7));
            }
        }
        // imageUPID is cleared right after the post, so the next submit rebuilds it from imageID
        // rather than appending to it.
        LKPostRequest.getData(mHandler, "https://pmc-server.example/pmc/mobile/submitBranchActivitie", param, SubmitSuccessObj.class, false);
        imageUPID.clear();
    }

    /**
     * The annotation registers this handler for the listed view ids, and the switch below matches
     * each one by its R.id constant.
     */
    @LKEvent(value = {2131297021, R.id.iv_video, 2131297069, 2131297068, 2131297077, 2131297839, 2131297019, 2131296470, 2131296998},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video: //上传视频
                // All three permission checks run before the decision, so each may prompt; the
                // video action goes ahead only when all of them return true.
                boolean requestCamera = LKPermissionUtils.getInstance().requestCamera(this);
                boolean requestSD = LKPermissionUtils.getInstance().requestSD(this);
                boolean requestAudio = LKPermissionUtils.getInstance().requestAudio(this);
                // Once a video is uploaded, a tap plays the local file instead of offering a new
                // pick; picking again requires deleting first with a long-press.
                if (requestCamera && requestSD && requestAudio) {
                    //视频已经上传
                    if (isComlpete) {
                        //播放器播放
                        if (TextUtils.isEmpty(VideoPath)) {
                            return;
                        }
                        VideoUtil.playerVideo(SendActivitisActivity.this, VideoPath);
                    } else {
                        //直接上传
                        bottomDialog.show(); //打开视频
                    }
                } else {
                    LKToastUtil.showToastLong(SendActivitisActivity.this, "请检查拍照/SD卡管理权限是否开启!");
                }
                break;
            case R.id.rl_meet_time: //选择时间
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.rl_no_join: //未参加人员
                noJoinPeopleNum = 0;
                String yJionNum = tv_meet_yjoin_num.getText().toString().trim();
                String sJionNum = tv_meet_sjoin_num.getText().toString().trim();
                if (TextUtils.isEmpty(yJionNum)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入应到人数");
                    return;
                }
                if (TextUtils.isEmpty(sJionNum)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入实到人数");
                    return;
                }
                // The absent count is expected minus actual, e.g. 10 and 7 give 3. Both fields
                // must hold whole numbers for parseInt.
                noJoinPeople = Integer.parseInt(yJionNum) - Integer.parseInt(sJionNum);
                mNoJoinPeopleDialog.setMemberData(mData, noJoinPeople);
                mNoJoinPeopleDialog.show();
                break;
            case R.id.rl_activitis_range: //活动范围
                showRange.showUp();
                break;
            case R.id.rl_back:
                // Hides the keyboard before the screen closes.
                closeoftWareMethod();
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in order and stop at the first missing value with a toast: title,
                // expected count, actual count, time, address, visible range, content. Type, video
                // and absent names are not checked here.
                String title = et_meet_name.getText().toString();
                String to_be_count = tv_meet_yjoin_num.getText().toString();
                String to_count = tv_meet_sjoin_num.getText().toString();
                String meetAddress = et_meet_address_name.getText().toString();
                String content = et_meet_content.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入会议标题");
                    return;
                }
                if (TextUtils.isEmpty(to_be_count)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入应到人数");
                    return;
                }
                if (TextUtils.isEmpty(to_count)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入实到人数");
                    return;
                }
                if (TextUtils.isEmpty(meetTime)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请选择会议时间");
                    return;
                }
                if (TextUtils.isEmpty(meetAddress)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入会议地址");
                    return;
                }

                // Both counts must be whole numbers for parseInt at this point.
                int toBeCount2 = Integer.parseInt(to_be_count);
                int toCount2 = Integer.parseInt(to_count);

                if (TextUtils.isEmpty(rangeID)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请选择可见范围");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(SendActivitisActivity.this, "请输入内容");
                    return;
                }
                // The loader started here is closed by the SubmitSuccessObj branch of getData or
                // by requestFail.
                showLoder();
                submitData(title, rangeID, typeID, to_be_count, to_count, meetTime, noJionPeopleS, content, videoID, videoName, meetAddress);
                break;
            case R.id.rl_meet_type: //会议类型
                // The type screen answers with result code 99, which onActivityResult checks.
                Intent intent = new Intent(SendActivitisActivity.this, BranchActivitisTypeActivity.class);
                startActivityForResult(intent, 99);
                break;
        }
    }

    @LKEvent(value = R.id.gv_up_image, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the uploaded count is the add cell after the last image and opens
        // the picker; lower positions open the preview at that index. Example: with two images,
        // positions 0 and 1 preview and position 2 picks.
        if (position == imagePathSuccess.size()) {
            pickImage();
        } else {
            Intent intent = new Intent(SendActivitisActivity.this, PicturepreviewActivity.class);
            intent.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, showFilesSuccess);
            intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);//要打开的position
            startActivity(intent);
        }
    }

    @LKEvent(value = R.id.gv_up_image, type = AdapterView.OnItemLongClickListener.class)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only real images set mPosition and ask for confirmation; the add cell is ignored.
        // Returning true consumes the event so no click follows.
        if (position != imagePathSuccess.size()) {
            mPosition = position;
            mDialog.show();
        }

        return true;
    }

    @LKEvent(value = R.id.iv_video, type = View.OnLongClickListener.class)
    private boolean onLongClick(View view) {
        // Delete is offered only after a completed upload.
        if (isComlpete) {
            mVideoDeleteDialog.show();
        }
        return true;
    }

    private void initVideoDialog() {
        // Reuses the personal-head bottom sheet with its two option labels renamed for video.
        // Gallery uses request 330 and recording uses 331, matching the onActivityResult cases,
        // and every option cancels the sheet first.
        View withTextView = LayoutInflater.from(this).inflate(R.layout.dialog_personal_head, null);
        bottomDialog = LKDialogUtils.getBottomDialog(this, withTextView, R.style.main_menu_animstyle);
        TextView openGalleryView = (TextView) withTextView.findViewById(R.id.tv_gallery);
        TextView openCameraView = (TextView) withTextView.findViewById(R.id.tv_camera);
        TextView cancelView = (TextView) withTextView.findViewById(R.id.tv_cancel);

        openGalleryView.setText("本地选择视频");
        openCameraView.setText("本地拍摄视频");

        openGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //打开本地相册
                bottomDialog.cancel();
                VideoUtil.ChoseVideo(SendActivitisActivity.this, 330);//本地选择
            }
        });
        openCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) { //拍摄
                bottomDialog.cancel();
                Intent intent = new Intent(SendActivitisActivity.this, VideoActivity.class);
                startActivityForResult(intent, 331);//拍摄
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    private void initSeleteDate() {
        // The earliest selectable time is 730 days of milliseconds before now, and the wheels
        // start at the current time.
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择年份")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 63072000000L) // 两年前
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();
    }

    private void initDeleteVideoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mVideoDeleteDialog = new Dialog(this, R.style.Dialog);
        mVideoDeleteDialog.setContentView(view);
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView mDailog_video_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView mDailog_video_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);

        tv_dialog_msg.setText("确定要删除该视频？");

        mDailog_video_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoDeleteDialog.cancel();
                // The delete is sent only when an upload returned an id; the loader it starts is
                // closed by the DeleteVideoFileBean branch or by requestFail.
                if (!TextUtils.isEmpty(videoID)) {
                    showLoder();
                    deleteVideoFile(videoID);
                }
            }
        });
        mDailog_video_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoDeleteDialog.cancel();
            }
        });
    }

    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(view);
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView mDailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView mDailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        // List entries are not removed here; they are removed only when the server answers the
        // delete in getData.
        tv_dialog_msg.setText("确定要删除该照片？");
        mDailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                try {
                    // Uses the server id at the long-pressed index, which is aligned with the grid
                    // position.
                    if (imageID.get(mPosition) != null) {
                        showLoder();
                        deleteImage(imageID.get(mPosition)); //删除图片
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LKLogUtils.e("ArrayIndexOutOfBoundsException");
                }
            }
        });
        mDailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(this, LocalAlbum.class);
        // The album is asked for at most 8 minus the uploaded count, e.g. 5 uploaded leave 3; its
        // result arrives on request 2.
        intent.putExtra("image_num", 8 - imagePathSuccess.size());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99: //选择会议类型
                // The type is applied only when the type screen returns result code 99, read
                // straight from the returned Intent.
                if (resultCode == 99) {
                    String typeName = data.getStringExtra(LKOtherFinalList.SUPERVISION_TYPE_NAME);
                    typeID = data.getStringExtra(LKOtherFinalList.SUPERVISION_TYPE_ID);
                    tv_meet_type.setText(typeName);
                }
                break;
            case 331: //拍视频
                // A recorded video is accepted only with result code 331; a path that is empty or
                // missing on disk is dropped without an upload.
                if (resultCode == 331) {
                    VideoPath = data.getStringExtra(LKOtherFinalList.PATH_VIDEO_PATH);
                    LKLogUtils.e("视频地址==" + VideoPath);
                    if (TextUtils.isEmpty(VideoPath)) {
                        return;
                    }
                    File vf = new File(VideoPath);
                    if (vf.exists()) {
                        // This dialog stays open until the UploadVideoBean branch or requestFail
                        // closes it.
                        progressDialog = ProgressDialog.show(this, "请稍等...", "视频正在上传中...", true);
                        updateVideoFile(vf);//上传视频
                    }
                }
                break;
            case 330: //选本地视频
                // For gallery picks the result code is handed to VideoUtil.handleVideoResult; an
                // empty path ends handling here.
                VideoPath = VideoUtil.handleVideoResult(this, resultCode, data, contentResolver);
                if (TextUtils.isEmpty(VideoPath)) {
                    return;
                }
                File file1 = new File(VideoPath);
                if (file1.exists()) {
                    progressDialog = ProgressDialog.show(this, "请稍等...", "视频正在上传中...", true);
                    updateVideoFile(file1);//上传视频
                }
                break;
            case 2: //选本地照片
                // The album reports through the LocalImageHelper singleton rather than the Intent,
                // and the flag is reset so the same selection is not processed twice.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中图片
                    showFiles.clear();
                    imagePathUp.clear();
                    // Each new pick starts a fresh queue: earlier queued files are dropped and
                    // success returns to 0, while already uploaded images stay in the success
                    // lists.
                    success = 0;
                    List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    showLoder();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        final LocalImageHelper.LocalFile localFile = checkedItems.get(i);
                        String uri2filePath = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(),
                                checkedItems.get(i).getOriginalUri(), contentResolver);
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.isKeepSampling = false;
                        // Compression is asynchronous, so callbacks can finish in any order and
                        // each file is queued as it becomes ready. An upload starts only when the
                        // new entry's index equals success. Example: the first file ready lands at
                        // index 0, equal to success 0, and uploads; the second lands at index 1
                        // and waits for the chain in getData.
                        Tiny.getInstance().source(uri2filePath).asFile().withOptions(options).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                if (isSuccess) {
                                    UpiamgesObj upiamgesObj = new UpiamgesObj();
                                    upiamgesObj.path = outfile;
                                    File file = new File(upiamgesObj.path);
                                    if (file.exists()) {
                                        imagePathUp.add(upiamgesObj);
                                        showFiles.add(localFile);
                                        if (imagePathUp.size() - 1 == success) {
                                            updateFile(file);
                                        }
                                    } else {
                                        // A missing output file closes the loader without being
                                        // queued.
                                        dismissLoder(); //没有文件也要关闭友情提示
                                    }
                                } else {
                                    dismissLoder();//解决动画可以一直执行了
                                    LKToastUtil.showToastShort(SendActivitisActivity.this, "图片选择失败");
                                }
                            }
                        });
                    }
                }
                // The helper's selection is cleared after every return on this request, whether or
                // not the result was accepted.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }

    /**
     * Lays the grid out as one row whose width and column count are the uploaded count plus two,
     * with 70dp columns, 5dp spacing and no stretching. Example: 3 images at density 2 give 5
     * columns and a width of 5 × 70 × 2 = 700 px.
     */
    public void horizontal_layout() { //动态设置照片的尺寸大小
        int size = imagePathSuccess.size();
        int length = 70;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((size + 2) * length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gv_up_image.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv_up_image.setColumnWidth((int) (70 * density)); // 设置列表项宽
        gv_up_image.setHorizontalSpacing(LKCommonUtils.dip2px(SendActivitisActivity.this, 5)); // 设置列表项水平间距
        gv_up_image.setStretchMode(GridView.NO_STRETCH);
        gv_up_image.setNumColumns(size + 2); // 设置列数量=列表集合数
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The pattern has two spaces between date and time; this same string is sent as
        // beginDateStr.
        meetTime = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM-dd  HH:mm:ss");
        tv_meet_meet_time.setText(meetTime);
    }

    private boolean jurisdictionCity() { //判断是否有该显示该级别  市级
        // Returns true when curRoleId equals any of six LKOtherFinalList role constants.
        if (curRoleId.equals(LKOtherFinalList.RCME) || curRoleId.equals(LKOtherFinalList.RCMEA) ||
                curRoleId.equals(LKOtherFinalList.RCMEB) || curRoleId.equals(LKOtherFinalList.RCMEC) ||
                curRoleId.equals(LKOtherFinalList.RCMED) || curRoleId.equals(LKOtherFinalList.RCMF)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean jurisdictionCountry() { //判断是否有该显示该级别  县级
        // Returns true when curRoleId equals any of ten LKOtherFinalList role constants.
        if (curRoleId.equals(LKOtherFinalList.RCOME) ||
                curRoleId.equals(LKOtherFinalList.RCOMEA) ||
                curRoleId.equals(LKOtherFinalList.RCOMEB) ||
                curRoleId.equals(LKOtherFinalList.RCOMEC) ||
                curRoleId.equals(LKOtherFinalList.RCOMED) ||
                curRoleId.equals(LKOtherFinalList.RCOMF) ||
                curRoleId.equals(LKOtherFinalList.RPOMG) ||
                curRoleId.equals(LKOtherFinalList.RTME) ||
                curRoleId.equals(LKOtherFinalList.RJME) ||
                curRoleId.equals(LKOtherFinalList.RPOME)) {
            return true;
        } else {
            return false;
        }
    }

    private void editTextScroll(EditText editText, final ScrollView scrollView) {
        // While a finger is down on the EditText the parent ScrollView may not intercept moves, so
        // the content box scrolls its own text; lifting the finger hands scrolling back to the
        // parent.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸此EditText时请求父ScrollView不要拦截事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollView.setFocusable(false);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    //上下滑动时，父ScrollView不能获得焦点，防止其拦截滑动事件，导致卡卡的问题
                } else if (event.getAction() == MotionEvent.ACTION_UP) { //离开文本编辑区域时
                    scrollView.setFocusable(true);
                    scrollView.requestDisallowInterceptTouchEvent(false); // false表示父级组件有接受权
                }
                // Returning false leaves the touch to the EditText's own handling, so cursor
                // placement and typing still work.
                return false;
            }
        });
    }

    private void closeoftWareMethod() {
        /***隐藏软键盘*/
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void confirmButton(String noJionName) {
        // Stores the dialog's chosen names for submit and shows them; the watcher in initView may
        // clear them again.
        noJionPeopleS = noJionName;
        tv_no_join.setText(noJionName);
    }

    @Override
    public void itemClick(int position) {
        // The position indexes rangeList as built by setData, and the chosen id is what submit
        // sends as visibleRangeId.
        tv_activitis_range.setText(rangeList.get(position).name);
        rangeID = rangeList.get(position).id;
    }
}
