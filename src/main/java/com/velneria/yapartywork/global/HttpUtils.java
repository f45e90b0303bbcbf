package com.velneria.yapartywork.global;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * Every concatenated field here is a compile-time constant, because it joins final String
 * literals. The Java compiler therefore copies each value into the classes that read it. If you
 * edit URL_ADDRESS or a path, every class that uses the field must be recompiled, or it keeps the
 * old text. Some pairs of constants resolve to the identical address. SUBMIT_TASK and
 * TASK_ASSIGNED are one pair. SUBMIT_SUPERVISE_INFO and SUBMIT_SUPERVISION are another.
 * FIND_PARTY_BRANCHS_BYName and SEARCH_BRANCH_NAME are a third. JX_FINAL_ACHIEVEMEN_PLATE and
 * JX_PLATE_ACHIEVEMENT_DETIAL are a fourth. Changing one member of a pair does not change the
 * other.
 */
public class HttpUtils {

    /**
     * 服务器根地址
     */
    public static final String URL_ADDRESS_XIAO_SB = "http://api.example";
    /**
     * 接口根地址
     */
    public static final String URL_ADDRESS = "http://api.example/pmc";

    /**
     * This field is not a compile-time constant, because its value comes from a method call. That
     * call runs exactly once, during static initialization of HttpUtils. Reading the literal-based
     * constants does not trigger that initialization, so the lookup happens only when this field,
     * or something else that initializes the class, is first touched. The key
     * "RESOURCE_EXHIBITION" is passed with URL_ADDRESS as the second argument. The result is then
     * frozen in a final field. Anything written under that key later is not reflected here while
     * the class stays loaded in the process.
     */
    public static final String RESOURCE_URL = LKPrefUtils.getString("RESOURCE_EXHIBITION", URL_ADDRESS);

    /**
     * 登录接口
     */
    public static final String LOGIN = URL_ADDRESS + "/mobile/login";
    /**
     * 退出接口
     */
    public static final String LOGIN_OUT = URL_ADDRESS + "/mobile/logout";
    /**
     * 当前的安装包版本
     */
    public static final String GET_VERSION = URL_ADDRESS + "/mobile/getAppVersion";
    /**
     * 获取区域节点接口，一般用于树形显示
     */
    public static final String GET_REGION_NODES = URL_ADDRESS + "/mobile/getRegionNodesNotRootAndCountyAbove";
    /**
     * 获取机构节点，根据区域PID
     */
    public static final String GET_TREENODES = URL_ADDRESS + "/mobile/getTreeNodesByPid";

    /**
     * 获取下级机构，包含当前机构，
     */
    public static final String GET_PARTYBRANCHNODES = URL_ADDRESS + "/mobile/getPartyBranchNodesByPid";

    /**
     * 获取下级机构，包含已授权和未授权的机构，partyBranchId:机构Id；isGetParent：是否查询上级节点接口，true是；false否；
     */
    public static final String GET_NOTAUTH_PARTYBRANCHNODES = URL_ADDRESS + "/mobile/getPartZtreeNodesAndWithNotAuthByPid";
    /**
     * 获取登录者下所有机构
     */
    public static final String FIND_PARTY_BRANCHS_FOR_BELOW = URL_ADDRESS + "/mobile/findPartyBranchsForBelow";

    /**
     * 查询机构下所有的党员，只返回Id，姓名
     * 区域regionId
     */
    public static final String FIND_MEMBER = URL_ADDRESS + "/mobile/findPartyMember";

    /**
     * 根据党组织Id，查询机构下的所有党员
     */
    public static final String MEMBER_FOR_BRANCH = URL_ADDRESS + "/mobile/findPartyMembersForBranch";

    /**
     * 搜索指定的机构
     */
    public static final String FIND_PARTY_BRANCHS_BYName = URL_ADDRESS + "/mobile/searchPartyBranchByName";

    /**
     * 获取机构列表
     */
    public static final String FIND_PARTY_BREANCH = URL_ADDRESS + "/mobile/findPartyBranchs";

    /**
     * 获取所有支部Id
     */
    public static final String CHECK_ALL_BRANCH = URL_ADDRESS + "/mobile/getPartyBranchIds";

    /**
     * 查询支部及其党员
     */
    public static final String QUERY_ORG_DETIAL = URL_ADDRESS + "/mobile/findBranchAndMembersForBranchId";

    /**
     * 邀请加入群组
     */
    public static final String ADD_GROUP = URL_ADDRESS + "/mobile/inviteJoinGroup";

    public static final String DELETE_IMAGE = URL_ADDRESS + "/mobile/deleteImageById";
    /**
     * 待办件列表
     */
    public static final String QUERY_AGENCY = URL_ADDRESS + "/mobile/findMyPendingDocs";
    /**
     * 待办件详情
     */
    public static final String OFFICE_DETIAL = URL_ADDRESS + "/mobile/findMyPendingDocsDetailById";
    /**
     * 已阅件回执接口
     */
    public static final String AGENCY_READED = URL_ADDRESS + "/mobile/submitReaded";
    /**
     * 确认办结接口
     */
    public static final String AGENCY_COMPLETE = URL_ADDRESS + "/mobile/completePendingDoc";

