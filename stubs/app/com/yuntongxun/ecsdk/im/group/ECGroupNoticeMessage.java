// Stand-in for the IM SDK: a notice of a group change.
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcelable;

public abstract class ECGroupNoticeMessage implements Parcelable {
}
