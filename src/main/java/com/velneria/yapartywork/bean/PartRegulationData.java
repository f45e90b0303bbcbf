/*
 * One regulation entry: title, snippet, label, display-formatted creation time, a mobile HTML
 * path, and voice-clip fields that include an int duration.
 */
package com.velneria.yapartywork.bean;

public class PartRegulationData extends EntityBaseBean {
    public String voiceName;
    public String branchName;
    public int degreeCount;
    public String snippetInfo;
    public String showCreateTime;
    public String notifyType;
    public String id;
    public int voiceDuration;
    public String voicePath;
    public String title;
    public String mobilHtmlPath;
    public String label;
    public String voiceRealName;
}
