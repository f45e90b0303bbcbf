/*
 * Holds one content item: its text, media paths, counters and a nested type record. The item and
 * its nested type both implement Serializable, and every field is a String, an int or an ArrayList
 * of Strings.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodVoiceListDataBean implements Serializable{
    public String id;
    public String title;
    public String partyMemberName;
    public String label;
    public String mobilHtmlPath;
    public String imgPath;
    public String branchName;
    public int voiceDuration;
    public String voicePath;
    public String voiceName;
    public String voiceRealName;
    public String showCreateTime;
    public String snippetInfo;         //图文摘要
    public String isPraise;            //是否点赞
    public int degreeCount;             //观看人数
    public int praiseCount;             //点赞个数
    /**
     * notifyType is a String, so compare it with "1" or "3", not with int values.
     */
    public String notifyType;           //1为服务公告  3为计划安排
    public int successCommentCount;          //成功发表评论
    public int commentCount;                //评论个数
    public ArrayList<String> imgPaths;  // "路径/a.png,路径/b.png"
    public ArrayList<String> videoPaths; // 视屏路径/a.mp4,视屏路径/b.mp4
    public String bannerImgPath;          //详情页banner图片   JSON.bannerImgPath
    public int forwardCount;//转发次数
    /**
     * This is the nested GoodVoiceTypeBean declared below, which shadows the top-level class of
     * the same name in this package.
     */
    public GoodVoiceTypeBean goodVoiceType;

    public class GoodVoiceTypeBean implements Serializable{
        public String id;
        public String type;
        public String showCreateTime;
    }
}
