/*
 * Records an offline party-dues payment: it shows the committee, branch, member and payee, takes
 * an amount and a date, and collects up to six proof images before posting the record. Names and
 * ids come from intent extras, with stored preferences as fallbacks for some of them. Picked
 * images are compressed and uploaded one at a time in a loop: compressImage calls updateFile, and
 * the upload response in getData starts the next compressImage, with the `success` counter as the
 * cursor. Uploaded images live in three parallel lists (imagePathSuccess, showFilesSuccess,
 * imageID) that must stay aligned by index, because deletion removes the same position from each
 * of them. Every request answers through mHandler into getData, which branches on the response
 * class.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.UpImageAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.UpiamgesObj;
import com.velneria.yapartywork.bean.UploadImageBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.LocalAlbum;
import com.velneria.yapartywork.image.PicturepreviewActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.utils.CashierInputFilter;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.utils.ImageCompreseUtil;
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
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_offline_pay)
public class OfflinePayActivity extends PartyBaseActivity implements OnDateSetListener {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.sv_scrollview)
    private ScrollView sv_scrollview;
    @LKViewInject(R.id.gv_up_image)
    private NoScrollGridView gv_up_image;

    @LKViewInject(R.id.et_pay)
    private EditText et_pay;
    private TimePickerDialog mPickerDialog;

    @LKViewInject(R.id.tv_party)
    private TextView tv_party;

    @LKViewInject(R.id.tv_party_branch)
    private TextView tv_party_branch;

    @LKViewInject(R.id.tv_party_post)
    private TextView tv_party_post;

    @LKViewInject(R.id.tv_party_date)
    private TextView tv_party_date;
    @LKViewInject(R.id.et_income)
    private TextView et_income;
    private UpImageAdapter mAdpater;
    private Dialog mDialog;
    private TextView tv_dialog_msg;

    @LKViewInject(R.id.et_collection_people)
    private TextView et_collection_people;

    @LKViewInject(R.id.et_name)
    private TextView et_name;
    /**
     * Index of the next file in the current batch whose upload result is awaited; it is reset to 0
     * for each new selection.
     */
    private int success;
    /**
     * Compressed paths of uploaded images, in grid order; this list backs the adapter, so its size
     * also sets the grid's add-tile position.
     */
    private ArrayList<UpiamgesObj> imagePathSuccess = new ArrayList<>();
    /**
     * Compressed output paths for the current batch, added in the same order as the sequential
     * uploads so getData can read them by `success`.
     */
    private ArrayList<UpiamgesObj> imagePathUp = new ArrayList<>();

    private String pratyCommitteeName;
    private String branchName;
    private String partyMemberName;
    private String userID;
    private String payeeID;
    private String payMoney;
    private String paymentMonth;

    private ContentResolver contentResolver;
    /**
     * Files chosen in the current picker batch; showFilesSuccess keeps the uploaded ones for the
     * preview screen.
     */
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<>();
    private ArrayList<LocalImageHelper.LocalFile> showFilesSuccess = new ArrayList<>();

    /**
     * Grid position chosen by long-press; the delete dialog and the delete response both use it.
     */
    private int mPosition;
    /**
     * Server image ids, one per uploaded image, in the same order as imagePathSuccess; imageUPID
     * is only a scratch copy used while building the submit request.
     */
    private ArrayList<String> imageID = new ArrayList<>();
    private ArrayList<String> imageUPID = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党费缴纳");
        rl_back.setVisibility(View.VISIBLE);
        initSeleteDate();
    }

    @Override
    protected void initData() {
        InputFilter[] filers = {new CashierInputFilter(9000.00, et_pay)};
        et_pay.setFilters(filers);
        contentResolver = this.getContentResolver();
        // The dialog must exist before any long-press can show it, and horizontal_layout sizes the
        // grid for zero images before the adapter is attached.
        initDialog();
        horizontal_layout();
        mAdpater = new UpImageAdapter(imagePathSuccess, this, 6);
        gv_up_image.setAdapter(mAdpater);
        // setInfo runs after the input filter is installed; TextView.setText passes text through
        // its filters, so the prefilled amount is filtered too.
        setInfo();

    }

    private void setInfo() {
        pratyCommitteeName = this.getIntent().getStringExtra("PATY_WORKING_NAME");
        // The committee name falls back in three steps: the intent extra, then the
        // PARTYCOMMITTEE_NAME preference, then PARTYCOMMITTEE_WORK_NAME, with an empty string if
        // all are empty.
        if (TextUtils.isEmpty(pratyCommitteeName)) {
            pratyCommitteeName = LKPrefUtils.getString("PARTYCOMMITTEE_NAME", "");
            if (TextUtils.isEmpty(pratyCommitteeName)) {
                pratyCommitteeName = LKPrefUtils.getString("PARTYCOMMITTEE_WORK_NAME", "");
            }
        }

        branchName = this.getIntent().getStringExtra("PATY_BRANCH_NAME");
        if (TextUtils.isEmpty(branchName)) {
            branchName = LKPrefUtils.getString("GROUP_NAME", "");
        }
        partyMemberName = this.getIntent().getStringExtra("PATY_MEMBER_NAME");
        if (TextUtils.isEmpty(partyMemberName)) {
            partyMemberName = LKPrefUtils.getString("NICK", "");
        }
        userID = this.getIntent().getStringExtra("PARTY_MEMBER_ID");
        LKLogUtils.e("用户缴费的ID==" + userID);
        // When no member id is passed, the logged-in user's stored id is used, so a member pays
        // for themselves by default.
        if (TextUtils.isEmpty(userID)) {
            userID = LKPrefUtils.getString("userId", "");
        }


        // The payee, amount and month extras have no fallback; the amount only prefills et_pay,
        // and submit reads the edited value again.
        String payeeName = this.getIntent().getStringExtra("PAYEE_NAME");
        payeeID = this.getIntent().getStringExtra("PAYEE_ID");
        payMoney = this.getIntent().getStringExtra("PATY_MONEY");
        paymentMonth = this.getIntent().getStringExtra("PAYEE_PAYMENTMONTH");

        tv_party.setText(pratyCommitteeName);
        tv_party_branch.setText(branchName);
        et_name.setText(partyMemberName);
        LKLogUtils.e("名字========" + partyMemberName);
        et_collection_people.setText(payeeName);
        et_pay.setText(payMoney);

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Upload responses drive the upload loop. On success the server id, compressed path and
        // source file are appended to their lists at the same index, the grid is resized, and the
        // next file is compressed until the batch is done.
        if (msg.obj instanceof UploadImageBean) {
            UploadImageBean bean = (UploadImageBean) msg.obj;
            if (bean.level.equals("A")) {
                // The loader is hidden when the response for the last file arrives. Example: with
                // 3 files, responses arrive at success 0, 1 and 2, the loader is dismissed at 2,
                // and success then becomes 3, which stops the loop.
                if (success == showFiles.size() - 1) {
                    dismissLoder();
                }
                String imageId = bean.imageId;
                imageID.add(imageId);
                imagePathSuccess.add(imagePathUp.get(success));
                showFilesSuccess.add(showFiles.get(success));
                success++;
                mAdpater.notifyDataSetChanged();
                horizontal_layout();
                if (success < showFiles.size()) {
                    compressImage(success);
                }
            } else if (bean.level.equals("D")) {
                // For the D level the session is treated as over: the app goes back to login
                // through exitToLogin instead of showing a message.
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + bean.msgContent);
            }

        } else if (msg.obj instanceof BaseBean) {
            dismissLoder();
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.level.equals("A")) {
                try {
                    imagePathSuccess.remove(mPosition);
                    showFilesSuccess.remove(mPosition);
                    imageID.remove(mPosition);

                } catch (Exception e) {

                }
                mAdpater.notifyDataSetChanged();
                LKToastUtil.showToastShort(this, "删除成功!");
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + bean.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj bean = (SubmitSuccessObj) msg.obj;
            if (bean.level.equals("A")) {
                LKToastUtil.showToastShort(this, "提交成功!");
                Intent intent = new Intent(this, OfflinePayActivity.class);
                setResult(55, intent);
                finish();
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + bean.msgContent);
            }


        }
    }

    @Override
    protected void requestFail(Message msg) {
        // Any failed request ends here, so the loader shown for an upload, delete or submit is
        // always hidden on failure.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent({R.id.rl_back, R.id.tv_submit, R.id.rl_pay_date})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //关闭软键盘
                closeoftWareMethod();
                finish();
                break;
            case R.id.rl_pay_date:
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.tv_submit:
                // Submission is checked in order: a chosen date, at least one uploaded image, and
                // a non-empty trimmed amount; the first check that fails shows its toast and
                // nothing is sent.
                String dateTime = tv_party_date.getText().toString();
                if (TextUtils.isEmpty(dateTime)) {
                    LKToastUtil.showToastShort(this, "请选择党费缴纳日期!");
                    return;
                }
                if (imagePathSuccess.size() == 0) {
                    LKToastUtil.showToastShort(this, "请上传党费缴纳证明!");
                    return;
                }
                // The trimmed field value replaces the amount that came in the intent, so edits
                // made by the user are what get posted.
                payMoney = et_pay.getText().toString().trim();
                if (TextUtils.isEmpty(payMoney)) {
                    LKToastUtil.showToastShort(this, "缴费金额不能为空!");
                    return;
                }
                showLoder();
                getListData(userID, payeeID, dateTime, paymentMonth, payMoney);
                break;
        }
    }

    /**
     * Builds and posts the payment record. The parameters paymentMemberId and receiveMemberID come
     * from userID and payeeID.
     */
    private void getListData(String paymentMemberId,
                             String receiveMemberID, String paymentDate, String paymentMonth,
                             String money) {
        // The ids are copied so the request can be built from a snapshot; the copy is cleared
        // right after the request is queued, so repeated submits do not pile up ids.
        imageUPID.addAll(imageID);
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("paymentMemberId", paymentMemberId);
        params.put("receiveMemberID", receiveMemberID);
        params.put("paymentDate", paymentDate);
        params.put("paymentMonth", paymentMonth);
        params.put("money", money);
        // With n ids, keys imageId1 through imageIdn are added for n from 1 to 6. Example: 3 ids
        // fall into the size < 4 branch and give imageId1 to imageId3. With more than 6 ids, no
        // image keys are added.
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
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/savePaymentRecord", params, SubmitSuccessObj.class, false);
        imageUPID.clear();
    }

    private void initSeleteDate() {
        // 2 × 365 × 86,400,000 ms = 63,072,000,000 ms, about 730 days. The leading 2L keeps the
        // product in long arithmetic, because it exceeds the int range.
        long twoYears = 2L * 365 * 1000 * 60 * 60 * 24L;
        // The picker starts at the current time and cannot go back more than about two years; each
        // chosen date is delivered to onDateSet.
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setVisiblesYMD(true)
                .setMinMillseconds(System.currentTimeMillis() - twoYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();
    }

    /**
     * One confirmation dialog is built up front and reused for every delete; the long-press sets
     * mPosition before showing it.
     */
    private void initDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mDialog = new Dialog(this, R.style.Dialog);

        mDialog.setContentView(mView);

        tv_dialog_msg = (TextView) mView.findViewById(R.id.tv_dialog_msg);
        TextView ok = (TextView) mView.findViewById(R.id.tv_dailog_ok);
        TextView cancel = (TextView) mView.findViewById(R.id.tv_dailog_cancel);
        tv_dialog_msg.setText("确定要删除该照片？");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the server delete is sent for the id at
                // mPosition. The lists change only when the delete response succeeds in getData.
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
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    @LKEvent(value = R.id.gv_up_image, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid shows the uploaded images followed by an add tile, so a tap on position ==
        // count opens the picker and any other tap previews that image.
        if (position == imagePathSuccess.size()) {
            pickImage();
        } else {
            Intent intent = new Intent(this, PicturepreviewActivity.class);
            intent.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, showFilesSuccess);
            intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
            startActivity(intent);
        }

    }

    @LKEvent(value = R.id.gv_up_image, type = AdapterView.OnItemLongClickListener.class)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long-press on the add tile is ignored. Returning true consumes the long-press, so
        // Android does not also deliver the item click.
        if (position != imagePathSuccess.size()) {
            mPosition = position;
            mDialog.show();
        }
        return true;
    }


    private void pickImage() {
        Intent intent = new Intent(this, LocalAlbum.class);
        // The picker is told how many more images fit within the limit of six. Example: with 4
        // uploaded, it allows 2.
        intent.putExtra("image_num", 6 - imagePathSuccess.size());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 matches pickImage. The result is read from the LocalImageHelper
            // singleton rather than from the intent.
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    //获取到用户所选图片的信息
                    LocalImageHelper.getInstance().setResultOk(false);
                    showFiles.clear();
                    imagePathUp.clear();
                    success = 0;
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    showFiles.addAll(files);
                    showLoder();
                    if (!showFiles.isEmpty()) {
                        compressImage(0);
                    }

                }
                // The checked items are cleared on every return, selected or not, so the next
                // picker session starts empty.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }

    private void compressImage(int index) {
        // The content Uri is turned into a file path for the compressor. Keeping sampling is
        // turned off in the compression options.
        String filePath = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(),
                showFiles.get(index).getOriginalUri(), contentResolver);
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.isKeepSampling = false;
        Tiny.getInstance().source(filePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // On success the output path is added to imagePathUp before the upload, so getData
                // can pair it with this file by index.
                if (isSuccess) {
                    UpiamgesObj obj = new UpiamgesObj();
                    obj.path = outfile;
                    imagePathUp.add(obj);
                    File mFile = new File(obj.path);
                    if (mFile.exists()) {
                        updateFile(mFile);
                    } else {
                        dismissLoder();
                    }
                } else {
                    dismissLoder();
                    LKToastUtil.showToastShort(OfflinePayActivity.this, "图片选择失败");
                }
            }
        });
    }

    /**
     * Uploads one compressed image under the stored session id. The UploadImageBean response
     * continues the loop in getData.
     */
    private void updateFile(File file) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("img", file);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/uploadImage", params, UploadImageBean.class, false);
    }

    /**
     * Asks the server to delete an uploaded image by id; the BaseBean response is handled in
     * getData.
     */
    private void deleteImage(String imageID) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("imageId", imageID);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/deleteImageById", params, BaseBean.class, false);
    }

    /**
     * 按图片数量调整横向图片网格的宽度和列数
     */
    public void horizontal_layout() {
        // Columns are the image count plus 2, each 70 dp wide, so the grid grows sideways.
        // Example: 3 images at density 2.0 give 5 columns, 140 px each, and a width of 700 px.
        int size = imagePathSuccess.size() + 2;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float densityDpi = dm.density;
        final int gridviewWidth = (int) (size * 70 * densityDpi);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_up_image.setLayoutParams(params);
        gv_up_image.setColumnWidth((int) (70 * densityDpi));
        gv_up_image.setHorizontalSpacing(LKCommonUtils.dip2px(this, 5.0F));
        // NO_STRETCH keeps every column at the set width, so the computed total width matches the
        // content.
        gv_up_image.setStretchMode(GridView.NO_STRETCH);
        gv_up_image.setNumColumns(size);
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The date is stored as yyyy-MM-dd text in tv_party_date; submit reads that text back as
        // paymentDate.
        String text = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM-dd");
        tv_party_date.setText(text);
    }

    private void closeoftWareMethod() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
