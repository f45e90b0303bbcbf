// Stand-in for the IM SDK: a group as the cloud keeps it.
package com.yuntongxun.ecsdk.im;

public class ECGroup {
    private boolean notice = true;

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }
}
