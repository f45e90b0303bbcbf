/*
 * Drives a task-assignment screen: the user types a task name and content, attaches up to six
 * images, picks either an organisation-department target or a party-branch target, and posts the
 * task to the server. Images are compressed, then uploaded one at a time through a chain in which
 * each upload response starts the next. Every server reply comes back through the shared handler
 * into getData, which routes by reply type. Three lists of uploaded images stay index-aligned so
 * that a grid position can pick a file, its preview source and its server id. The role saved in
 * preferences decides which target mode the user may switch to.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.UpImageAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.BranchDataObj;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.UpiamgesObj;
import com.velneria.yapartywork.bean.UploadImageBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.LocalAlbum;
import com.velneria.yapartywork.image.PicturepreviewActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.activity.daily.task.TaskAssigenChoseBranchActivity;
import com.velneria.yapartywork.ui.activity.daily.task.TaskAssigenChoseOrgActivity;
import com.velneria.yapartywork.utils.ImageCompreseUtil;
import com.velneria.yapartywork.view.ChoseBranchDialog;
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
 * Screen for composing and sending a task; it also receives branch picks from the branch dialog
 * and from the search interface, both of which land in the confirmButton overloads below.
 */
@LKContentView(R.layout.activity_task_assigend)
public class TaskAssignedActivity extends PartyBaseActivity implements ChoseBranchDialog.BranchDialog,
        SearchBranchInterfaces.SearchBranch {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.tv_org)
    private TextView tv_org;
    @LKViewInject(R.id.tv_all_city)
    private TextView tv_all_city;
    @LKViewInject(R.id.iv_org)
    private ImageView iv_org;
    @LKViewInject(R.id.iv_all_city)
    private ImageView iv_all_city;
    @LKViewInject(R.id.tv_goal)
    private TextView tv_goal;
    @LKViewInject(R.id.et_task_name)
    private EditText et_task_name;
    @LKViewInject(R.id.et_task_content)
    private EditText et_task_content;
    @LKViewInject(R.id.gv_up_image)
    private NoScrollGridView gv_up_image;
    /**
     * Images already uploaded; this is the list the grid adapter shows, and it stays index-aligned
     * with showFilesSuccess and imageID.
     */
    private ArrayList<UpiamgesObj> imagePathSuccess = new ArrayList<>();
    /**
     * Compressed files queued for the current upload batch, filled by the compression callbacks;
     * success indexes the entry being uploaded.
     */
    private ArrayList<UpiamgesObj> imagePathUp = new ArrayList<>();
    /**
     * True when the target is an organisation department, false for a party branch; it picks both
     * the target screen and the submit method.
     */
    private boolean isOrg;
    private UpImageAdapter mAdpater;
    private ContentResolver contentResolver;
    /**
     * Branch picker dialog; the rows shown come from the findPartyBranchs reply.
     */
    private ChoseBranchDialog mDialogBranch;
    /**
     * Accumulates every branch list received; confirmButton(int) reads a picked row from here by
     * position.
     */
    private ArrayList<BranchDataObj.BranchDataList> branchDatas = new ArrayList<>();
    private String branchName;
    private String branchID;
    private String orgName;
    private String orgID;
    /**
     * Server ids of uploaded images, in the same order as imagePathSuccess, so a grid position is
     * also an index here.
     */
    private ArrayList<String> imageID = new ArrayList<String>();
    /**
     * Scratch copy of imageID used only while building an organisation submit; it is cleared right
     * after the request is sent.
     */
    private ArrayList<String> imageUPID = new ArrayList<String>();
    private Dialog mDialog;
    @LKViewInject(R.id.rl_range)
    private RelativeLayout rl_range;
    @LKViewInject(R.id.iv_all_city_visible)
    private ImageView iv_all_city_visible;
    @LKViewInject(R.id.iv_range_manager)
    private ImageView iv_range_manager;
    /**
     * Visibility range sent as securityDegree for branch tasks: "ALL" or "PMA", set by the two
     * range icons.
     */
    private String rangeState;
    /**
     * Original local files of the current batch, parallel to imagePathUp; an entry moves to
     * showFilesSuccess once its upload succeeds.
     */
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<>();
    /**
     * Local files of uploaded images, handed to the preview screen; index-aligned with
     * imagePathSuccess.
     */
    private ArrayList<LocalImageHelper.LocalFile> showFilesSuccess = new ArrayList<>();
    private int upDatePosition;
    /**
     * Grid position picked by a long press; the delete dialog and the delete reply both read it,
     * so it must stay put until the reply arrives.
     */
    private int mPosition;
    /**
     * Index in imagePathUp of the image being uploaded; it is reset to 0 for each new batch and
     * advanced after each upload reply, success or error.
     */
    private int success;


    /**
     * Sets up the title bar and the default range "ALL" with its matching icons, applies the
     * role-based starting mode, and wires this activity as the branch dialog's listener.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("任务交办");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("交办记录");
        setRangeImage(true);
        setPermissions();
        mDialogBranch = new ChoseBranchDialog(this);
        mDialogBranch.setBranchDialog(this);
        rangeState = "ALL";
    }

    /**
     * Any failed request hides the loader and shows a network-error toast; the upload chain is not
     * advanced here, so later images in a batch are not sent.
     */
    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(TaskAssignedActivity.this, "网络异常");
    }

    /**
     * Routes server replies by the type of msg.obj; in each branch level "A" means success, "D"
     * sends the user back to login, and "E" shows the server's message. Because this is an else-if
     * chain, the BaseBean branch only sees objects that none of the earlier checks matched.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof BranchDataObj) {
            dismissLoder();
            BranchDataObj obj = (BranchDataObj) msg.obj;
            // A non-empty branch list is saved and shown in the picker; an empty or null list
            // shows nothing.
            if (obj.level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    branchDatas.addAll(dataList);
                    mDialogBranch.setData(dataList);
                    mDialogBranch.show();
                }

            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(TaskAssignedActivity.this, obj.msgContent + "");
            }

        } else if (msg.obj instanceof UploadImageBean) {
            UploadImageBean obj = (UploadImageBean) msg.obj;
            if (obj.level.equals("A")) {
                // Hides the loader only when this reply belongs to the last image queued so far;
                // with three queued images, the third reply arrives with success == 2 == size - 1.
                if (success == (imagePathUp.size() - 1)) {
                    dismissLoder();
                }
                String imageId = obj.imageId;
                // The id, the compressed path and the local file are added together so the three
                // uploaded-image lists keep the same indices.
                imageID.add(imageId);
                imagePathSuccess.add(imagePathUp.get(success));
                showFilesSuccess.add(showFiles.get(success));
                success++;
                // Chains the next upload. If compression of later images has not finished yet, the
                // compression callback starts it instead, once the queue reaches index success.
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
                // Redraws the grid and widens it by one column for the new image.
                mAdpater.notifyDataSetChanged();
                horizontal_layout();
            } else if (obj.level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(TaskAssignedActivity.this, obj.msgContent + "");
                // A rejected image is skipped. The index still advances so the next queued image
                // uploads, but nothing is added to the uploaded lists, which keeps them aligned.
                success++;
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
            }

        } else if (msg.obj instanceof BaseBean) {
            dismissLoder();
            BaseBean obj = (BaseBean) msg.obj;
            // A delete succeeded: drops the entry at the long-pressed position from all three
            // aligned lists. Any exception from the removal is ignored.
            if (obj.level.equals("A")) {
                try {
                    imagePathSuccess.remove(mPosition);
                    showFilesSuccess.remove(mPosition);
                    imageID.remove(mPosition);
                } catch (Exception e) {
                }
                mAdpater.notifyDataSetChanged();
                LKToastUtil.showToastShort(TaskAssignedActivity.this, "删除成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(TaskAssignedActivity.this, obj.msgContent + "");
            }

        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            // On success the screen closes after the toast.
            if (obj.level.equals("A")) {
                LKToastUtil.showToastShort(TaskAssignedActivity.this, "提交成功!");
                finish();
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(TaskAssignedActivity.this, obj.msgContent + "");
            }


        }
    }


    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        if (msg.what == 81) {
            int position = msg.arg1;
        }
    }

    @Override
    protected void initData() {
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        contentResolver = getContentResolver();
        initDialog();
        horizontal_layout();
        mAdpater = new UpImageAdapter(imagePathSuccess, this, 6);
        gv_up_image.setAdapter(mAdpater);
    }

    @LKEvent({R.id.rl_back, R.id.rl_right_btn, R.id.rl_org, R.id.tv_all_city,
            R.id.iv_all_city_visible, R.id.iv_range_manager, R.id.tv_goal, R.id.tv_submit})
    private void onClick(View view) {
        // One handler for every clickable view, told apart by view id.
        switch (view.getId()) {
            case R.id.iv_all_city_visible:
                // The two range icons are mutually exclusive: one marks the range "ALL", the other
                // "PMA"; submitBranchData sends this value.
                setRangeImage(true);
                rangeState = "ALL";
                break;

            case R.id.iv_range_manager:
                setRangeImage(false);
                rangeState = "PMA";

                break;


            case R.id.rl_back:
                //返回
                TaskAssignedActivity.this.finish();
                break;

            case R.id.rl_right_btn:
                //交办记录
                Intent intent = new Intent(TaskAssignedActivity.this, AssigendRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_org:
                //组织部授权
                setOrgPermissions();
                break;


            case R.id.tv_all_city:
                //全市交办的权限设置
                setCityPermissions();
                break;


            case R.id.tv_goal:
                //选择下发的目标
                if (isOrg) {
                    Intent gotoOrg = new Intent(TaskAssignedActivity.this, TaskAssigenChoseOrgActivity.class);
                    startActivityForResult(gotoOrg, 11);
                } else {
                    Intent goind = new Intent(TaskAssignedActivity.this, TaskAssigenChoseBranchActivity.class);
                    startActivityForResult(goind, 34);
                }
                break;

            case R.id.tv_submit:
                //提交
                String name = et_task_name.getText().toString();
                String content = et_task_content.getText().toString();
                // The task name is always required. Content is required only when no image has
                // been uploaded, so images alone can stand in for text.
                if (TextUtils.isEmpty(name)) {
                    LKToastUtil.showToastShort(TaskAssignedActivity.this, "请填写任务名称");
                } else if (imagePathSuccess.size() == 0 && TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(TaskAssignedActivity.this, "请填写任务内容");
                } else {

                    // Checks that a target is chosen for the current mode before showing the
                    // loader and posting; the reply arrives as a SubmitSuccessObj.
                    if (isOrg) {
                        if (TextUtils.isEmpty(orgName)) {
                            LKToastUtil.showToastShort(TaskAssignedActivity.this, "请选择下发目标");
                        } else {
                            showLoder();
                            submitOrgData(name,orgName, orgID, content);
                        }
                    } else {
                        if (TextUtils.isEmpty(branchName)) {
                            LKToastUtil.showToastShort(TaskAssignedActivity.this, "请选择下发目标");
                        } else {
                            showLoder();
                            submitBranchData(name, rangeState,branchName, branchID, content);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Styles the organisation and whole-city tabs with the given backgrounds and colours, and
     * shows only the chosen tab's indicator icon.
     */
    private void setOrgOrCityChose(int orgBackground, int cityBackground, int orgColor, int cityColor, boolean isOrgChosen) {
        tv_org.setBackgroundResource(orgBackground);
        tv_org.setTextColor(ContextCompat.getColor(TaskAssignedActivity.this, orgColor));
        tv_all_city.setBackgroundResource(cityBackground);
        tv_all_city.setTextColor(ContextCompat.getColor(TaskAssignedActivity.this, cityColor));
        if (isOrgChosen) {
            iv_org.setVisibility(View.VISIBLE);
            iv_all_city.setVisibility(View.INVISIBLE);
        } else {
            iv_org.setVisibility(View.INVISIBLE);
            iv_all_city.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Swaps the chosen and unchosen icons between the whole-city and manager range options.
     */
    private void setRangeImage(boolean isCity) {
        if (isCity) {
            iv_all_city_visible.setImageResource(R.mipmap.icon_range_chose);
            iv_range_manager.setImageResource(R.mipmap.icon_range_no_chose);
        } else {
            iv_all_city_visible.setImageResource(R.mipmap.icon_range_no_chose);
            iv_range_manager.setImageResource(R.mipmap.icon_range_chose);

        }

    }


    /**
     * Builds the confirm-delete dialog once; its OK button deletes the image at mPosition, so
     * mPosition must be set before the dialog is shown.
     */
    private void initDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(inflate);
        TextView tv_dialog_msg = (TextView) inflate.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) inflate.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) inflate.findViewById(R.id.tv_dailog_cancel);

        tv_dialog_msg.setText("确定要删除该照片？");

        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                try {
                    // The server id is looked up by grid position, which works because imageID is
                    // index-aligned with the grid's image list.
                    if (imageID.get(mPosition) != null) {
                        //请求删除图片的接口
                        showLoder();
                        deleteImage(imageID.get(mPosition));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LKLogUtils.e("ArrayIndexOutOfBoundsException");
                }


            }
        });

        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });

    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.gv_up_image)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (position == imagePathSuccess.size()) {
            pickImage();
        } else {

            Intent intent = new Intent(this, PicturepreviewActivity.class);
            intent.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, showFilesSuccess);
            intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
            startActivity(intent);
        }
    }


    @LKEvent(type = AdapterView.OnItemLongClickListener.class, value = R.id.gv_up_image)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != imagePathSuccess.size()) {
            mPosition = position;
            mDialog.show();
        }
        return true;
    }


    private void pickImage() {
        // Asks the album for only as many images as fit under six; with four uploaded, image_num
        // is 2.
        Intent intent = new Intent(this, LocalAlbum.class);
        //图片限制的张数
        intent.putExtra("image_num", 6 - imagePathSuccess.size());
        startActivityForResult(intent, 2);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 2:
                // The helper's ok flag is the real signal that images were chosen; it is cleared
                // at once so a later return does not reprocess the same picks. A new batch resets
                // the queue and the upload index.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中的图片
                    showFiles.clear();
                    imagePathUp.clear();
                    success = 0;
                    List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    showLoder();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        final LocalImageHelper.LocalFile localFile = checkedItems.get(i);
                        // Resolves the content URI to a file path so it can be compressed; the
                        // callback captures localFile so each compressed path is paired with its
                        // own original.
                        String filePathFromContentUri = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(), localFile.getOriginalUri(), contentResolver);
                        //设置图片压缩对象
                        Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
                        option.isKeepSampling = false;
                        Tiny.getInstance().source(filePathFromContentUri).asFile().withOptions(option).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                if (isSuccess) {
                                    UpiamgesObj imgesObj = new UpiamgesObj();
                                    imgesObj.path = outfile;
                                    File f = new File(imgesObj.path);
                                    if (f.exists()) {
                                        imagePathUp.add(imgesObj);
                                        showFiles.add(localFile);
                                        // Starts the upload chain only when the new entry sits at
                                        // the index awaiting upload. That is entry 0 for a fresh
                                        // batch, or an entry that arrives after earlier uploads
                                        // have already caught up; otherwise the upload reply
                                        // chains to it.
                                        if (imagePathUp.size() - 1 == success) {
                                            updateFile(f);
                                        }
                                    } else {
                                        //压缩后的文件不存在
                                        TaskAssignedActivity.this.dismissLoder();
                                    }
                                } else {
                                    // A failed compression hides the loader and drops that image;
                                    // other images in the batch still proceed.
                                    TaskAssignedActivity.this.dismissLoder();
                                    LKToastUtil.showToastShort(TaskAssignedActivity.this, "图片选择失败");
                                }
                            }
                        });
                    }
                }
                // Clears the helper's selection whether or not a result came back, so the next
                // visit to the album starts empty.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;

            case 11:
                //选择组织部
                if (intent != null) {
                    // Choosing an organisation clears any branch target, so only one kind of
                    // target is held at a time; case 34 does the reverse.
                    branchName = "";
                    branchID = "";
                    orgName = intent.getStringExtra("TASKASSIGEN_ORG_NAME");
                    orgID = intent.getStringExtra("TASKASSIGEN_ORG_ID");
                    tv_goal.setText(orgName);
                }

                break;
            case 34:
                //选择支部
                if (intent != null) {
                    orgName = "";
                    orgID = "";
                    branchName = intent.getStringExtra("PARTY_BRANCH_NAME");
                    branchID = intent.getStringExtra("PARTY_BRANCH_ID");
                    LKLogUtils.e("选择的iD===" + branchID);
                    tv_goal.setText(branchName);
                }
                break;

        }


    }


    /**
     * Sizes the grid to one row of 70dp columns, sized for uploaded images plus two. For example,
     * with 2 uploaded and density 3, there are 4 columns, a grid width of 840px and a column width
     * of 210px, with 5dp spacing and no stretching.
     */
    public void horizontal_layout() {
        //图片宽度
        int sizeWidth = 70;
        //列数：已上传图片数再加两列
        int size = imagePathSuccess.size() + 2;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (sizeWidth * size * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_up_image.setLayoutParams(params);
        //item宽度
        int itemWidth = (int) (sizeWidth * density);
        gv_up_image.setColumnWidth(itemWidth);
        gv_up_image.setHorizontalSpacing(LKCommonUtils.dip2px(this, 5f));
        gv_up_image.setStretchMode(GridView.NO_STRETCH);
        gv_up_image.setNumColumns(size);
    }


    /**
     * peekDecorView returns null before the window's decor exists, and then there is no window
     * token for hiding the keyboard.
     */
    private void closeoftWareMethod() {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Requests the branch list with the saved session id; the reply is handled by the
     * BranchDataObj branch of getData.
     */
    private void requestBranchData() {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findPartyBranchs",
                params, BranchDataObj.class, false);
    }


    /**
     * @Description: 图片上传接口
     */
    private void updateFile(File file) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("img", file);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/uploadImage",
                params, UploadImageBean.class, false);
    }


    /**
     * @Description: 图片删除
     */
    private void deleteImage(String imageId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("imageId", imageId);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/deleteImageById",
                params, BaseBean.class, false);
    }

    /**
     * 组织部提交
     */
    private void submitOrgData(String taskName,String orgName ,String ids, String content) {
        imageUPID.addAll(imageID);
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("taskName", taskName);
        params.put("names", orgName);
        params.put("receiveOrgIds", "");
        params.put("receivePartyMemberIds", ids);
        params.put("assignedType", "ORG");
        params.put("type", "doc");
        params.put("content", content);

        // Adds keys imageId1 through imageIdN for N ids, up to six; for example, three ids give
        // imageId1, imageId2 and imageId3.
        if (imageUPID.size() > 0) {
            if (imageUPID.size() < 2) {
                params.put("imageId1", imageUPID.get(0));
            } else if (imageUPID.size() < 3) {
                params.put("imageId1", imageUPID.get(0));
                params.put("imageId2", imageUPID.get(1));
            } else if (imageUPID.size() < 4) {
                params.put("imageId1", imageUPID.get(0));
                params.put("imageId2", imageUPID.get(1));
                params.put("imageId3", imageUPID.get(2));
            } else if (imageUPID.size() < 5) {
                params.put("imageId1", imageUPID.get(0));
                params.put("imageId2", imageUPID.get(1));
                params.put("imageId3", imageUPID.get(2));
                params.put("imageId4", imageUPID.get(3));
            } else if (imageUPID.size() < 6) {
                params.put("imageId1", imageUPID.get(0));
                params.put("imageId2", imageUPID.get(1));
                params.put("imageId3", imageUPID.get(2));
                params.put("imageId4", imageUPID.get(3));
                params.put("imageId5", imageUPID.get(4));
            } else if (imageUPID.size() < 7) {
                params.put("imageId1", imageUPID.get(0));
                params.put("imageId2", imageUPID.get(1));
                params.put("imageId3", imageUPID.get(2));
                params.put("imageId4", imageUPID.get(3));
                params.put("imageId5", imageUPID.get(4));
                params.put("imageId6", imageUPID.get(5));
            }
        }

        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitTaskAssigned",
                params, SubmitSuccessObj.class, false);
        // imageUPID is cleared right after the post, so the next submit copies imageID afresh
        // instead of stacking duplicates.
        imageUPID.clear();

    }


    /**
     * 支部提交
     */
    private void submitBranchData(String taskName,String statse, String branchName, String ids,String content) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("taskName", taskName);
        params.put("names", branchName);
        params.put("securityDegree", statse);
        params.put("receivePartyBranchIds", ids);
        params.put("assignedType", "PARTY");
        params.put("content", content);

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
            }
        }

        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitTaskAssigned",
                params, SubmitSuccessObj.class, false);
    }

    /**
     * @Description: 权限管理 组织部
     */
    private void setOrgPermissions() {
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if (roleId.equals(LKOtherFinalList.RMN) || roleId.equals(LKOtherFinalList.RPOME)) {
            LKToastUtil.showToastShort(TaskAssignedActivity.this, "您无下发组织部权限！");
        } else {
            tv_goal.setText("");
            isOrg = true;
            rl_range.setVisibility(View.GONE);
            setOrgOrCityChose(R.drawable.shape_red_background, R.drawable.shape_gray_background, R.color.color_DD381C, R.color.color_323232, isOrg);
        }
    }

    /**
     * @Description: 权限管理 初始状态
     */
    private void setPermissions() {
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if (roleId.equals(LKOtherFinalList.RMN) || roleId.equals(LKOtherFinalList.RPOME)) {
            if (!roleId.equals(LKOtherFinalList.RMN)) {
                isOrg = false;
                rl_range.setVisibility(View.VISIBLE);
                setOrgOrCityChose(R.drawable.shape_gray_background, R.drawable.shape_red_background, R.color.color_323232, R.color.color_DD381C, isOrg);
            }

        } else {
            isOrg = false;
            rl_range.setVisibility(View.VISIBLE);
            setOrgOrCityChose(R.drawable.shape_gray_background, R.drawable.shape_red_background, R.color.color_323232, R.color.color_DD381C, isOrg);
        }
    }


    /**
     * @Description: 权限管理 全市
     */
    private void setCityPermissions() {
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if (roleId.equals(LKOtherFinalList.RMN)) {
            LKToastUtil.showToastShort(TaskAssignedActivity.this, "您无下发全市权限！");
        } else {
            tv_goal.setText("");
            isOrg = false;
            rl_range.setVisibility(View.VISIBLE);
            setOrgOrCityChose(R.drawable.shape_gray_background, R.drawable.shape_red_background, R.color.color_323232, R.color.color_DD381C, isOrg);
        }
    }


    /**
     * @Description: 支部选择回调
     */
    @Override
    public void confirmButton(String id, String name) {
        orgName = "";
        orgID = "";
        branchName = name;
        branchID = id;
        tv_goal.setText(name);

    }

    @Override
    public void confirmButton(int position) {
        branchName = branchDatas.get(position).name;
        branchID = branchDatas.get(position).id;
        tv_goal.setText(branchName);

    }

}
