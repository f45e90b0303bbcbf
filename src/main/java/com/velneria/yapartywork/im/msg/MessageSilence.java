/*
 * Switches a group's message rule between silent and normal through the SDK group manager and
 * records the result in preferences. silence and normal send an ECGroupOption for the group; on
 * code 200 they call getStatis with the group id returned by the callback. getStatis fetches the
 * group detail and stores its isNotice value under MESSAGE_STATE, the flag that
 * IMChattingReceive.notifyMSG checks before posting. Every outcome is reported to the user with a
 * toast.
 */
package com.velneria.yapartywork.im.msg;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

public class MessageSilence {
    private static MessageSilence mInstence;
    private static ECGroupManager mManager;


    public static MessageSilence getInstence() {
        if (mInstence == null) {
            mInstence = new MessageSilence();
        }
        // The static manager is reassigned on every getInstence call; while it is null, each
        // method returns without doing anything.
        mManager = ECDevice.getECGroupManager();
        return mInstence;
    }

    /**
     * 获取消息屏蔽状态
     */
    public void getStatis(String groupId) {
        // A one-element array lets the anonymous listener write the value. Preferences change only
        // when the detail returns a group, so a failed lookup leaves MESSAGE_STATE as it was.
        boolean[] isNotice = new boolean[1];
        if (mManager != null) {
            mManager.getGroupDetail(groupId, new ECGroupManager.OnGetGroupDetailListener() {
                @Override
                public void onGetGroupDetailComplete(ECError error, ECGroup ecGroup) {
                    if (ecGroup != null) {
                        isNotice[0] = ecGroup.isNotice();
                        LKPrefUtils.putBoolean("MESSAGE_STATE", isNotice[0]);
                    }
                }
            });

        }
    }


    /**
     * 消息屏蔽
     */
    public void silence(String groupId, final Context context) {
        Log.e("群组的iD", groupId);
        if (mManager != null) {
            ECGroupOption ecGroupOption = new ECGroupOption();
            ecGroupOption.setGroupId(groupId);
            ecGroupOption.setRule(ECGroupOption.Rule.SILENCE);
            mManager.setGroupMessageOption(ecGroupOption, new ECGroupManager.OnSetGroupMessageOptionListener() {
                @Override
                public void onSetGroupMessageOptionComplete(ECError error, String s) {
                    // Only code 200 refreshes the stored notice flag; any other code shows the
                    // failure toast and leaves preferences unchanged.
                    if (error.errorCode == 200) {
                        //刷新并保存该群组的消息提醒状态
                        getStatis(s);
                        ECNotifyOptions options = new ECNotifyOptions();
                        options.setSilenceEnable(true);
                        options.setNewMsgNotify(false);
                        LKToastUtil.showToastShort(context, "设置成功");
                    } else {
                        LKToastUtil.showToastShort(context, "设置失败");
                    }
                }
            });
        }
    }

    public void normal(String groupId, final Context context) {
        Log.e("群组的iD", groupId);
        if (mManager != null) {
            ECGroupOption ecGroupOption = new ECGroupOption();
            ecGroupOption.setGroupId(groupId);
            ecGroupOption.setRule(ECGroupOption.Rule.NORMAL);
            mManager.setGroupMessageOption(ecGroupOption, new ECGroupManager.OnSetGroupMessageOptionListener() {
                @Override
                public void onSetGroupMessageOptionComplete(ECError error, String s) {
                    if (error.errorCode == 200) {
                        getStatis(s);
                        ECNotifyOptions options = new ECNotifyOptions();
                        options.setSilenceEnable(false);
                        options.setNewMsgNotify(true);
                        LKToastUtil.showToastShort(context, "设置成功");
                    } else {
                        LKToastUtil.showToastShort(context, "设置失败");
                    }
                }
            });
        }
    }



}