    /**
     * 获取公告数据接口
     */
    public static final String FIND_NOTICE_ANNOUNCEMENT = URL_ADDRESS + "/mobile/findNotice";

    /**
     * 公告详情
     */
    public static final String NOTICE_GG_DETIAL = URL_ADDRESS + "/mobile/findNoticeDetailById";
    /**
     * 获取诉求列表
     */
    public static final String FIND_REMAINASPIRATIONS_LIST = URL_ADDRESS + "/mobile/findRemainAspirations";

    /**
     * 获取诉求评论列表
     */
    public static final String FIND_REMAINASPIRATUIBN_COMMENTS = URL_ADDRESS + "/mobile/findRemainAspirationComments";

    /**
     * 诉求是否点赞
     */
    public static final String IS_ASPIRATION_PRAISED = URL_ADDRESS + "/mobile/isAspirationPraised";
    /**
     * 提交诉求评论
     */
    public static final String SUBMIT_ASPIRATION_COMMENT = URL_ADDRESS + "/mobile/submitAspirationComment";
    /**
     * 诉求度数加1
     */
    public static final String SUBMIT_ASPIRATION_DEGREE_COUNT = URL_ADDRESS + "/mobile/submitAspirationDegreeCount";
    /**
     * 诉求转发次数加1
     */
    public static final String SUBMIT_ASPIRATION_FOWARD_COUNT = URL_ADDRESS + "/mobile/submitAspirationForwardCount";
    /**
     * 诉求点赞
     */
    public static final String SUBMIT_ASPIRATION_PRAISE_COUNT = URL_ADDRESS + "/mobile/submitAspirationPraiseCount";

    /**
     * 首页相关
     * <p>
     * 获取最新讲话接口
     */
    public static final String LATEST_SPEECHS = URL_ADDRESS + "/mobile/findLatestSpeechs";
    /**
     * 获取系列讲话data
     */
    public static final String SERIES_SPEECHS = URL_ADDRESS + "/mobile/findSeriesSpeechs";
    /**
     * 获取详情
     */
    public static final String SERIES_SPEECH_DETIAL = URL_ADDRESS + "/mobile/findSeriesSpeechDetailById";
    /**
     * 系列讲话度数加1
     */
    public static final String SUBMIT_SERISE_SPEECH_DEGREECOUNT = URL_ADDRESS + "/mobile/submitSeriesSpeechDegreeCount";
    /**
     * 获取党章列表
     */
    public static final String PARTY_CONSTITS = URL_ADDRESS + "/mobile/findPartyConstits";
    /**
     * 获取党章详情
     */
    public static final String PARTY_CONSTIT_DETIAL = URL_ADDRESS + "/mobile/findPartyConstitDetailById";
    /**
     * 党章度数加1
     */
    public static final String SUBMIT_CONSTIT_DEGREECOUNT = URL_ADDRESS + "/mobile/submitPartyConstitDegreeCount";
    /**
     * 获取图文预告类型
     */
    public static final String FIND_TXTANDIMG_TYPE = URL_ADDRESS + "/mobile/findTxtAndImgPreviewTypes";

    /**
     * 获取图文预告列表
     */
    public static final String FIND_TXTANDIMG_LIST = URL_ADDRESS + "/mobile/findTxtAndImgPreviews";

    /**
     * 多媒体图文详情
     */
    public static final String GRAPHIC_PREVIEW_DETIAL = URL_ADDRESS + "/mobile/findTxtAndImgPreviewDetailById";

    /**
     * 图文预告评论
     */
    public static final String FIND_TXTANDIMG_COMMENTS_LIST = URL_ADDRESS + "/mobile/findTxtAndImgPreviewComments";

    /**
     * 图文评论
     */
    public static final String SUBMIT_TXTANDIMG_COMMENTS = URL_ADDRESS + "/mobile/submitTxtAndImgPreviewComment";

    /**
     * 图文预告度数加1
     */
    public static final String SUBMIT_TXTANDIMG_DEGREECOUNT = URL_ADDRESS + "/mobile/submitTxtAndImgPreviewDegreeCount";

    /**
     * 图文预告转发次数加1
     */
    public static final String SUBMIT_TXTANDIMG_FOEWARDCOUNT = URL_ADDRESS + "/mobile/submitTxtAndImgPreviewForwardCount";

    /**
     * 图文预告点赞
     */
    public static final String SUBMIT_TXTANDIMG_PRAISECOUNT = URL_ADDRESS + "/mobile/submitTxtAndImgPreviewPraiseCount";
    /**
     * 图文预告是否点赞
     */
    public static final String TXTANDIMG_IS_PRAISE = URL_ADDRESS + "/mobile/isPraisedTxtAndImgPreview";

    /**
     * 活动类型
     */
    public static final String FIND_ACTIVITY_TYPES = URL_ADDRESS + "/mobile/findActivityTypes";
    /**
     * 添加活动
     */
    public static final String SUBMIT_ACTIVITY_INFO = URL_ADDRESS + "/mobile/submitActivityInfo";

