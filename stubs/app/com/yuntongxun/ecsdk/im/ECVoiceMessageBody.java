// Stand-in for the IM SDK: a voice message body.
package com.yuntongxun.ecsdk.im;

import java.io.File;

public class ECVoiceMessageBody extends ECFileMessageBody {
    public ECVoiceMessageBody(File file, int duration) {
        setFileName(file.getName());
        setLocalUrl(file.getAbsolutePath());
    }
}
