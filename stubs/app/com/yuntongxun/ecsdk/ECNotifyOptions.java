// Stand-in for the IM SDK: notification options of the device.
package com.yuntongxun.ecsdk;

public class ECNotifyOptions {
    private boolean silenceEnable;
    private boolean newMsgNotify = true;

    public void setSilenceEnable(boolean silenceEnable) {
        this.silenceEnable = silenceEnable;
    }

    public void setNewMsgNotify(boolean newMsgNotify) {
        this.newMsgNotify = newMsgNotify;
    }
}
