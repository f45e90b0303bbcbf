// Stand-in for the IM SDK: a notice about a message (deleted, revoked, read).
package com.yuntongxun.ecsdk.im;

import android.os.Parcelable;

public abstract class ECMessageNotify implements Parcelable {
    public enum NotifyType {DELETE, REVOKE, READ}

    public abstract NotifyType getNotifyType();
}