    /**
     * 支部活动类型
     */
    public static final String ACTIVITIS_TYPE = URL_ADDRESS + "/mobile/findBranchActivitieTypes";
    /**
     * 支部活动列表
     * aroundRegion 是否是附近
     */
    public static final String ACTIVITIS_LIST = URL_ADDRESS + "/mobile/findBranchActivities";
    /**
     * 支部活动详情
     */
    public static final String ACTIVITIS_DETIAL = URL_ADDRESS + "/mobile/findBranchActivitieDetail";
    /**
     * 支部活动点赞
     */
    public static final String SUBMIT_ACTIVITIS_PRAISED = URL_ADDRESS + "/mobile/submitBranchActivitiePraiseCount";
    /**
     * 是否点赞
     */
    public static final String ACTIVITIS_ISPRAISED = URL_ADDRESS + "/mobile/isPraisedBranchActivitie";
    /**
     * 支部活动评论列表接口
     */
    public static final String ACTIVITIS_COMMENTS_LIST = URL_ADDRESS + "/mobile/findBranchActivitieComments";
    /**
     * 支部活动评论接口
     */
    public static final String SUBMIT_ACTIVITIS_COMMENTS_LIST = URL_ADDRESS + "/mobile/submitBranchActivitieComment";
    /**
     * 支部活动度数加1
     */
    public static final String SUBMIT_ACTIVITIS_DEGREECOUNT = URL_ADDRESS + "/mobile/submitBranchActivitieDegreeCount";
    /**
     * 支部活动转发次数接口
     */
    public static final String SUBMIT_ACTIVITIS_FORWARDCOUNT = URL_ADDRESS + "/mobile/submitBranchActivitieForwardCount";
    /**
     * 获取当前用户下所有的机构
     */
    public static final String FIND_BANCHSBYCOMPANY = URL_ADDRESS + "/mobile/findPartyBranchsByCompany";
    /**
     * 支部活动 添加活动
     */
    public static final String SUBMIT_ACTIVITIS = URL_ADDRESS + "/mobile/submitBranchActivitie";
    /**
     * 视频点播接口：视频点播类型
     */
    public static final String FIND_VIDEO_DEMAND_TYPE = URL_ADDRESS + "/mobile/findVideoDemandTypes";
    /**
     * 视频点播列表接口
     */
    public static final String FIND_VIDEO_DEMAND_LIST = URL_ADDRESS + "/mobile/findVideoDemands";
    /**
     * 视频点播，提交点击
     */
    public static final String SUBMIT_VIDEO_VISITCOUNT = URL_ADDRESS + "/mobile/submitVideoVisitCount";
    /**
     * 视频点播，点赞接口
     */
    public static final String VIDEO_DEMAND_SUBMIT_PRAISECOUNT = URL_ADDRESS + "/mobile/submitVideoDemandPraiseCount";
    /**
     * 视频点播提交评论
     */
    public static final String VIDEO_DEMAND_SUBMIT_COMMENTS = URL_ADDRESS + "/mobile/submitVideoDemandComment";
    /**
     * 视频点播，转发次数+1接口
     */
    public static final String VIDEO_DEMAND_SUBMIT_FORWARDCOUNT = URL_ADDRESS + "/mobile/submitVideoDemandForwardCount";

    /**
     * 获取视频点播评论列表
     */
    public static final String FIND_VIDEO_DEMAND_COMMENTS_LIST = URL_ADDRESS + "/mobile/findVideoDemandComments";
    /**
     * 视频点播度数加一接口
     */
    public static final String VIDEO_DEMAND_SUBMIT_DEGREECOUNT = URL_ADDRESS + "/mobile/submitVideoDemandDegreeCount";
    /**
     * 视频点播是否点赞
     */
    public static final String VIDEO_DEMAND_ISPRAISED = URL_ADDRESS + "/mobile/isPraisedVideoDemand";
    /**
     * 视频点播详情
     */
    public static final String VIDEO_DETIAL = URL_ADDRESS + "/mobile/findVideoDemandDetailById";


    /**
     * 台账接口
     * 学习成果统计
     */
    public static final String LEARN_COUNT = URL_ADDRESS + "/mobile/findLearningStatisticss";
    /**
     * 提交学习时长
     */
    public static final String TIME_COUNT = URL_ADDRESS + "/mobile/submitLearningStatistics";
    /**
     * 党费缴纳统计
     */
    public static final String PARTY_DUES_STATICAL = URL_ADDRESS + "/mobile/findPartyBranchPaymentRecordsStatistics";
    /**
     * 党费缴纳统计列表
     */
    public static final String PARTY_DUES_STATICAL_LIST = URL_ADDRESS + "/mobile/findPartyBranchPaymentRecordsStatisticsList";

    /**
     * 学习记录
     */
    public static final String LEARN_STATISCAL_LIST = URL_ADDRESS + "/mobile/findLearningProfiles";
    /**
     * 学习记录数据统计day
     */
    public static final String LEARN_STATISCAL_DAY = URL_ADDRESS + "/mobile/findDayLearningStatics";
    /**
     * 学习记录数据统计month
     */
    public static final String LEARN_STATISCAL_MONTH = URL_ADDRESS + "/mobile/findMonthLearningStatics";
    /**
     * 学习记录数据统计year
     */
    public static final String LEARN_STATISCAL_YEAR = URL_ADDRESS + "/mobile/findYearLearningStatics";

