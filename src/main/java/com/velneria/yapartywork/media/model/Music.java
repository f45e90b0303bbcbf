/*
 * Plain data holder for one audio track: play address, title, artist, duration in milliseconds,
 * and the record it came from. dataType names which kind of record is attached, and the record
 * itself sits in one of six typed fields. The setters store values as given, with no check that
 * dataType matches the filled field. AudioPlayer reads only the path; the other fields serve
 * display and opening the matching detail page.
 */
package com.velneria.yapartywork.media.model;

import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.LearnNineteenMeetingObj;
import com.velneria.yapartywork.bean.PartRegulationData;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.bean.RemainAspirationsData;

/**
 * 一条音频：播放地址、标题、作者、时长(毫秒)，以及它所属的数据(dataType 说明是哪一种)，
 * 通知栏点击时据此打开对应的详情页。
 */
public class Music {
    /**
     * Passed unchanged to MediaPlayer.setDataSource, so it must be an address or file path that
     * player accepts.
     */
    private String path;
    private String title;
    private String artist;
    /**
     * In milliseconds, the same unit AudioPlayer uses for progress and seekTo.
     */
    private long duration;
    /**
     * Tells which of the record fields below holds the source data.
     */
    private String dataType;

    /**
     * Source records, each of a different bean type; any of them may be null.
     */
    private LearnNineteenMeetingObj learnNineteen;
    private HeadlinesBean.HeadlinesDataBean headLines;
    private PartRegulationData partyRegulation;
    private PublicClassBean.PublicClassDataBean publicClass;
    private GoodVoiceListDataBean goodVoice;
    private RemainAspirationsData remainAsprisa;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public LearnNineteenMeetingObj getLearnNineteen() {
        return learnNineteen;
    }

    public void setLearnNineteen(LearnNineteenMeetingObj learnNineteen) {
        this.learnNineteen = learnNineteen;
    }

    public HeadlinesBean.HeadlinesDataBean getHeadLines() {
        return headLines;
    }

    public void setHeadLines(HeadlinesBean.HeadlinesDataBean headLines) {
        this.headLines = headLines;
    }

    public PartRegulationData getPartyRegulation() {
        return partyRegulation;
    }

    public void setPartyRegulation(PartRegulationData partyRegulation) {
        this.partyRegulation = partyRegulation;
    }

    public void setPublicClass(PublicClassBean.PublicClassDataBean publicClass) {
        this.publicClass = publicClass;
    }

    public GoodVoiceListDataBean getGoodVoice() {
        return goodVoice;
    }

    public void setGoodVoice(GoodVoiceListDataBean goodVoice) {
        this.goodVoice = goodVoice;
    }

    public RemainAspirationsData getRemainAsprisa() {
        return remainAsprisa;
    }

    public void setRemainAsprisa(RemainAspirationsData remainAsprisa) {
        this.remainAsprisa = remainAsprisa;
    }
}
