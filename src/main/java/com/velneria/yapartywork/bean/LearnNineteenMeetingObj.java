package com.velneria.yapartywork.bean;

import java.io.Serializable;

/**
 * Serializable so that the item can be passed in an Intent to the detail screen.
 */
public class LearnNineteenMeetingObj implements Serializable {
    public String id;//id
    public String title;//标题
    public String snippetInfo;//图文摘要
    public int degreeCount;//观看人数
    public String mobilHtmlPath;//十九大跳转链接
    public String showCreateTime;//创建时间
    /**1为服务公告
     3为计划安排*/
    public String notifyType;//推送类型
    public String label;//标注类型
    public String branchName;//所属党支部名称
    public String voicePath;//语音路径
    public int voiceDuration;//语音时长
    public String voiceName;//语音名称
    public String voiceRealName;//语音显示名称
}
