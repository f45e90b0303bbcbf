/*
 * Carries one message with its text, media paths and counters, as public fields with getters and
 * setters. It is Serializable, so a whole message can be put into an Intent or Bundle. Some fields
 * have only getters, but because every field is public they can still be set directly.
 */
package com.velneria.yapartywork.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One message of the mind mission board (findRemainAspirations): its text, pictures, video and
 * voice, and its counters.
 */
public class RemainAspirationsData implements Serializable {

    /**
     * Fields are public, so callers may read or write them without the accessors; an accessor adds
     * no check.
     */
    public String id;
    public String title;
    public String snippetInfo;
    public String showCreateTime;
    public String imgPath;
    public String bannerImgPath;
    /**
     * Can be null as well as empty; check before iterating.
     */
    public ArrayList<String> imgPaths;
    public ArrayList<String> videoPaths;
    public String mobilHtmlPath;
    /**
     * Held as text, not a boolean, so callers compare its string value.
     */
    public String isTopping;
    public String partyMemberName;
    public String branchName;
    public String voicePath;
    public String voiceRealName;
    /**
     * Plain int, so an absent value reads as 0.
     */
    public int voiceDuration;
    /**
     * Boxed Integer, unlike the other counters, so it can be null; unboxing it into an int when
     * null throws NullPointerException.
     */
    public Integer degreeCount;
    /**
     * These three counters have only getters; the public fields are the only way to change them.
     */
    public int praiseCount;
    public int forwardCount;
    public int successCommentCount;
    public String notifyType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippetInfo() {
        return snippetInfo;
    }

    public String getShowCreateTime() {
        return showCreateTime;
    }

    public void setShowCreateTime(String showCreateTime) {
        this.showCreateTime = showCreateTime;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBannerImgPath() {
        return bannerImgPath;
    }

    public ArrayList<String> getImgPaths() {
        return imgPaths;
    }

    public void setImgPaths(ArrayList<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public ArrayList<String> getVideoPaths() {
        return videoPaths;
    }

    public void setVideoPaths(ArrayList<String> videoPaths) {
        this.videoPaths = videoPaths;
    }

    public String getMobilHtmlPath() {
        return mobilHtmlPath;
    }

    public void setMobilHtmlPath(String mobilHtmlPath) {
        this.mobilHtmlPath = mobilHtmlPath;
    }

    public String getIsTopping() {
        return isTopping;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public void setPartyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getVoiceRealName() {
        return voiceRealName;
    }

    public void setVoiceRealName(String voiceRealName) {
        this.voiceRealName = voiceRealName;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public Integer getDegreeCount() {
        // May return null; see the field.
        return degreeCount;
    }

    public void setDegreeCount(Integer degreeCount) {
        this.degreeCount = degreeCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getSuccessCommentCount() {
        return successCommentCount;
    }

    public String getNotifyType() {
        return notifyType;
    }
}
