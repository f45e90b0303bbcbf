package com.velneria.yapartywork.im.lbs.listener;

import java.io.File;

/**
 * Description：描述：录音的回调事件
 * Package: com.velneria.yapartywork.im.lbs.listener
 */

public interface LKVoiceRecorderListener{

    //录音失败
    void recordFail();

    //录音当前的声高
    void amplitude(int amp);

    //持续的录音时长
    void voiceLength(int length);

    //录音停止,(录音秒数,录音路径,录音文件名,录音文件本身)
    void stopRecording(int length,String voicePath,String voiceFileName,File voiceFile);

    //录音无权限
    void noPermission();
}