    /**
     * 远程学习记录
     */
    public static final String FIND_DISTANCE_LEARN = URL_ADDRESS + "/mobile/findDistanceLearningProfiles";
    /**
     * 我的远程学习时长
     */
    public static final String FIND_DISTANCE_LEARN_TIME = URL_ADDRESS + "/mobile/findMyDistanceLearningHours";

    /**
     * 考试记录接口
     */
    public static final String PARTY_STATIVCAL_LIST = URL_ADDRESS + "/mobile/findExamProfiles";

    /**
     * 考试记录详情
     */
    public static final String PARTY_STATIVCAL_LIST_DETIAL = URL_ADDRESS + "/mobile/findExamProfilesDetail";

    /**
     * 考试记录数据统计day
     */
    public static final String EXAM_STATISCAL_DAY = URL_ADDRESS + "/mobile/findDayExamStatics";
    /**
     * 考试记录数据统计Month
     */
    public static final String EXAM_STATISCAL_MONTH = URL_ADDRESS + "/mobile/findMonthExamStatics";
    /**
     * 考试记录数据统计year
     */
    public static final String EXAM_STATISCAL_YEAR = URL_ADDRESS + "/mobile/findYearExamStatics";
    /**
     * 学习时长排行  day
     */
    public static final String TIME_RANK = URL_ADDRESS + "/mobile/findOnlineTimeRank";
    /**
     * 学习时长排行  month
     */
    public static final String MONTH_RANK = URL_ADDRESS + "/mobile/findMonthOnlineTimeRank";

    /**
     * 在线时间统计
     */
    public static final String ONLINE_STATISC = URL_ADDRESS + "/mobile/getOnlineStatics";

    /**
     * 在线考试
     */
    public static final String ONLINE_TEST = URL_ADDRESS + "/mobile/findOnlineTest";

    /**
     * 获取邮件
     */
    public static final String GET_MSG_NOTIFY = URL_ADDRESS + "/mobile/findMsgNotifys";

    /**
     * 提交邮件已读
     */
    public static final String SUBMIT_MSG_NOTIFY_STATE = URL_ADDRESS + "/mobile/submitNotifyReadState";
    /**
     * 获取邮件详情
     */
    public static final String MSG_NOTIFY_DETIAL = URL_ADDRESS + "/mobile/findMsgNotifyDetailById";
    /**
     * 发送邮件
     */
    public static final String SUBMIT_MSG_NOTIFY = URL_ADDRESS + "/mobile/submitMsgNotify";
    /**
     * 获取邮件回执记录列表
     */
    public static final String MSG_NOTIFYRECEIPTS = URL_ADDRESS + "/mobile/findMsgNotifysReceipts";
    /**
     * 获取邮件记录列表
     */
    public static final String GET_MSG_NOTIFY_RECORD = URL_ADDRESS + "/mobile/findMsgNotifysRecord";
    /**
     * 支部党员节点
     */
    public static final String GET_BRANCH_MEMBER = URL_ADDRESS + "/mobile/getPartyMemberZtreeNodesByPartyBranch";

    /**
     * 支部根据区域ID获取支部
     */
    public static final String GET_BRANCH_BYRID = URL_ADDRESS + "/mobile/getPartyBranchsByRid";

    /**
     * 提交任务
     */
    public static final String SUBMIT_TASK = URL_ADDRESS + "/mobile/submitTaskAssigned";
    /**
     * 提交任务
     */
    public static final String TASK_ASSIGNED = URL_ADDRESS + "/mobile/submitTaskAssigned";
    /**
     * 根据登陆人查询未督查的任务
     */
    public static final String MONITOR_CONTENT = URL_ADDRESS + "/mobile/findTaskAssignedsForNoSupervise";

    /**
     * 提交督查信息
     */
    public static final String SUBMIT_SUPERVISE_INFO = URL_ADDRESS + "/mobile/submitSuperviseInfo";
    /**
     * 提交督查信息
     */
    public static final String SUBMIT_SUPERVISION = URL_ADDRESS + "/mobile/submitSuperviseInfo";

    /**
     * 答题
     */
    public static final String GET_QUESTION = URL_ADDRESS + "/mobile/getQuestionByPartyMember";

    /**
     * 获取答错的题
     */
    public static final String GET_ERRO_QUESTIOON = URL_ADDRESS + "/mobile/getErrorQuestionByPartyMember";
    /**
     * 提交答案
     */
    public static final String SUBMIT_QUESTION = URL_ADDRESS + "/mobile/submitQuestionAnswer";

    /**
     * 删除上传的视频
     */
    public static final String DELETE_VIDEO = URL_ADDRESS + "/mobile/deleteTempVideo";
    /**
     * 获取统计数据
     */
    public static final String GET_STATIS_BLANK = URL_ADDRESS + "/mobile/getStatisByQuestionBlank";
    /**
     * 纠错
     */
    public static final String SUBMIT_ERROR_EXAMIN = URL_ADDRESS + "/mobile/submitReAnswerMarker";

