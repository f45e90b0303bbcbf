/*
 * Lets the user change avatar, phone and motto, and submits the changes as one chain of requests.
 * initData fills the fields from preferences and registers a receiver whose broadcast supplies the
 * chosen image path. Phone and motto come back from ModifyPhoneActivity (request 422) and
 * ModifyMotoActivity (request 423) through onActivityResult, which records each new value and sets
 * its flag. The confirm tap starts the first pending request, and getData, keyed on the reply
 * type, sends the next one after each "A" reply: avatar, then phone, then motto. After the last
 * success it broadcasts INFO_UPDATE_HEAD and calls exit(2), and onDestroy unregisters the
 * receiver.
 */
package com.velneria.yapartywork.ui.activity.myinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.ModifyHeaadBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.ChooserHeadImg;
import com.velneria.yapartywork.utils.LKPermissionUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKDialogUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

@LKContentView(R.layout.activity_modify_info)
public class ModifyMyInfoActivity extends PartyBaseActivity {
    private String useriD;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_my_name)
    private TextView tv_my_name;
    @LKViewInject(R.id.tv_my_sex)
    private TextView tv_my_sex;
    @LKViewInject(R.id.tv_my_phone)
    private TextView tv_my_phone;
    @LKViewInject(R.id.tv_my_moto)
    private TextView tv_my_moto;
    /**
     * Local file of the newly chosen avatar, set only by MyBroadCastReceiver; a non-empty value
     * makes the confirm tap upload the avatar first.
     */
    private String path;
    @LKViewInject(R.id.iv_party_head)
    private LKCircleImageView iv_party_head;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private ChooserHeadImg mChoseHead;
    private Dialog bottomDialog;
    private MyBroadCastReceiver broadCastReceiver;
    /**
     * New values returned by the child screens; each is used only while its flag below is true.
     */
    private String phoneModify;
    private String mottoModify;
    /**
     * Set in onActivityResult and read by onClick and getData to decide which requests remain in
     * the chain; they stay set for the life of the activity.
     */
    private boolean modifyPhone;
    private boolean modifyMotto;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("修改信息");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        String avatar = LKPrefUtils.getString("AVATAR", "");
        String motto = LKPrefUtils.getString("MOTO", "");
        String phone = LKPrefUtils.getString("PHONE", "");
        LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + avatar,
                LKImageOptions.getOptions(R.mipmap.the_default_head));
        tv_my_phone.setText(phone);
        tv_my_moto.setText(motto);
        useriD = LKPrefUtils.getString("userId", "");
        String nick = LKPrefUtils.getString("NICK", "");
        String sex = LKPrefUtils.getString("sex", "");
        tv_my_name.setText(nick);
        // Any stored value other than "m", including the empty default, shows the female label.
        if (sex.equals("m")) {
            tv_my_sex.setText("男");
        } else {
            tv_my_sex.setText("女");
        }
        // The chooser and bottom dialog must exist before onClick or onActivityResult use them,
        // and the receiver must be registered before an image path can be broadcast.
        mChoseHead = new ChooserHeadImg(this);
        initDialog();
        registerBroadCast();
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_uphead, R.id.rl_modify_phone, R.id.rl_modify_moto, R.id.tv_confirm_modify})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_uphead:
                // The permission request runs only once the explanation dialog has been accepted.
                // bottomDialog opens only when requestHeadPermissions returns true; otherwise a
                // toast asks the user to check camera and storage permissions.
                showPermissionExplanationDialog(this, () -> {
                    if (LKPermissionUtils.getInstance().requestHeadPermissions(this)) {
                        bottomDialog.show();
                    } else {
                        LKToastUtil.showToastShort(this, "请检查拍照/SD卡管理权限是否开启!");
                    }
                });
                break;
            case R.id.rl_modify_phone:
                // Request codes 422 and 423 are matched in onActivityResult together with the
                // equal result codes the child screens set.
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class), 422);
                break;
            case R.id.rl_modify_moto:
                startActivityForResult(new Intent(this, ModifyMotoActivity.class), 423);
                break;
            case R.id.tv_confirm_modify:
                // Only one request is started here, chosen in the order avatar, phone, motto;
                // getData sends the rest. If path is set but the file no longer exists, nothing is
                // sent and no message is shown.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        showLoder();
                        upHeadData(useriD, file);
                    }
                } else if (modifyPhone) {
                    showLoder();
                    upPhoneData(useriD, phoneModify);
                } else if (modifyMotto) {
                    showLoder();
                    mottoData(useriD, mottoModify);
                } else {
                    LKToastUtil.showToastShort(this, "请修改头像、电话或格言");
                }
                break;
        }
    }

    /**
     * Shows the explanation only once. After the positive button stores hasSeenPermissionDialog in
     * the "AppPreferences" file, later calls run onConfirm directly. The negative button leaves
     * the flag false, so the dialog appears again on the next tap and onConfirm does not run.
     */
    private void showPermissionExplanationDialog(Activity activity, Runnable onConfirm) {
        SharedPreferences prefs = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        boolean hasSeenDialog = prefs.getBoolean("hasSeenPermissionDialog", false);
        if (hasSeenDialog) {
            // 如果已经看过，直接返回
            onConfirm.run();
            return;
        }
        // 显示对话框
        // 加载自定义对话框的布局
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom, null);

        // 找到对话框中的消息文本视图并设置消息内容
        TextView messageTextView = dialogView.findViewById(R.id.dialog_message);
        messageTextView.setText("    应用需要访问您的相机和SD卡，以便拍摄和保存照片用于头像的更新。");

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .create();

        // 找到自定义对话框中的按钮并设置点击事件
        Button positiveButton = dialogView.findViewById(R.id.dialog_positive_button);
        Button negativeButton = dialogView.findViewById(R.id.dialog_negative_button);

        positiveButton.setOnClickListener(v -> {
            // 用户接受权限，更新 SharedPreferences 并执行权限请求
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hasSeenPermissionDialog", true);
            // apply writes the flag to disk asynchronously, but the in-memory prefs already hold
            // it for the next read.
            editor.apply();
            dialog.dismiss();
            onConfirm.run();  // 执行权限请求
        });

        negativeButton.setOnClickListener(v -> {
            // 用户取消，关闭对话框
            dialog.dismiss();
            Toast.makeText(activity, "权限请求被取消", Toast.LENGTH_SHORT).show();
        });

        dialog.show();
    }


    /**
     * The reply type shows which step of the chain finished: ModifyHeaadBean for the avatar,
     * SubmitSuccessObj for the phone and BaseBean for the motto. BaseBean is tested last, so if
     * the other two types are subclasses of it, they still reach their own branches. The loader
     * stays visible between steps and is dismissed only on the final success, on "D" or on "E".
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof ModifyHeaadBean) {
            ModifyHeaadBean ztbBean = (ModifyHeaadBean) msg.obj;
            String level = ztbBean.level;
            if (level.equals("A")) {
                // After the avatar succeeds, the phone goes next if it was changed, otherwise the
                // motto. For example, with avatar and motto changed the sequence is upHeadData,
                // then mottoData, then the BaseBean branch finishes.
                if (modifyPhone) {
                    upPhoneData(useriD, phoneModify);
                }else if(modifyMotto){
                    mottoData(useriD, mottoModify);
                } else {
                    dismissLoder();
                    LKToastUtil.showToastLong(this, "修改成功!");
                    // The INFO_UPDATE_HEAD broadcast is sent the same way on every final success,
                    // whichever step came last.
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                    PartyApplaction.getInstance().exit(2);
                }
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + ztbBean.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj ztbBean = (SubmitSuccessObj) msg.obj;
            String level = ztbBean.level;
            if (level.equals("A")) {
                // The phone succeeded, so the motto is the only step that can still follow.
                if(modifyMotto){
                    mottoData(useriD, mottoModify);
                }else {
                    dismissLoder();
                    LKToastUtil.showToastLong(this, "修改成功!");
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                    PartyApplaction.getInstance().exit(2);
                }
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + ztbBean.msgContent);
            }


        } else if (msg.obj instanceof BaseBean) {
            // A motto reply always ends the chain, so the loader is dismissed before the level is
            // read.
            dismissLoder();
            BaseBean ztbBean = (BaseBean) msg.obj;
            String level = ztbBean.level;
            if (level.equals("A")) {
                LKToastUtil.showToastLong(this, "修改成功!");
                sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                PartyApplaction.getInstance().exit(2);
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + ztbBean.msgContent);
            }

        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    //注册广播
    private void registerBroadCast() {
        broadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LKOtherFinalList.BROADCAST_IMAGE_UPSUCCESS);
        // On TIRAMISU and later, RECEIVER_NOT_EXPORTED is passed so that other apps' broadcasts
        // cannot reach this receiver. Older versions use the plain call, because that flag does
        // not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadCastReceiver, intentFilter);
        }
    }

    /**
     * Receives the local path of the picked or captured image, keeps it in path for the confirm
     * upload and previews it in the avatar view.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LKOtherFinalList.BROADCAST_IMAGE_UPSUCCESS.equals(intent.getAction())) {
                path = intent.getStringExtra(LKOtherFinalList.PHOTO_PATH);
                // decodeFile returns null when the file cannot be decoded, which leaves the avatar
                // view without an image while path stays set.
                Bitmap bm = BitmapFactory.decodeFile(path);
                iv_party_head.setImageBitmap(bm);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Child screens report success through result codes equal to their request codes instead
        // of RESULT_OK. A back press gives RESULT_CANCELED, which leaves the stored values
        // untouched.
        switch (requestCode) {
            case 422:
                if (resultCode == 422) {
                    LKLogUtils.e("修改电话===============");
                    phoneModify = intent.getStringExtra(LKOtherFinalList.PHONE_SUCCESS);
                    tv_my_phone.setText(phoneModify);
                    modifyPhone = true;
                }
                break;
            case 423:
                if (resultCode == 423) {
                    mottoModify = intent.getStringExtra(LKOtherFinalList.MOTTO_SUCCESS);
                    tv_my_moto.setText(mottoModify);
                    modifyMotto = true;
                }
                break;

        }
        // RESULT_OK is -1, so the 422 and 423 results return here. Any other result that ends with
        // RESULT_OK is handed to mChoseHead together with the avatar view.
        if (resultCode != Activity.RESULT_OK)
            return;
        mChoseHead.onActivityResult(requestCode, resultCode, intent, iv_party_head);

    }

    /**
     * Sends the motto change; the BaseBean reply type routes the answer to the last branch of
     * getData, which ends the chain.
     */
    private void mottoData(String userId, String moto) {
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> args = new HashMap<>();
        args.put("SESSIONID", session);
        args.put("id", userId);
        args.put("motto", moto);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/modifyPartyMember", args, BaseBean.class, false);
    }

    /**
     * Sends the phone change; parsing the reply as SubmitSuccessObj routes it to the getData
     * branch that may still send the motto.
     */
    private void upPhoneData(String userId, String phone) {
        LKLogUtils.e("修改电话=============================================");
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> args = new HashMap<>();
        args.put("SESSIONID", session);
        args.put("id", userId);
        args.put("phone", phone);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/modifyPartyMember", args, SubmitSuccessObj.class, false);
    }

    /**
     * Builds the bottom sheet once. The gallery and camera options cancel the sheet before handing
     * control to mChoseHead, and cancel only closes it.
     */
    private void initDialog() {
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_personal_head, null);
        this.bottomDialog = LKDialogUtils.getBottomDialog(this, dialogView, R.style.main_menu_animstyle);
        TextView tvGallery = (TextView) dialogView.findViewById(R.id.tv_gallery);
        TextView tvCamera = (TextView) dialogView.findViewById(R.id.tv_camera);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                mChoseHead.imageLibs();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                // 照相获取图片
                mChoseHead.camera();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        unregisterReceiver(broadCastReceiver);
    }

    /**
     * Sends the avatar file together with the session and user id; the ModifyHeaadBean reply type
     * makes getData treat the answer as the first step of the chain.
     */
    private void upHeadData(String userId, File file) {
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> args = new HashMap<>();
        args.put("SESSIONID", session);
        args.put("id", userId);
        args.put("imgFile", file);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/modifyPartyMemberPicture", args, ModifyHeaadBean.class, false);
    }

    public URI toURI(String path) {
        try {
            if (!path.startsWith("/")) {
                return new URI("file", null, "/" + path, null, null);
            }
            if (path.startsWith("//")) {
                return new URI("file", "", path, null);
            }
            return new URI("file", null, path, null, null);
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
