package com.velneria.stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.velneria.stubserver.Handlers.comment;
import static com.velneria.stubserver.Handlers.counter;
import static com.velneria.stubserver.Handlers.delete;
import static com.velneria.stubserver.Handlers.detail;
import static com.velneria.stubserver.Handlers.isPraised;
import static com.velneria.stubserver.Handlers.latest;
import static com.velneria.stubserver.Handlers.list;
import static com.velneria.stubserver.Handlers.login;
import static com.velneria.stubserver.Handlers.me;
import static com.velneria.stubserver.Handlers.praise;
import static com.velneria.stubserver.Handlers.setMine;
import static com.velneria.stubserver.Handlers.statistics;
import static com.velneria.stubserver.Handlers.submit;
import static com.velneria.stubserver.Handlers.tree;
import static com.velneria.stubserver.Handlers.upload;

/**
 * Stand-in for the platform's URL mapping: the route table of the stub server. One line per path
 * (/pmc/mobile/NAME on any host; xsbServer/NAME for /xsbServer/NAME): the name and a shared
 * handler configured with its collection and key fields (see {@link Handlers} for the kinds and
 * the filter specs). Every path needs a known SESSIONID except those added with {@link #open}. Records come from stubs/server/seed/*.json.
 * Add each path in its area's section below.
 */
public class Routes {

    final Map<String, Handlers.Handler> handlers = new HashMap<>();
    final Set<String> open = new HashSet<>();

    private void add(String name, Handlers.Handler handler) {
        handlers.put(name, handler);
    }

    private void open(String name, Handlers.Handler handler) {
        handlers.put(name, handler);
        open.add(name);
    }

    private static String[] req(String... names) {
        return names;
    }