    /**
     * 根据条件查询组织动态
     */
    public static final String ORG_TRENDSS = URL_ADDRESS + "/mobile/findOrgTrendss";
    /**
     * 政治生日记录列表
     */
    public static final String POLITICAL_BIRTHDAY_LIST = URL_ADDRESS + "/mobile/getPoliticalBirthdayLogList";
    /**
     * 政治生日数据
     */
    public static final String POLITICAL_BIRTHDAY = URL_ADDRESS + "/mobile/getPoliticalBirthdayData";
    /**
     * 节日记录列表
     */
    public static final String FESTIVAL_LIST = URL_ADDRESS + "/mobile/getFestivalLogList";
    /**
     * 节日数据
     */
    public static final String FESTIVAL = URL_ADDRESS + "/mobile/getFestivalData";
    /**
     * 节日感想
     */
    public static final String FESTIVAL_FESTIVAL_REFLECTION = URL_ADDRESS + "/mobile/getFestivalReflections";
    /**
     * 节日感想列表
     */
    public static final String FESTIVAL_REFLECTION_LIST = URL_ADDRESS + "/mobile/getFestivalReflectionList";
    /**
     * 提交感想
     */
    public static final String SUBMIT_REFLECTIONS = URL_ADDRESS + "/mobile/submitReflections";

    //****************************************************************************************
    /**
     * 概况--基本情况统计接口
     */
    public static final String FIND_OutlineStatis = URL_ADDRESS + "/mobile/findOutlineStatisByRegionId";
    /**
     * 概况--党员基本情况统计接口
     */
    public static final String PARTY_COUNT_STATIS = URL_ADDRESS + "/mobile/findVillageDetailStatisByVid";


    /**
     * 概况--年龄段统计
     */
    public static final String PARTY_AGE_COUNT = URL_ADDRESS + "/mobile/findAgeGroupStatisByRegionId";
    /**
     * 概况--性别比例
     */
    public static final String PARTY_RATIO = URL_ADDRESS + "/mobile/findSexStatisByRegionId";
    /**
     * 概况--职业统计
     */
    public static final String FIND_OCCUPATION = URL_ADDRESS + "/mobile/findOccupationStatisByRegionId";
    /**
     * 概况--学历
     */
    public static final String PARTY_EDUCATION = URL_ADDRESS + "/mobile/findEducationStatisByRegionId";
    /**
     * 概况--民族
     */
    public static final String FIND_NATION = URL_ADDRESS + "/mobile/findNationStatisByRegionId";

    /**
     * 概况--组织类型统计
     */
    public static final String FIND_PARTYORGTYPE = URL_ADDRESS + "/mobile/findPartyOrgTypeStatisByRegionId";

    /**
     * 查询组织列表  党员列表
     */
    public static final String FIND_PARTYORGUSER = URL_ADDRESS + "/mobile/findPartyOrgUserStatisByRegionId";


    /**
     * 党员类型统计
     */
    public static final String FIND_PARTYORGUSERTYPE = URL_ADDRESS + "/mobile/findPartyUserTypeStatisByRegionId";

/**
 * 党员发展统计
 */
public static final String PARTY_MEMBER_DEVELOP_STATE = URL_ADDRESS + "/mobile/findPartyMemberDevelopStatis";
    /**
     * 党员发展详情列表
     */
    public static final String PARTY_MEMBER_DEVELOP_LIST = URL_ADDRESS + "/mobile/findPartyMembersByDevelop";

    //****************************************************************************************

    /**
     * 组织关系转接列表
     */
    public static final String RELATION_LIST = URL_ADDRESS + "/mobile/findRelationshipSwitchings";
    /**
     * 提交组织关系转接
     */
    public static final String SUBMIT_ORG_THOUGH = URL_ADDRESS + "/mobile/submitRelationshipSwitching";

    /**
     * 组织关系转接名称
     */

    public static final String FIND_ORG_SWIT_NAMES = URL_ADDRESS + "/mobile/findRelationshipSwitNamesById";

    /**
     * 提交直通车
     */
    public static final String SUBMIT_THROUGH_TRAIN = URL_ADDRESS + "/mobile/submitThroughTrain";

    /**
     * 判断是否能发起组织关系转接
     */
    public static final String IS_CAN_THOUGH = URL_ADDRESS + "/mobile/isCanRelationshipSwitching";

    /**
     * 流动党员列表
     */
    public static final String FLOW_PARTY_MEMBER = URL_ADDRESS + "/mobile/getFlowPartyMembers";
    /**
     * 流动信息详情
     */
    public static final String FLOW_INFO_ID = URL_ADDRESS + "/mobile/getFlowInfoById";
    /**
     * 提交流动信息
     */
    public static final String SUBMIT_FLOW_INFO = URL_ADDRESS + "/mobile/submitFlowInfo";

    /*****************************************************************************************/

    /**
     * 今日学习
     */
    public static final String TODAY_LEANING = URL_ADDRESS + "/mobile/findTodayLearning";


    /**
     * 获取单位
     */
    public static final String GET_COMPANYS = URL_ADDRESS + "/mobile/getCompanys";

