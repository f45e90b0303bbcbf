/*
 * Composes a text entry with up to eight images and posts it to the party server. Picked images
 * are compressed, then uploaded one at a time; each upload reply adds the server's image id and
 * the local file to parallel lists, which drive the thumbnail grid. Long-pressing a thumbnail asks
 * for confirmation and then asks the server to delete that image id. Sending posts the title and
 * content, plus the collected image ids when any exist. All replies come back through getData,
 * which tells upload, delete and submit replies apart by the bean type of msg.obj.
 */
package com.velneria.yapartywork.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Message;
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
import com.velneria.yapartywork.utils.HideSoftInputUtil;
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

@LKContentView(R.layout.activity_tips_edit)
public class TipsEditActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.gv_up_image)
    private NoScrollGridView gv_up_image;
    @LKViewInject(R.id.rl_root_view)
    private LinearLayout rl_root_view;
    @LKViewInject(R.id.et_tips_title)
    private EditText et_tips_title;
    @LKViewInject(R.id.et_tips_content)
    private EditText et_tips_content;
    private UpiamgesObj upiamgesObj;

    private Dialog mDialog;
    private ChoseBranchDialog mDialogBranch;

    /**
     * Compressed files from the latest pick that still have to be uploaded; indexed in step with
     * showFiles.
     */
    private ArrayList<UpiamgesObj> imagePath = new ArrayList<>();
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<>();
    private ArrayList<LocalImageHelper.LocalFile> showFilesSuccess = new ArrayList<>();
    /**
     * Server ids of uploaded images, kept in the same order as imagePathSuccess and
     * showFilesSuccess so that one grid position finds the same image in all three lists.
     */
    private ArrayList<String> imageID = new ArrayList<>();
    private ArrayList<String> imageUpID = new ArrayList<>();
    /**
     * Images whose upload succeeded; the adapter shows these, and grid position size() is the add
     * tile.
     */
    private ArrayList<UpiamgesObj> imagePathSuccess = new ArrayList<>();
    private UpImageAdapter mAdpater;
    /**
     * Grid position picked by the last long press; it is read later by both the dialog and the
     * delete reply.
     */
    private int mPosition;
    private ContentResolver contentResolver;
    /**
     * Index into imagePathUp of the file now being uploaded; it counts both accepted and rejected
     * uploads.
     */
    private int success;
    private ArrayList<UpiamgesObj> imagePathUp = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("学习体会");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        contentResolver = getContentResolver();
        initDialog();
        // Sizes the grid before the adapter exists, when there are zero images and two columns.
        horizontal_layout();
        // The 8 given to the adapter matches the eight-image limit in pickImage and
        // submitImageData.
        mAdpater = new UpImageAdapter(imagePathSuccess, this, 8);
        gv_up_image.setAdapter(mAdpater);
    }

    @LKEvent({R.id.rl_back, R.id.tv_send})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回键
                finish();
                break;
            case R.id.tv_send:
                HideSoftInputUtil.hideKeyboard(et_tips_content);
                String title = et_tips_title.getText().toString();
                String content = et_tips_content.getText().toString();
                // Title is always required; content is required only when no image has been
                // uploaded.
                if (TextUtils.isEmpty(title)) {
                    LKToastUtil.showToastShort(TipsEditActivity.this, "请填写标题");
                } else if (imagePathSuccess.size() == 0) {
                    if (TextUtils.isEmpty(content)) {
                        LKToastUtil.showToastShort(TipsEditActivity.this, "请填写内容");
                    } else {
                        //调用上传业务表单
                        showLoder();
                        submitData(title, content);
                    }
                } else {//照片不为空
                    // With images present, content may be empty and only the image variant of the
                    // submit is posted.
                    showLoder();
                    submitImageData(title, content);
                }
                break;
        }
    }

    private void initDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(inflate);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_dialog_msg);
        // Whatever the variable names say, the view with id tv_dailog_ok is the one that starts
        // the delete.
        TextView cancelTv = (TextView) inflate.findViewById(R.id.tv_dailog_ok);
        TextView okTv = (TextView) inflate.findViewById(R.id.tv_dailog_cancel);
        tvContent.setText("确定要删除该照片？");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                try {
                    // Uses mPosition from the long press; the delete reply removes the same index
                    // from all three success lists.
                    if(imageID.get(mPosition) != null){
                        showLoder();
                        deleteImage(imageID.get(mPosition));//删除图片
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Only this exception type is caught here; the loader is not shown in that
                    // case.
                    LKLogUtils.e("ArrayIndexOutOfBoundsException");
                }
            }
        });
        // The view with id tv_dailog_cancel only closes the dialog.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /*
