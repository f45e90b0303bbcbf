// Stand-in for the IM SDK: group calls on groups kept in memory in this process.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.HashMap;
import java.util.Map;

public class ECGroupManager {
    public interface OnGetGroupDetailListener {
        void onGetGroupDetailComplete(ECError error, ECGroup group);
    }

    public interface OnSetGroupMessageOptionListener {
        void onSetGroupMessageOptionComplete(ECError error, String groupId);
    }

    private final Map<String, ECGroup> groups = new HashMap<>();

    private ECGroup group(String groupId) {
        ECGroup group = groups.get(groupId);
        if (group == null) {
            group = new ECGroup();
            groups.put(groupId, group);
        }
        return group;
    }

    /**
     * Any id gets a group with code 200 here, created on first request and kept only in memory,
     * where the SDK asks the server and can fail.
     */
    public void getGroupDetail(String groupId, final OnGetGroupDetailListener listener) {
        final ECGroup group = group(groupId);
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGroupDetailComplete(new ECError(200), group);
            }
        });
    }

    public void setGroupMessageOption(final ECGroupOption option, final OnSetGroupMessageOptionListener listener) {
        group(option.getGroupId()).setNotice(option.getRule() != ECGroupOption.Rule.SILENCE);
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetGroupMessageOptionComplete(new ECError(200), option.getGroupId());
            }
        });
    }
}