    /**
     * 获取下级行政区域   非县级以上
     */
    public static final String GET_COUNTRY = URL_ADDRESS + "/mobile/getDistRegions";
    /**
     * 获取下级区域
     * param 区域id
     */
    public static final String GET_TOWN = URL_ADDRESS + "/mobile/getTownRegionsByRid";
    /**
     * 获取下级村级区域
     * param 区域id
     */
    public static final String GET_VILLAGE = URL_ADDRESS + "/mobile/getVillageRegionsByRid";

    /**
     * 支部党费缴纳记录
     */
    public static final String MANAGER_MEMBER_PAY_RECORD = URL_ADDRESS + "/mobile/findPartyBranchPaymentRecords";

    /**
     * 党员党费清单
     */
    public static final String MEMBER_PAY_RECORD = URL_ADDRESS + "/mobile/findPartyMemberPaymentRecord";

    /**
     * 党费缴纳记录
     */
    public static final String PAY_RECORD = URL_ADDRESS + "/mobile/findCommonPaymentRecords";

    /**
     * 提交党费信息
     */
    public static final String SUBMIT_PAY_RECORD = URL_ADDRESS + "/mobile/savePaymentRecord";
    /**
     * 按日期查询支部党费记录
     */
    public static final String PAY_DATE_RECORD = URL_ADDRESS + "/mobile/findPartyBranchPaymentRecordsByDate";

    /**
     * cmpay.com接口
     */
    public static final String CMPAY = "https://www.cmpay.com/service/h5_pat_jump.xhtml";
    /**
     * 党员信息修改
     */
    public static final String MODIFY_MEMBER = URL_ADDRESS + "/mobile/modifyPartyMember";
    /**
     * 修改头像
     */
    public static final String MODIFY_MEMBER_PICTURE = URL_ADDRESS + "/mobile/modifyPartyMemberPicture";

    /**
     * 修改密码
     */
    public static final String UPDATE_PASSWORD = URL_ADDRESS + "/mobile/updatePassword";
    /**
     * 公开课专题列表
     */
    public static final String OPEN_CLASS_SUB = URL_ADDRESS + "/mobile/findOpenClassSubjects";
    /**
     * 选择列表中的公开课
     */
    public static final String OPEN_CLASS = URL_ADDRESS + "/mobile/findOpenClasss";
    /**
     * 提交公开课度数
     */
    public static final String SUBMIT_OPENCLASS_DEGREECOUNT = URL_ADDRESS + "/mobile/submitOpenClassDegreeCount";

    /**
     * 党员学习分页查询接口:
     * , 党员学习主题名称模糊查询
     */
    public static final String PARTY_MEMBER_LEARNS = URL_ADDRESS + "/mobile/findPartyMemberLearns";

    /**
     * 党员学习详情
     */
    public static final String PARTY_PARTY_LEARN_DETIAL = URL_ADDRESS + "/mobile/findPartyMemberLearnDetailById";

    /**
     * 党员学习度数加1
     */
    public static final String SUBMIT_PARTY_MEMBERLEARN_DEGREECOUNT = URL_ADDRESS + "/mobile/submitPartyMemberLearnDegreeCount";

    /**
     * 意见反馈
     */
    public static final String SUBMIT_FEELING = URL_ADDRESS + "/mobile/submitFeeling";
    /**
     * 意见反馈列表
     */
    public static final String FIND_FEELING = URL_ADDRESS + "/mobile/findFeelings";


    /**
     * 通过扫一扫的方式推送六字文件
     */
    public static final String SIX_ADD_X_QRCODE = URL_ADDRESS + "/mobile/findQrCodeForItem";

    /**
     * 通过扫一扫的方式推送六字文件
     */
    public static final String SIX_ADD_X_OFF_SERV = URL_ADDRESS + "/mobile/findOffServQrCodeForItem";

    /**
     * 获取主题
     */
    public static final String TC_THEMES = URL_ADDRESS + "/mobile/findTCThemes";

    /**
     * 获取心得列表
     */
    public static final String PRECEPTION = URL_ADDRESS + "/mobile/findExperiences";

    /**
     * 提交心得
     */
    public static final String PRECEPTION_SUBMIT = URL_ADDRESS + "/mobile/submitExperience";
    /**
     * 提交心得图片
     */
    public static final String PRECEPTION_SUBMIT_IMAGE = URL_ADDRESS + "/mobile/submitExperienceForImg";

    /**
     * 上传图片
     */
    public static final String SUBMIT_IMAGE = URL_ADDRESS + "/mobile/uploadImage";

    /**
     * 上传视频
     */
    public static final String UPLOAD_VIDEO = URL_ADDRESS + "/mobile/uploadVideo";

    /**
     * 获取档案文档
     */
    public static final String DOCUMENT_FILE = URL_ADDRESS + "/mobile/findArchiveDocs";