    Routes() {
        // ===== start / home =====
        open("login", login());
        open("getAppVersion", latest("versions", "version"));
        add("findPartyMember", me());
        add("findTodayLearning", latest("todayLearnings", "todayLearning"));
        add("getFestivalData", StartHandlers.festival());
        add("getPoliticalBirthdayData", StartHandlers.politicalBirthday());
        add("submitReflections", submit("reflections", req("content"), "state=SWA"));
        add("submitFlowInfo", submit("flowInfos", req("position", "province")));
        add("inviteJoinGroup", setMine("isJoinGroup", "Y"));
        add("submitLearningStatistics", submit("learningStatistics", req("diff")));
        add("xsbServer/queryStudyTimeBypartyMemberId.action", StartHandlers.smallBagLearnTime());
        add("modifyPartyMember", StartHandlers.modifyMember(false, "phone", "motto"));
        add("modifyPartyMemberPicture", StartHandlers.modifyMember(true, "photoPath"));
        add("updatePassword", StartHandlers.password());
        // ===== end start / home =====

        // ===== learning =====
        add("findPartyMemberLearns", list("partyMemberLearns", "dataList", "level=level"));
        add("findPartyMemberLearnDetailById", detail("partyMemberLearns", "id", "partyMemberLearn"));
        add("submitPartyMemberLearnDegreeCount", counter("partyMemberLearns", "id", "degreeCount"));
        add("getQuestionByPartyMember", LearningHandlers.next());
        add("getErrorQuestionByPartyMember", LearningHandlers.wrongQuestion());
        add("getStatisByQuestionBlank", LearningHandlers.statistics());
        add("submitQuestionAnswer", LearningHandlers.answer());
        add("submitReAnswerMarker", LearningHandlers.reAnswered());
        add("findMonthOnlineTimeRank", LearningHandlers.rank(true, "M"));
        add("findOnlineTimeRank", LearningHandlers.rank(false, "T"));
        add("pointPraiseMember", LearningHandlers.like());
        add("findExperiences", list("experiences", "dataList", "partyMember.id=@id"));
        add("submitExperience", LearningHandlers.experience("title", "content"));
        add("submitExperienceForImg", LearningHandlers.experience("title"));
        add("findNotice", list("distanceNotices", "dataList"));
        add("findNoticeDetailById", detail("distanceNotices", "id", "notice"));
        add("findSchedules", list("schedules", "dataList", "yearMarker=yearMarker", "monthMarker=monthMarker", "dayMarker=dayMarker"));
        add("findMyDistanceLearningHours", LearningHandlers.myDistanceHours());
        add("findDistanceLearningProfiles", LearningHandlers.distanceProfiles());

        // ----- learning screens that nothing opens -----
        add("findPartyConstits", list("partyConstits", "dataList"));
        add("findPartyConstitDetailById", detail("partyConstits", "id", "partyConstitution"));
        add("submitPartyConstitDegreeCount", counter("partyConstits", "id", "degreeCount"));
        add("findSeriesSpeechs", list("seriesSpeechs", "dataList"));
        add("findSeriesSpeechDetailById", detail("seriesSpeechs", "id", "seriesSpeech"));
        add("submitSeriesSpeechDegreeCount", counter("seriesSpeechs", "id", "degreeCount"));
        add("findOpenClassSubjects", list("openClassSubjects", "dataList"));
        add("findOpenClasss", list("openClasss", "dataList", "subjectId=subjectId"));
        add("submitOpenClassDegreeCount", counter("openClasss", "id", "degreeCount"));
        add("findStudyNineteens", list("studyNineteens", "dataList"));
        add("submitStudyNineteenDegreeCount", counter("studyNineteens", "id", "degreeCount"));
        add("findFeelings", list("feelings", "dataList"));
        add("submitFeeling", LearningOrphanHandlers.feeling());
        add("findVideoDemandTypes", list("videoDemandTypes", "dataList"));
        add("findVideoDemands", list("videoDemands", "dataList", "typeId=typeId"));
        add("findVideoDemandDetailById", detail("videoDemands", "id", "videoDemand"));
        add("findVideoDemandComments", list("videoDemandComments", "dataList", "videoDemandId=videoDemandId"));
        add("isPraisedVideoDemand", isPraised("videoDemandId"));
        add("submitVideoDemandPraiseCount", praise("videoDemands", "videoDemandId"));
        add("submitVideoDemandComment", comment("videoDemands", "videoDemandComments", "videoDemandId"));
        add("submitVideoDemandDegreeCount", counter("videoDemands", "videoDemandId", "degreeCount"));
        add("submitVideoVisitCount", counter("videoDemands", "videoDemandId", "videoVisitCount"));
        add("submitVideoDemandForwardCount", counter("videoDemands", "videoDemandId", "forwardCount"));
        add("findTxtAndImgPreviewTypes", list("txtAndImgPreviewTypes", "dataList"));
        add("findTxtAndImgPreviews", list("txtAndImgPreviews", "dataList", "typeId=typeId"));
        add("findTxtAndImgPreviewDetailById", detail("txtAndImgPreviews", "id", "txtAndImgPreview"));
        add("findTxtAndImgPreviewComments", list("txtAndImgPreviewComments", "dataList", "txtAndImgPreviewId=txtAndImgPreviewId"));
        add("isPraisedTxtAndImgPreview", isPraised("txtAndImgPreviewId"));
        add("submitTxtAndImgPreviewPraiseCount", praise("txtAndImgPreviews", "txtAndImgPreviewId"));
        add("submitTxtAndImgPreviewComment", comment("txtAndImgPreviews", "txtAndImgPreviewComments", "txtAndImgPreviewId"));
        add("submitTxtAndImgPreviewDegreeCount", counter("txtAndImgPreviews", "txtAndImgPreviewId", "degreeCount"));
        add("submitTxtAndImgPreviewForwardCount", counter("txtAndImgPreviews", "txtAndImgPreviewId", "forwardCount"));
        add("findLearningProfiles", LearningOrphanHandlers.learningProfiles());
        add("findExamProfiles", LearningOrphanHandlers.examProfiles());
        add("findExamProfilesDetail", LearningOrphanHandlers.examProfilesDetail());
        add("findYearLearningStatics", LearningOrphanHandlers.yearLearning());
        add("findMonthLearningStatics", LearningOrphanHandlers.dayLearning(true));
        add("findDayLearningStatics", LearningOrphanHandlers.dayLearning(false));
        add("findYearExamStatics", LearningOrphanHandlers.yearExam());
        add("findMonthExamStatics", LearningOrphanHandlers.dayExam(true));
        add("findDayExamStatics", LearningOrphanHandlers.dayExam(false));
        // ----- end learning (orphans) -----
        // ===== end learning =====

        // ===== notices & dues =====
        add("findMsgNotifys", NoticeHandlers.mine());
        add("findMsgNotifyDetailById", detail("msgNotifys", "id", "msgNotify"));
        add("submitNotifyReadState", NoticeHandlers.read());
        add("submitMsgNotify", NoticeHandlers.publish());
        add("findMsgNotifysRecord", list("msgNotifys", "dataList", "partyMember.id=@id"));
        add("findMsgNotifysReceipts", NoticeHandlers.receipts());
        add("getTreeNodesByPid", NoticeHandlers.orgAndMembers());
        add("getRegionNodesNotRootAndCountyAbove", list("regionNodes", "dataList"));
        add("findPartyMemberPaymentRecord", DuesHandlers.memberMonth());
        add("savePaymentRecord", DuesHandlers.save());
        add("uploadImage", upload("imageId", "imagePath"));
        add("deleteImageById", delete("uploads", "imageId"));
        add("findPartyBranchPaymentRecords", DuesHandlers.branchPaidUpTo());
        add("findPartyBranchPaymentRecordsByDate", DuesHandlers.branchMonth());
        add("findPartyBranchPaymentRecordsStatistics", DuesHandlers.statistics());
        add("findPartyBranchPaymentRecordsStatisticsList", DuesHandlers.statisticsList());
        add("getPartyBranchNodesByPid", tree("orgNodes", "id", "ztreeNodes"));
        add("searchPartyBranchByName", DuesHandlers.searchBranch());
        // ===== end notices & dues =====

        // ===== appraisal & vote =====
        add("findVotes", list("votes", "dataList"));
        add("findVoteDetailInfo", AppraisalHandlers.voteDetail());
        add("submitVoteOption", AppraisalHandlers.vote());
        add("submitVoteDegree", counter("votes", "voteId", "degreeCount"));
        add("findMySelfAchievementsForms", list("achievementsFormRecords", "dataList", "partyMemberId=@id", "selfState='N"));
        add("findMyToFinalAchievementsForms", list("achievementsFormRecords", "dataList", "partyMemberId=@id", "finalState='N"));
        add("findMyToedFinalAchievementsForms", list("achievementsFormRecords", "dataList", "partyMemberId=@id", "finalState='Y"));
        add("findMySelfAchievementsFormDetailInfo", AppraisalHandlers.selfDetail());
        add("findMySelfAchievementsItemsByPlateId", list("achievementsItems", "achievementsItems", "plateId=plateId"));
        add("findMyFinalAchievementsFormDetailInfo", AppraisalHandlers.finalDetail());
        add("saveMySelfAchievements", AppraisalHandlers.saveSelf());
        add("findMyFinalAchievementsForms", AppraisalHandlers.formsToScore("N"));
        add("findDoedFinalAchievementsForms", AppraisalHandlers.formsToScore("Y"));
        add("findPartyMembersByAchievementsForm", list("achievementsFormRecords", "dataList", "formId=id", "finalState=state", "partyBranchId=@partyBranch.id"));
        add("saveMyFinalAchievements", AppraisalHandlers.saveFinal());
        add("findStatisticsAchievementsForms", list("achievementsForms", "dataList", "partyBranchId=partyBranchId", "classType=classType"));
        add("findAchievementsFormStatistics", AppraisalHandlers.scoreBands());
        add("findAchievementsPartyMembersFormStatistics", AppraisalHandlers.membersInBand());
        // ===== end appraisal & vote =====

        // ===== activities & headlines =====
        add("findBanners", list("banners", "dataList", "plateName=plateName", "regionId=regionId"));
        add("findOrgTrendss", list("orgTrends", "dataList", "regionId=regionId"));
        add("findNewsFlashs", list("newsFlashs", "dataList", "regionId=regionId"));
        add("findBranchActivitys", Handlers.likedToday("branchActivitys", "dataList", "regionId=regionId"));
        add("findLatestSpeechs", list("speechs", "dataList", "regionId=regionId"));
        add("pointPraiseBranchActivity", Handlers.like("branchActivitys", "branchActivityId", "totalPraiseCount", true));
        add("findThreelessonss", list("threelessons", "dataList", "partyBranch.id=partyBranchId/@partyBranch.id"));
        add("findThreelessonsTypes", list("threelessonsTypes", "dataList"));
        add("findThreelessonsDetailInfo", detail("threelessons", "id", "threelessons"));
        add("findSupervisesForThreelessons", list("supervises", "dataList", "inspectionId=threelessonsId", "source='THREELESSONS"));
        add("submitThreelessons", ActivityHandlers.meeting("threelessons", "threelessonsTypes", "threelessonsType"));
        add("submitSuperviseInfo", ActivityHandlers.supervise());
        add("uploadVideo", upload("videoId", "videoName"));
        add("deleteTempVideo", delete("uploads", "videoId"));
        add("findRemainAspirations", list("remainAspirations", "dataList"));
        add("findRemainAspirationComments", list("aspirationComments", "dataList", "aspirationId=aspirationId"));
        add("submitAspirationComment", comment("remainAspirations", "aspirationComments", "aspirationId"));
        add("isAspirationPraised", isPraised("aspirationId"));
        add("submitAspirationPraiseCount", praise("remainAspirations", "aspirationId"));
        add("submitAspirationDegreeCount", counter("remainAspirations", "aspirationId", "degreeCount"));
        add("submitAspirationForwardCount", counter("remainAspirations", "aspirationId", "forwardCount"));
        add("findGoodVoiceTypes", list("goodVoiceTypes", "dataList"));
        add("findGoodVoices", list("goodVoices", "dataList", "goodVoiceType.id=typeId"));
        add("findGoodVoiceBanner", latest("goodVoices", "goodVoice", "goodVoiceType.id=typeId"));
        add("findGoodVoiceComments", list("goodVoiceComments", "dataList", "goodVoiceId=goodVoiceId"));
        add("isPraised", isPraised("goodVoiceId"));
        add("submitPraiseCount", praise("goodVoices", "goodVoiceId"));
        add("submitComment", comment("goodVoices", "goodVoiceComments", "goodVoiceId"));
        add("submitDegreeCount", counter("goodVoices", "goodVoiceId", "degreeCount"));
        add("submitForwardCount", counter("goodVoices", "goodVoiceId", "forwardCount"));
        add("findBranchActivities", list("branchActivities", "dataList", "partyBranch.id=partyBranchId/@partyBranch.id"));
        add("findBranchActivitieTypes", list("branchActivitieTypes", "dataList"));
        add("findBranchActivitieDetail", detail("branchActivities", "id", "branchActivitie"));
        add("findBranchActivitieComments", list("branchActivitieComments", "dataList", "activitieId=activitieId"));
        add("isPraisedBranchActivitie", isPraised("activitieId"));
        add("submitBranchActivitiePraiseCount", praise("branchActivities", "activitieId"));
        add("submitBranchActivitieComment", comment("branchActivities", "branchActivitieComments", "activitieId"));
        add("submitBranchActivitieDegreeCount", counter("branchActivities", "activitieId", "degreeCount"));
        add("submitBranchActivitieForwardCount", counter("branchActivities", "activitieId", "forwardCount"));
        add("submitBranchActivitie", ActivityHandlers.meeting("branchActivities", "branchActivitieTypes", "activitieType"));
        add("findSupervisesForBranchActivitie", list("supervises", "dataList", "inspectionId=activitieId", "source='BRANCHACTIVITE"));
        // ===== end activities & headlines =====

        // ===== problem / echo wall =====
        add("findProblemWalls", WallHandlers.problems());
        add("submitProblemWall", WallHandlers.post());
        add("findProblemWallDetailInfo", WallHandlers.detail());
        add("problemWallReply", WallHandlers.reply());
        add("findEchoWalls", WallHandlers.echoes(false));
        add("findMyEchoWalls", WallHandlers.echoes(true));
        add("submitEchoWallEvaluate", WallHandlers.evaluate());
        add("findProblemWallsStatistics", statistics("problemWalls", req("regionChain~=regionId",
                "partyBranch.id=partyBranchId", "partyCommitteeId=partyCommitteeId",
                "partyWorkCommitId=partyWorkCommitId", "partyTotalBranchId=partyTotalBranchId"), "total",
                "OCtotal:classify=OC", "ICtotal:classify=IC", "PAtotal:classify=PA", "PLtotal:classify=PL",
                "DMtotal:classify=DM", "PLRtotal:classify=PLR", "FYtotal:source=FY", "CAtotal:source=CA",
                "SPtotal:source=SP", "CDtotal:source=CD"));
        // ===== end problem / echo wall =====

        // ===== chat & members =====
        add("findPartyMembersForBranch", list("members", "dataList", "partyBranch.id=branchId/@partyBranch.id"));
        // ===== end chat & members =====

        // ===== organisation =====
        add("findBranchAndMembersForBranchId", OrgHandlers.branchAndMembers());
        add("findAgeGroupStatisByRegionId", OrgHandlers.statistics("ageGroupStatistics"));
        add("findSexStatisByRegionId", OrgHandlers.statistics("sexStatistics"));
        add("findEducationStatisByRegionId", OrgHandlers.statistics("educationStatistics"));
        add("findNationStatisByRegionId", OrgHandlers.statistics("nationStatistics"));
        add("findOccupationStatisByRegionId", OrgHandlers.statistics("occupationStatistics"));
        add("findPartyOrgTypeStatisByRegionId", OrgHandlers.statistics("partyOrgTypeStatistics"));
        add("findPartyOrgUserStatisByRegionId", OrgHandlers.statistics("partyOrgUserStatistics"));
        add("findPartyUserTypeStatisByRegionId", OrgHandlers.statistics("partyUserTypeStatistics"));
        add("findPartyMemberDevelopStatis", statistics("members", req("partyBranch.id=id"), "regularCount:stage=regular",
                "prepareCount:stage=prepare", "activistCount:stage=activist", "objectCount:stage=object",
                "formalCount:stage=formal"));
        add("findPartyMembersByDevelop", list("members", "dataList", "partyBranch.id=id", "stage=stage"));
        add("getFlowPartyMembers", OrgHandlers.flowMembers());
        add("getFlowInfoById", OrgHandlers.flowInfo());
        add("findPartyBranchs", list("orgNodes", "dataList", "type='PARTY"));
        // organisation screens nothing opens
        add("findRelationshipSwitchings", OrgHandlers.transfers());
        add("submitRelationshipSwitching", OrgHandlers.submitTransfer());
        add("findRelationshipSwitNamesById", OrgHandlers.transferNames());
        add("getPartZtreeNodesAndWithNotAuthByPid", tree("orgNodes", "id", "ztreeNodes"));
        add("findCadreAppoints", list("cadreAppoints", "dataList", "level=level"));
        add("getCompanys", OrgHandlers.companys());
        add("getDistRegions", list("orgNodes", "distRegions", "type='REGION"));
        add("getTownRegionsByRid", OrgHandlers.towns());
        add("findPartyBranchsByCompany", OrgHandlers.branchesOf());
        add("findOutlineStatisByRegionId", OrgHandlers.outline());
        add("findBranchDetailStatisByVid", OrgHandlers.branchDetail());
        add("getOnlineStatics", OrgHandlers.online());
        // ===== end organisation =====

        // ===== daily office & greetings =====
        add("findMyPendingDocs", list("pendingDocs", "dataList", "receiver.id=@id", "isComplete='N"));
        add("findMyPendingDocsDetailById", detail("pendingDocs", "id", "pendingDoc"));
        add("submitReaded", DailyHandlers.markDoc("isReaded=Y"));
        add("completePendingDoc", DailyHandlers.markDoc("isComplete=Y", "showCreateDate=@today"));
        add("findArchiveDocs", DailyHandlers.archive());
        add("findInventorys", list("inventorys", "dataList", "type=type", "level=level", "regionId=regionId"));
        add("getPartyBranchIds", DailyHandlers.branchIds());
        add("submitTaskAssigned", DailyHandlers.assign());
        add("findTaskAssignedRecords", list("taskAssigneds", "dataList", "partyMember.id=@id"));
        add("findTaskReceipts", DailyHandlers.receipts());
        add("findCommunistTeams", list("communistTeams", "dataList"));
        add("getFestivalLogList", list("festivalLogs", "dataList", "partyMember.id=@id", "year=curYear"));
        add("getFestivalReflectionList", DailyHandlers.reflections());
        add("getPoliticalBirthdayLogList", list("politicalBirthdayLogs", "dataList", "partyMember.id=@id"));
        add("getFestivalReflections", DailyHandlers.myReflection());
        // ===== end daily office & greetings =====
    }
}
