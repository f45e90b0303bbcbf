/*
 * Keeps running totals of time spent browsing thirteen content categories, each stored as a long
 * in LKPrefUtils under its own LKOtherFinalList key. Every method reads the current total (0 when
 * the key is absent), adds the passed amount and writes the sum back, so callers pass only the
 * increment for one visit. Nine of the methods skip the update entirely while AudioPlayer reports
 * it is playing, so browsing time during audio playback is not credited to those categories. The
 * other four always add.
 */
package com.velneria.yapartywork.utils;

import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.media.AudioPlayer;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * 累计记录各模块的浏览时长
 */
public class RecordTimesUtils {

    /**
     * 记录"小骏播报第二类浏览文字图片的时间"
     * @param time
     */
    public static void operatingEducationIMAGETime(long time) {
        // Time is discarded, not deferred, while audio plays: an increment passed during playback
        // is lost, and later calls do not make it up.
        if (!AudioPlayer.get().isPlaying()){
            // Worked example: a stored total of 3000 and a time of 500 give 3500 written back; the
            // parameter is reused to hold the sum, and the caller's variable is unchanged.
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_TXTIMAGE_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_TXTIMAGE_TIME, time);
        }
    }

    /**
     * 记录"小骏播报第二类浏览精品课时间"
     * @param time
     */
    public static void operatingEducationNoticeTime(long time) {
        // Same gate and accumulation as the text-and-image total, but on the notice key, so the
        // two totals stay separate.
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_NOTICE_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_NOTICE_TIME, time);
        }
    }

    /**
     * 记录"小骏播报第二类浏览远程教学课堂时间"
     * @param time
     */
    public static void operatingEducationRemoteTime(long time) {
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_REMOTE_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_REMOTE_TIME, time);
        }
    }

    /**
     * 记录"小骏播报第二类浏览视频分享时间"
     * @param time
     */
    public static void operatingEducationVideoTime(long time) {
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_VIDEO_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_VIDEO_TIME, time);
        }
    }

    /**
     * 记录"小骏播报第三类浏览干部法规时间"
     * @param time
     */
    public static void operatingPartyRegulationTime(long time) {
        // Unlike the education totals above, this one has no AudioPlayer check, so time is added
        // even while audio is playing.
        time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 0);
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, time);
    }

    /**
     * 记录"小骏播报第三类浏览连载课堂时间"
     * @param time
     */
    public static void operatingSerialTalkTime(long time) {
        time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, 0);
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, time);
    }
    /**
     * 记录小骏播报第三类新浏览微观百科时间
     */
    public static void operatingMicroEncyclopediaTime(long time) {
        // No audio check here either, and nothing clamps the sum, so a negative time lowers the
        // stored total.
        time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, 0);
        //记录,存储
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, time);
    }

    /**
     * 记录"小骏播报第四类浏览必修课时间"
     * @param time
     */
    public static void operatingRequiredCourseTime(long time) {
        // Required and elective course totals use separate keys but share the rule that nothing is
        // added during playback.
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_REQUIRED_COURSE_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_REQUIRED_COURSE_TIME, time);
        }
    }

    /**
     * 记录"小骏播报第四类浏览选修课时间"
     * @param time
     */
    public static void operatingElectiveCourseTime(long time) {
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_ELECTIVE_COURSE_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_ELECTIVE_COURSE_TIME, time);
        }
    }

    /**
     * 记录"小骏播报第五类浏览十九大精神时间"
     * @param time
     */
    public static void operatingNineteenMeetingTime(long time) {
        // Accumulates unconditionally, like the regulation, serial and encyclopedia totals.
        time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, 0);
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, time);
    }

    /**
     * 记录"小俊播报第五类第三小类浏览心得体会时间"
     * @param time
     */
    public static void operatingFeelingTime(long time) {
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_FEELING_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_FEELING_TIME, time);
        }
    }
    /**
     * 记录"小俊播报第五类第三小类浏览考试平台时间"
     * @param time
     */
    public static void operatingExamiteTime(long time) {
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EXAMINE_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EXAMINE_TIME, time);
        }
    }
    /**
     * 记录"小俊播报第五类第三小类浏览工作提醒时间"
     * @param time
     */
    public static void operatingTipsTime(long time) {
        if (!AudioPlayer.get().isPlaying()){
            time += LKPrefUtils.getLong(LKOtherFinalList.OPERATION_TIPS_TIME, 0);
            LKPrefUtils.putLong(LKOtherFinalList.OPERATION_TIPS_TIME, time);
        }
    }

}