    /**
     * 获取三会一课列表
     */
    public static final String TMC_LIST = URL_ADDRESS + "/mobile/findThreelessonss";
    /**
     * 获取三会一课详情列表
     */
    public static final String TMC_DETIAL = URL_ADDRESS + "/mobile/findThreelessonsDetailInfo";
    /**
     * 提交三会一课记录
     */
    public static final String TMC_SUBMIT = URL_ADDRESS + "/mobile/submitThreelessons";
    /**
     * 三会一课督查结果
     */
    public static final String TMC_SUPERVISION_RESULT = URL_ADDRESS + "/mobile/findSupervisesForThreelessons";
    /**
     * 获取三会一课类型
     */
    public static final String TMC_TYPE_LIST = URL_ADDRESS + "/mobile/findThreelessonsTypes";
    /**
     * 根据名称搜索支部
     */
    public static final String SEARCH_BRANCH_NAME = URL_ADDRESS + "/mobile/searchPartyBranchByName";
    /**
     * 我的绩效考核表
     */
    public static final String JX_ACHIEVEMENT = URL_ADDRESS + "/mobile/findMyAchievementsForms";
    /**
     * 我的创建活动已办
     */
    public static final String JX_COMPETE_ACHIEVEMEN = URL_ADDRESS + "/mobile/findMyToedFinalAchievementsForms";
    /**
     * 我的创建活动未办
     */
    public static final String JX_FINAL_ACHIEVEMEN = URL_ADDRESS + "/mobile/findMyToFinalAchievementsForms";
    /**
     * 提交最终成绩
     */
    public static final String JX_SUBMIT_FINAL_ACHIEVEMEN = URL_ADDRESS + "/mobile/saveMyFinalAchievements";

    /**
     * 党员最终成績提交明細
     */
    public static final String JX_FINAL_ACHIEVEMEN_DETIAL = URL_ADDRESS + "/mobile/findMyFinalAchievementsFormDetailInfo";

    /**
     * 党员最终成績提交內容列表
     */
    public static final String JX_FINAL_ACHIEVEMEN_PLATE = URL_ADDRESS + "/mobile/findMySelfAchievementsItemsByPlateId";

    /**
     * 已办
     */
    public static final String JX_COMPETE_ACHIEVEMEN_DETIAL = URL_ADDRESS + "/mobile/findDoedFinalAchievementsForms";

    /**
     * 我创建的活动评分页面
     */
    public static final String JX_MYBRANCH_ACHIEVEMEN = URL_ADDRESS + "/mobile/findPartyMembersByAchievementsForm";

    /**
     * 党员最终成績提交內容明細
     */
    public static final String JX_PLATE_ACHIEVEMENT_DETIAL = URL_ADDRESS + "/mobile/findMySelfAchievementsItemsByPlateId";

    /**
     * 我的最终成績未完成记录
     */
    public static final String JX_FINAL_ACHIEVEMEN_NOCOMPLETE = URL_ADDRESS + "/mobile/findMyFinalAchievementsForms";

    /**
     * 自评绩效列表
     */
    public static final String JX_STAY_ACHIEVEMENT = URL_ADDRESS + "/mobile/findMySelfAchievementsForms";

    /**
     * 自评绩效详情
     */
    public static final String JX_STAY_ACHIEVEMENT_DETIAL = URL_ADDRESS + "/mobile/findMySelfAchievementsFormDetailInfo";

    /**
     * 自评绩效表详情（不在 /mobile 路径下）
     */
    public static final String ACHIEVEMENTS_FORM_DETIAL = URL_ADDRESS + "/findMySelfAchievementsFormsDetailById";

    /**
     * 保存提交成绩
     */
    public static final String SAVE_SELF_ACHIEVEMENTS = URL_ADDRESS + "/mobile/saveMySelfAchievements";

    /**
     * 绩效考核统计
     */
    public static final String FIND_STATISTICS_ASSESSMENT = URL_ADDRESS + "/mobile/findAchievementsFormStatistics";

    /**
     * 绩效考核名称
     */
    public static final String FIND_STATISTICS_ASSESSMENT_NAME = URL_ADDRESS + "/mobile/findStatisticsAchievementsForms";

    /**
     * 绩效考核党员详情
     */
    public static final String FIND_STATISTICS_ASSESSMENT_MEMBER = URL_ADDRESS + "/mobile/findAchievementsPartyMembersFormStatistics";

    /**
     * 获取日程表
     */
    public static final String FIND_SCHEDULES = URL_ADDRESS + "/mobile/findSchedules";

    /**
     * 查找支部的基本信息
     */
    public static final String FIND_BRANCH_DETAIL = URL_ADDRESS + "/mobile/findBranchDetailStatisByVid";

    /**
     * 支部活动督查结果
     */
    public static final String FIND_SUPERVISES_BRANCHACTIVITIS = URL_ADDRESS + "/mobile/findSupervisesForBranchActivitie";

    /**
     * 问题墙统计
     */
    public static final String PROBLEM_WALL_STATISTICAS = URL_ADDRESS + "/mobile/findProblemWallsStatistics";

    /**
     * 获取(群众来信)问题列表
     */
    public static final String PROBLEM_WALL = URL_ADDRESS + "/mobile/findProblemWalls";

    /**
     * 获取群众来信详情
     */
    public static final String PROBLEM_WALL_DETIAL = URL_ADDRESS + "/mobile/findProblemWallDetailInfo";

    /**
     * 提交来信反馈
     */
    public static final String PROBLEM_WALL_REPLY = URL_ADDRESS + "/mobile/problemWallReply";