* 点击添加照片布局
* */
    private void pickImage() {
        Intent intent = new Intent(this, LocalAlbum.class);
        // Asks for no more than the free slots: with 3 images already uploaded the album may
        // return 5.
        intent.putExtra("image_num", 8 - imagePathSuccess.size() );
        // Request code 2 is the only case onActivityResult handles.
        startActivityForResult(intent, 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // The album reports its result through the LocalImageHelper singleton, not through
                // resultCode or data, and the flag is reset so a later return is not taken as a
                // new pick.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    showFiles.clear();
                    imagePathUp.clear();
                    // Restarts the upload counter for the new batch; images from earlier batches
                    // stay in the success lists.
                    success = 0;
                    showLoder();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        final LocalImageHelper.LocalFile localFile = checkedItems.get(i);
                        String filePathFromContentUri = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(), checkedItems.get(i).getOriginalUri(), contentResolver);
                        Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
                        fileCompressOptions.isKeepSampling = false;
                        // Compression runs asynchronously, so callbacks can arrive in any order
                        // and append to imagePathUp in arrival order, not in pick order.
                        Tiny.getInstance().source(filePathFromContentUri).asFile().withOptions(fileCompressOptions).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                //return the compressed file path
                                if (isSuccess) {
                                    UpiamgesObj upiamgesObj = new UpiamgesObj();
                                    upiamgesObj.path = outfile;
                                    File file = new File(upiamgesObj.path);
                                    if (file.exists()) {
                                        imagePathUp.add(upiamgesObj);
                                        showFiles.add(localFile);
                                        // Starts an upload only when the new file is the next one
                                        // due and nothing is in flight: the first callback gives
                                        // size 1 and success 0 and starts it; if upload 0 has
                                        // already finished (success 1) while only one file had
                                        // arrived, the second callback gives size 2 and starts
                                        // index 1.
                                        if (imagePathUp.size() - 1 == success) {
                                            updateFile(file);
                                        }
                                    } else {
                                        // A missing output file only hides the loader; the file is
                                        // not added, so later indices shift down.
                                        dismissLoder();
                                    }
                                } else {
                                    dismissLoder();
                                    LKToastUtil.showToastShort(TipsEditActivity.this, "图片选择失败");
                                }
                            }
                        });
                    }
                }
                // Runs for every return with code 2, even when the pick was not confirmed, so the
                // next album visit starts with no checked items.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }


    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Upload replies are tested first, so they never reach the BaseBean branch below.
        if (msg.obj instanceof UploadImageBean) {
            UploadImageBean baseBean = (UploadImageBean) msg.obj;
            if (baseBean.level.equals("A")) {//图片上传成功
                // Hides the loader only when the reply is for the last file that has arrived so
                // far.
                if (success == imagePathUp.size() - 1) {
                    dismissLoder();
                }
                String imageId = baseBean.imageId;
                imageID.add(imageId);
                // Copies exactly the entry at index success, pairing the new id in imageID with
                // its file and thumbnail.
                for (int j = 0; j < imagePathUp.size(); j++) {
                    if (j == success) {
                        imagePathSuccess.add(imagePathUp.get(j));
                        showFilesSuccess.add(showFiles.get(j));
                    }
                }
                success++;
                // Chains the next upload from the reply, so uploads never overlap; if that file
                // has not been compressed yet, its compress callback starts it instead.
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
                mAdpater.notifyDataSetChanged();
                horizontal_layout();
            } else if (baseBean.level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (baseBean.level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + baseBean.msgContent);
                // An E reply skips that file without adding an id and goes on with the next one.
                success++;
                if (success < imagePathUp.size()) {
                    updateFile(new File(imagePathUp.get(success).path));
                }
            }
        } else if (msg.obj instanceof BaseBean) {
            dismissLoder();
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.level.equals("A")) {
                try {
                    // Removes the entry at the long-pressed index from all three parallel lists so
                    // their indices stay aligned; an out-of-range index is swallowed and the toast
                    // still shows.
                    imagePathSuccess.remove(mPosition);
                    showFilesSuccess.remove(mPosition);
                    imageID.remove(mPosition);
                } catch (Exception e) {
                }
                // The grid is not resized after a delete, so its width stays as last set by
                // horizontal_layout.
                mAdpater.notifyDataSetChanged();
                LKToastUtil.showToastShort(this, "删除成功!");
            } else if (baseBean.level.equals("D")) {
                //重新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (baseBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + baseBean.msgContent); //其他
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj baseBean = (SubmitSuccessObj) msg.obj;
            if (baseBean.level.equals("A")) {//上传成功
                finish();
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (baseBean.level.equals("D")) {
                //重新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (baseBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + baseBean.msgContent); //其他
            }
        }

    }


    /**
     * Sizes the grid so it holds every thumbnail plus two more slots at 70 dp each, with no
     * stretching.
     */
    public void horizontal_layout() {
        int image_count = imagePathSuccess.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // 计算GridView组件的宽
        int gridviewWidth = (int) ((image_count + 2) * (70) * density);
        // 设置GridView组件布局参数
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_up_image.setLayoutParams(params);
        // 设置列的宽
        gv_up_image.setColumnWidth((int) (density * 70.0F));
        // 设置列间隔
        gv_up_image.setHorizontalSpacing(LKCommonUtils.dip2px(this, 5.0F));
        // 设置拉伸模式
        gv_up_image.setStretchMode(GridView.NO_STRETCH);
        // 设置列数为总数--图片列数
        gv_up_image.setNumColumns(image_count + 2);
    }

    /**
     * Text-only post; the parameter named type carries the content text.
     */
    private void submitData(String title, String type) {
        LKLogUtils.e("图片的Id=====" + imageID.size());
        // The session id comes from preferences and is sent as SESSIONID on every request in this
        // screen.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("title", title);
        params.put("content", type);
        String url = "https://party.example/pmc/mobile/submitExperience";
        LKPostRequest.getData(mHandler, url, params, SubmitSuccessObj.class, false);
    }

    private void submitImageData(String title, String type) {
        // Works on a copy so the numbered keys are built without changing imageID.
        imageUpID.addAll(imageID);
        LKLogUtils.e("图片的Id=====" + imageID.size());
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("title", title);
        params.put("content", type);
        // Sends keys imageId1 to imageIdN for N from 1 to 8; with 3 ids the third branch adds
        // imageId1 to imageId3, and a list of nine or more adds no image keys.
        if (imageUpID.size() > 0) {
            if (imageUpID.size() < 2) {
                params.put("imageId1", imageUpID.get(0));
            } else if (imageUpID.size() < 3) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
            } else if (imageUpID.size() < 4) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
                params.put("imageId3", imageUpID.get(2));
            } else if (imageUpID.size() < 5) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
                params.put("imageId3", imageUpID.get(2));
                params.put("imageId4", imageUpID.get(3));
            } else if (imageUpID.size() < 6) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
                params.put("imageId3", imageUpID.get(2));
                params.put("imageId4", imageUpID.get(3));
                params.put("imageId5", imageUpID.get(4));
            } else if (imageUpID.size() < 7) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
                params.put("imageId3", imageUpID.get(2));
                params.put("imageId4", imageUpID.get(3));
                params.put("imageId5", imageUpID.get(4));
                params.put("imageId6", imageUpID.get(5));
            } else if (imageUpID.size() < 8) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
                params.put("imageId3", imageUpID.get(2));
                params.put("imageId4", imageUpID.get(3));
                params.put("imageId5", imageUpID.get(4));
                params.put("imageId6", imageUpID.get(5));
                params.put("imageId7", imageUpID.get(6));
            } else if (imageUpID.size() < 9) {
                params.put("imageId1", imageUpID.get(0));
                params.put("imageId2", imageUpID.get(1));
                params.put("imageId3", imageUpID.get(2));
                params.put("imageId4", imageUpID.get(3));
                params.put("imageId5", imageUpID.get(4));
                params.put("imageId6", imageUpID.get(5));
                params.put("imageId7", imageUpID.get(6));
                params.put("imageId8", imageUpID.get(7));
            }
        }
        String url = "https://party.example/pmc/mobile/submitExperienceForImg";
        LKPostRequest.getData(mHandler, url, params, SubmitSuccessObj.class, false);
        // Cleared right after the request is queued so the next send does not add to stale ids.
        imageUpID.clear();
    }


    /*
  * 上传图片
  * */
    private void updateFile(File file) {
        // Uploads one file per call, and the reply comes back as an UploadImageBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        // The File object itself is put in the parameter map.
        params.put("img", file);
        String url = "https://party.example/pmc/mobile/uploadImage";
        LKPostRequest.getData(mHandler, url, params, UploadImageBean.class, false);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.gv_up_image)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tile just after the last uploaded image opens the album; any other position opens
        // the preview at that index.
        if ((position) == imagePathSuccess.size()) {
            pickImage();
        } else {
            Intent intent = new Intent(TipsEditActivity.this, PicturepreviewActivity.class);
            // The preview gets the successful local files, whose indices match the grid positions.
            intent.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, showFilesSuccess);
            intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
            startActivity(intent);
        }
    }

    /*
    * 长按照片弹出删除确认对话框
    **/
    @LKEvent(type = AdapterView.OnItemLongClickListener.class, value = R.id.gv_up_image)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile cannot be deleted, so a long press on it does nothing.
        if ((position) != imagePathSuccess.size()) {
            mPosition = position;
            mDialog.show();
        }
        // Returns true in every case so the long press is consumed and no item click follows.
        return true;
    }

    /**
     * The reply comes back as a BaseBean and is handled by the delete branch of getData.
     */
    private void deleteImage(String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("SESSIONID", sessionId);
        parmas.put("imageId", id);
        String url = "https://party.example/pmc/mobile/deleteImageById";
        LKPostRequest.getData(mHandler, url, parmas, BaseBean.class, false);
    }

    /**
     * 用来关闭软虚拟键盘的方法
     */
    private void closeSoftWiodow() {
        // peekDecorView does not create the decor view, so nothing is hidden when there is none
        // yet.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen goes into the background, including when it opens
        // the album or the preview.
        closeSoftWiodow();
    }
}
