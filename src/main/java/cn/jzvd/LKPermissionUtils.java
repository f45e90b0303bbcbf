/*
 * Runtime-permission helper kept as one shared instance. Each request method passes a fixed array
 * of permission names and its own request code to requestPermission. That method checks only the
 * first name and, if it is missing, asks the system for the whole array. The user's answer is not
 * returned here; it arrives later in the Activity's onRequestPermissionsResult, tagged with that
 * code. So a false return means a request was started, not that access was refused.
 */
package cn.jzvd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class LKPermissionUtils {
    /**
     * 单例工具
     */
    private static LKPermissionUtils mInstance;
    /***
     * 当前动态权限标识
     ***/
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /***
     * 拍照权限
     ***/
    public static final int REQUEST_PERMISSION_CAMERA = 501;
    /***
     * sd卡权限
     ***/
    public static final int REQUEST_PERMISSION_SD = 502;
    /***
     * 录音权限
     ***/
    public static final int REQUEST_PERMISSION_AUDIO = 503;
    /***
     * 定位权限
     ***/
    public static final int REQUEST_PERMISSION_LOCATION = 504;
    /***
     * 挂载文件系统权限
     ***/
    public static final int REQUEST_PERMISSION_FILESYSTEMS = 505;
    /***
     * 通讯录权限
     ***/
    public static final int REQUEST_PERMISSION_CONTACTS = 506;
    /***
     * 打电话权限
     ***/
    public static final int REQUEST_PERMISSION_CALL_PHONE = 507;

    /***
     * sd卡权限
     ***/
    public static final int EXTERNAL_STORAGE_REQ_CODE = 508;
    /***
     * 应用升级权限
     ***/
    public static final int REQUEST_INSTALL_PACKAGES = 509;


    /**
     * Protected so outside callers go through getInstance, while subclasses can still construct.
     */
    protected LKPermissionUtils() {
    }

    public static LKPermissionUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (LKPermissionUtils.class) {
                if (mInstance == null) {
                    mInstance = new LKPermissionUtils();
                }
            }
        }
        return mInstance;
    }

    public void requestMorePermission(Activity activity) {
        // Asks for all four without checking what is already granted; answers come back under code
        // 508, the same code requestCameraExternal uses.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
    }

    /**
     * 动态授权 参数：上下文对象、授权名称、请求code
     * 仅检查第一个权限，未授予时发起请求并返回false
     */
    private boolean requestPermission(Activity context, String[] permission, int callbackCode) {
        // An empty array throws ArrayIndexOutOfBoundsException here. Example: requestSD with write
        // granted but read not returns true and asks for nothing.
        if (ContextCompat.checkSelfPermission(context, permission[0]) != PackageManager.PERMISSION_GRANTED) {
            // Asynchronous: the dialog shows after this returns, so callers must wait for
            // onRequestPermissionsResult with callbackCode before using the permission.
            ActivityCompat.requestPermissions(context, permission, callbackCode);
            return false;
        } else
            return true;
    }

    /***
     * 拍照权限申请
     */
    public boolean requestCamera(Activity context) {
        return requestPermission(context, new String[]{Manifest.permission.CAMERA},
                REQUEST_PERMISSION_CAMERA);
    }

    /***
     * 拍照及存储权限申请
     */
    public boolean requestCameraExternal(Activity context) {
        // True as soon as CAMERA is granted, whatever the state of the storage permissions.
        return requestPermission(context, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                EXTERNAL_STORAGE_REQ_CODE);
    }

    /***
     * 系统通讯录权限申请
     */
    public boolean requestContentResolver(Activity context) {
        // A contact permission is first, so this returns true only when contact access is
        // granted.
        return requestPermission(context, new String[]{Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA},
                REQUEST_CODE_ASK_PERMISSIONS);
    }

    /***
     * sd卡读写播放
     */
    public boolean requestSD(Activity context) {
        // Write is listed first, so the result follows write access only.
        return requestPermission(context, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_PERMISSION_SD);
    }

    /***
     * 录音权限申请
     */
    public boolean requestAudio(Activity context) {
        return requestPermission(context, new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_PERMISSION_AUDIO);
    }

    /***
     * 定位权限申请
     */
    public boolean requestLocation(Activity context) {
        // Coarse location decides the result; fine location is only requested alongside it.
        return requestPermission(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSION_LOCATION);
    }

    /***
     * 打电话
     */
    public boolean requestCallion(Activity context) {
        return requestPermission(context, new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_PERMISSION_CALL_PHONE);
    }

    /***
     * 应用升级权限
     */
    public boolean requestPackag(Activity context) {
        return requestPermission(context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                REQUEST_INSTALL_PACKAGES);
    }

    /***
     * 读取通讯录权限
     */
    public boolean requestContacts(Activity context) {
        return requestPermission(context, new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS},
                REQUEST_PERMISSION_CONTACTS);
    }

    /***
     * 挂载文件系统权限
     */
    public boolean requestFilesystems(Activity context) {
        return requestPermission(context, new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                REQUEST_PERMISSION_FILESYSTEMS);
    }

    /***
     * 所有动态权限
     */
    public void requestAll(Activity context) {
        // Fires five independent requests (codes 501 to 505) back to back and ignores every return
        // value, so outcomes are known only through the callback codes.
        requestCamera(context);
        requestSD(context);
        requestAudio(context);
        requestLocation(context);
        requestFilesystems(context);
    }
}