    /**
     * 提交问题
     */
    public static final String SUBMIT_PROBLEM_WALL = URL_ADDRESS + "/mobile/submitProblemWall";

    /**
     * 党员点赞
     */
    public static final String RANK_DZ = URL_ADDRESS + "/mobile/pointPraiseMember";

    /**
     * 支部活动点赞
     */
    public static final String BRANCH_DZ = URL_ADDRESS + "/mobile/pointPraiseBranchActivity";

    /**
     * 查询党员学习时长
     */
    public static final String SMALL_BAG_LEARN_TIME = URL_ADDRESS_XIAO_SB + "/xsbServer/queryStudyTimeBypartyMemberId.action";

    /**
     * 学习十九大
     */
    public static final String STUDY_NINETEENS = URL_ADDRESS + "/mobile/findStudyNineteens";

    /**
     * 党员回声 提交评价
     */
    public static final String ECHO_EVALUATE = URL_ADDRESS + "/mobile/submitEchoWallEvaluate";

    /**
     * 回声墙列表
     */
    public static final String ECHO_WALL = URL_ADDRESS + "/mobile/findEchoWalls";

    /**
     * 我的回声墙
     */
    public static final String FIND_MYECHOWALLS_WALL = URL_ADDRESS + "/mobile/findMyEchoWalls";
    /**
     * 学习十九大度数加1
     */
    public static final String STUDY_NINETEENS_DEGREECOUNT = URL_ADDRESS + "/mobile/submitStudyNineteenDegreeCount";

    /**
     * 目标任务
     */
    public static final String TARGET_TASKS = URL_ADDRESS + "/mobile/findInventorys";

    /**
     * 活动列表
     */
    public static final String FIND_PARTY_ACTIVITY = URL_ADDRESS + "/mobile/findActivitys";

    /**
     * 任务列表
     */
    public static final String FIND_TASK_ASSIGNED = URL_ADDRESS + "/mobile/findTaskAssigneds";

    /**
     * 任务记录
     */
    public static final String TASK_ASSIGENDRECORDS = URL_ADDRESS + "/mobile/findTaskAssignedRecords";

    /**
     * 任务回执列表
     */
    public static final String TASK_ASSIGENDRECEIPTS = URL_ADDRESS + "/mobile/findTaskReceipts";

    /**
     * 完成任务
     */
    public static final String COMPLETE_TASK = URL_ADDRESS + "/mobile/completeTask";

    /**
     * 投票列表
     */
    public static final String FIND_VOTES = URL_ADDRESS + "/mobile/findVotes";
    /**
     * 投票详情
     */
    public static final String FIND_VOTES_DETIAL = URL_ADDRESS + "/mobile/findVoteDetailInfo";
    /**
     * 提交投票选项
     */
    public static final String SUBMIT_VOTES = URL_ADDRESS + "/mobile/submitVoteOption";
    /**
     * 投票度数加1
     */
    public static final String SUBMIT_VOTES_DEGREE = URL_ADDRESS + "/mobile/submitVoteDegree";

    /**
     * 好声音列表接口
     */
    public static final String GOOD_VOICE__LIST = URL_ADDRESS + "/mobile/findGoodVoices";

    /**
     * 好声音banner
     */
    public static final String FIND_GOOD_VOICE_BANNER = URL_ADDRESS + "/mobile/findGoodVoiceBanner";

    /**
     * 好声音类型
     */
    public static final String GOOD_VOICE_TYPE_LIST = URL_ADDRESS + "/mobile/findGoodVoiceTypes";

    /**
     * 好声音评论列表
     */
    public static final String GOOD_VOICE_CONNENTS_LIST = URL_ADDRESS + "/mobile/findGoodVoiceComments";
    /**
     * 好声音是否点赞
     */
    public static final String GOOD_VOICE_IS_PRAISE = URL_ADDRESS + "/mobile/isPraised";
    /**
     * 好声音点赞
     */
    public static final String GOOD_VOICE_PRAISE = URL_ADDRESS + "/mobile/submitPraiseCount";
    /**
     * 好声音提交评论
     */
    public static final String GOOD_VOICE_SUBMIT_COMMENT = URL_ADDRESS + "/mobile/submitComment";
    /**
     * 好声音转发次数加1
     */
    public static final String GOOD_VOICE_SUBMIT_FORWARDCOUNT = URL_ADDRESS + "/mobile/submitForwardCount";

    /**
     * 新闻快报
     */
    public static final String NEWS_FLASHS = URL_ADDRESS + "/mobile/findNewsFlashs";

    public static final String GOOD_VOICE_DEGREECOUNT = URL_ADDRESS + "/mobile/submitDegreeCount";

    /**
     * banner
     */
    public static final String ALL_BANNNER = URL_ADDRESS + "/mobile/findBanners";

    /**
     * 支部活动
     */
    public static final String BRANCH_ACTIVITY = URL_ADDRESS + "/mobile/findBranchActivitys";

    /**
     * 干部任免
     */
    public static final String CADRE_APPOINTS = URL_ADDRESS + "/mobile/findCadreAppoints";

    /**
     * 共产党员队伍
     */
    public static final String COMMUNIST_TEAMS = URL_ADDRESS + "/mobile/findCommunistTeams";

}
