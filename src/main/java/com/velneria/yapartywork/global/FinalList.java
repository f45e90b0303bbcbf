/*
 * Holds the app's shared string keys and integer codes as static members of one class, so that
 * code storing a value and code reading it name the same key through one constant. String
 * constants are plain keys whose values are mostly their own names in upper case; int constants
 * are request codes and entry types told apart only by their numbers. The only computed members
 * are the storage paths, built from the external storage directory when the class is first loaded.
 * Some fields are not final and can be reassigned at run time, and several keys share one string
 * value.
 */
package com.velneria.yapartywork.global;

import android.os.Environment;

public class FinalList {

	/**
	 * Read from Environment.getExternalStorageDirectory() once, during static initialisation, and
	 * never recomputed; the three paths below are concatenated from it, so PATH has to stay
	 * declared above them, since the compiler rejects a simple-name use before its declaration.
	 */
	public static final String PATH = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Each path is PATH plus a fixed suffix, e.g. a PATH of /storage/emulated/0 gives
	 * /storage/emulated/0/Pictures/Screenshots; these fields are not final, so an assignment
	 * anywhere changes the path for every later reader.
	 */
	public static String PATH_SCREENSHOTS_PICTURES = PATH + "/Pictures/Screenshots";
	public static String PATH_CAMERA_DCIM = PATH + "/DCIM/Camera";
	public static String PATH_SCREENSHOTS_DCIM = PATH + "/DCIM/Screenshots";
	/**
	 * CHAT_RECEIVE_MESSAGE and CHAT_COUNT are not final, unlike RECEIVE_MSG between them, so they
	 * are not compile-time constants and cannot serve as switch case labels.
	 */
	public static String CHAT_RECEIVE_MESSAGE = "CHAT_RECEIVE_MESSAGE";
	public final static String RECEIVE_MSG = "RECEIVE_MSG";
	public static String CHAT_COUNT = "CHAT_COUNT";
	/**
	 * Unlike the string keys around it, this is an int matched by value; changing 2 changes what
	 * matches it.
	 */
	public final static int EVENT_TYPE_MESSAGE = 2; // 收到的消息
	public final static String UNREADTASK = "UNREADTASK"; // 未读任务
	public final static String AVATAR = "AVATAR"; // 头像
	public final static String BLANK_ID = "BLANK_ID";
	public final static String NICK = "NICK"; // 昵称
	public final static String MOTO = "MOTO"; // 座右铭（签名）
	public final static String JOIN_PARTY_DATE = "JOIN_PARTY_DATE"; // 入党时间
	public final static String JOIN_BRANCH_DATE = "JOIN_BRANCH_DATE"; // 入组时间
	/**
	 * The names carry a DIALY_TODO_ prefix but the values are just SUPERVISE and TASKASSIGNED, so
	 * anything matching raw text must use the value.
	 */
	public final static String DIALY_TODO_SUPERVISE = "SUPERVISE"; // 督办任务
	public final static String DIALY_TODO_TASKASSIGNED = "TASKASSIGNED";
	public final static String TOWN_ID = "TOWN_ID";
	public final static String TOWN_NAME = "TOWN_NAME";
	public final static String HEADLINE_ACTIVITIS_DATA = "HEADLINE_ACTIVITIS_DATA";  //新闻头条
	public final static String NEWS_HEADLINES_ID = "NEWS_HEADLINES_ID";			// 新闻头条id
	public final static String MSG_CONTENT = "MSG_CONTENT";			// 消息内容
	public final static String MSG_CONTENT_TITLE = "MSG_CONTENT_TITLE";			// 消息内容标题
	/**
	 * PARTY_DATA_NAME holds the string PARTY_TYPE_ID, the same value as PARTY_TYPE_ID further
	 * down, so in any map keyed by these strings both constants read and write one entry.
	 */
	public final static String PARTY_DATA_NAME = "PARTY_TYPE_ID";
	public final static String PARTY_DATA_COUNT = "PARTY_DATA_COUNT";
	public final static String ORG_NODEID = "ORG_NODEID";//党员组id
	public final static String IS_TRANSFER = "IS_TRANSFER";
	public final static String MESSAGE_SUB_TYPE = "MESSAGE_SUB_TYPE";
	/**
	 * Lower camel case values, unlike most keys here; string keys match case-sensitively, so only
	 * this exact spelling finds the entry.
	 */
	public final static String PAYStateForYear = "payStateForYear";
	public final static String SEX = "sex";
	/**
	 * The package name plus .fileprovider; if used as a content provider authority it has to match
	 * the declared authority character for character.
	 */
	public final static String mAuthority = "com.velneria.yapartywork.fileprovider";
	public final static String CHECK_RECEIPT_ID = "CHECK_RECEIPT_ID";
	public final static String STAGE = "STAGE";
	public final static String MESSAGE_STATE = "MESSAGE_STATE";
	public final static String POLITICAL_BIRTHDAY_DATE = "POLITICAL_BIRTHDAY_DATE";
	public final static String TODAYHtmlPath = "TODAYHtmlPath";
	public final static String FESTIVAL_DATE = "FESTIVAL_DATE";
	public final static String MSG_NOTICE_ID = "MSG_NOTICE_ID";
	public final static String RANKCOUNT = "RANKCOUNT";
	public final static String IS_MEMBER = "IS_MEMBER";
	/**
	 * IS_BX_LEARN stores IS_PARTY_LEARN, the same text as IS_PARTY_LEARN below, so both names
	 * address one key.
	 */
	public final static String IS_BX_LEARN = "IS_PARTY_LEARN";
	public final static String MSG_NOTICE_WEB_URL = "MSG_NOTICE_WEB_URL";
	public final static String GROUP_ID = "GROUP_ID";
	public final static String GROUP_NAME = "GROUP_NAME";		// 选中小组名称
	public static final String CLEAN_ALL_MSG = "CLEAN_ALL_MSG";
	public static final String PARTY_BRANCH_NAME_DATA = "PARTY_BRANCH_NAME_DATA";
	public static final String REFLECTION_SUBMIT_DATE = "REFLECTION_SUBMIT_DATE";
	public static final String REFLECTION_DATE_DATE = "REFLECTION_DATE_DATE";
	public static final String ORG_MESSAGE_DATE = "ORG_MESSAGE_DATE";
	public final static String COUNTRY_ID = "COUNTRY_ID";
	public final static String COUNTRY_NAME = "COUNTRY_NAME";
	public static final String REGION_STATISCAL = "REGION_STATISCAL";
	public static final String TYPE_STATISCAL = "TYPE_STATISCAL";
	public static final String IS_VOTE = "IS_VOTE";						// 系统通知界面是从哪里进去的（是否是从投票界面进入的）
	public static final String IS_COUNTRY = "IS_COUNTRY";
	// 个人信息
	public static final String USERID = "userId"; // 用户id
	public static final String UNREADMSG = "UNREADMSG"; // 未读消息
	public static final String ID_CARD = "ID_CARD"; // 身份证号
	public static final String USER_ACCOUNT = "USER_ACCOUNT"; // 用户账号
	public static final String PARTYPOST = "PARTYPOST";
	// 手机号
	public static final String PHONE = "PHONE";
	/**
	 * 用户第一次登录的标记
	 */
	public static final String ISFRISTLOGIN = "ISFRISTLOGIN";

	public static final String SESSIONID = "SESSIONID";

	/**
	 * BRANCHID is branchId while BRANCH_ID below is BRANCH_ID; they are separate keys, so a value
	 * stored under one reads back as missing under the other.
	 */
	public static final String BRANCHID = "branchId";

	public static final String SERVICE_OPT_CODE = "SERVICE_OPT_CODE";
	public static final String REGIONID = "REGIONID";

	public static final String BRANCH_ID = "BRANCH_ID";
	public static final String BRANCH_NAME = "BRANCH_NAME";
	public static final String BRANCH_INFO = "BRANCH_INFO";
	public static final String BRANCH_PHONE = "BRANCH_PHONE";

	/**
	 * 公告选择地区id
	 */
	public static final String CountyRegionID = "CountyRegionID";
	public static final String TOWRegionID = "TOWRegionID";
	public static final String CITYRegionID = "CITYRegionID";
	/**
	 * 公告选择地区info
	 */
	public static final String CountyRegionNAME = "CountyRegionNAME";
	/**
	 * CityRegionNAME and CITYRegionNAME differ only in letter case, in name and value, so they are
	 * two distinct keys; picking the wrong one reads a different entry.
	 */
	public static final String CityRegionNAME = "CityRegionNAME";
	public static final String TOWRegionNAME = "TOWRegionNAME";
	public static final String CITYRegionNAME = "CITYRegionNAME";

	public static final String CREATTIME = "CREATTIME";
	public static final String ISJOINGROUPS = "ISJOINGROUPS";
	public static final String WEB_TYPE = "WEB_TYPE";
	public static final String VIDEO_PATH = "VIDEO_PATH";
	public static final String URL_WEBVIEW = "URL_WEBVIEW";
	public static final String CUROLEDID = "CUROLEDID";
	public static final String CUROLEDNAME = "CUROLEDNAME";
	public static final String ORG_LEVEL = "ORG_LEVEL";
	public static final String ADDRESS = "ADDRESS";
	public static final String VILLIGE_ID = "VILLIGE_ID";
	public static final String VILLIGE_NAME = "VILLIGE_NAME";
	public static final String COUNTRY_UNIT = "COUNTRY_UNIT";
	public static final String COUNTRY_UNIT_ID = "COUNTRY_UNIT_ID";
	public static final String CITY_UNIT_ID = "CITY_UNIT_ID";
	public static final String CITY_UNIT_NAME = "CITY_UNIT_NAME";
	public static final String ON_LONGPAGE = "ON_LONGPAGE";
	public static final String IS_VISIBLE_TOTAL = "IS_VISIBLE_TOTAL";
	public static final String PARTY_TYPE_NAME = "PARTY_TYPE_NAME";
	public static final String UNIT_CC = "UNIT_CC";
	public static final String ORG_DUTIES = "ORG_DUTIES";
	public static final String ORG_TYPE = "ORG_TYPE";
	public static final String CITY_NAME = "CITY_NAME";
	public static final String ISPUBLIC_USER = "ISPUBLIC_USER";
	public static final String DIALY_TODO_DATA = "DIALY_TODO_DATA";
	public static final String ORG_THROUGH_DATA = "ORG_THROUGH_DATA";
	public static final String DIALY_REFRESH_DATA = "DIALY_REFRESH_DATA";
	public static final String PUBLIC_CLASS_ID = "PUBLIC_CLASS_ID";
	public static final String PUBLIC_CLASS_LIST_ID = "PUBLIC_CLASS_LIST_ID";
	public static final String PUBLIC_CLASS_DATA = "PUBLIC_CLASS_DATA";
	public static final String PUBLIC_CLASS_TITLE = "PUBLIC_CLASS_TITLE";
	/**
	 * STARTCOUNT maps to starCount, spelled and cased differently from the constant name.
	 */
	public static final String STARTCOUNT = "starCount";

	public static final String WAGES = "WAGES"; 					// 工资
	public static final String SERISESPEECH_DATA = "SERISESPEECH_DATA"; 					// 系列讲话
	public static final String PARTY_DUES = "PARTY_DUES"; 					// 党费
	public static final String RESOURCE_EXHIBITION = "RESOURCE_EXHIBITION"; 					// 资讯展厅
	public static final String PARTY_TYPE_ID = "PARTY_TYPE_ID";
	public static final String QUERY_BRANCH_ID = "QUERY_BRANCH_ID";
	public static final String QUERY_BRANCH_NAME = "QUERY_BRANCH_NAME";
	public static final String CONSTIT_LIST_ID = "CONSTIT_LIST_ID";
	public static final String CONSTIT_DATA = "CONSTIT_DATA";

	public static final String GOOD_VOIC_LIST_ID = "GOOD_VOIC_LIST_ID";
	public static final String GOOD_VOIC_DATA = "GOOD_VOIC_DATA";
	public static final String LISTING_TYPE = "LISTING_TYPE";
	public static final String LISTING_REGIONID = "LISTING_REGIONID";
	public static final String LISTING_LEVEL = "LISTING_LEVEL";
	/**
	 * PARTY_BRANCH_ID and PARTY_BRANCH_NAME store PARTY_GW_ID and PARTY_GW_NAME, identical to the
	 * two constants that follow, so branch and GW values share two keys and one overwrites the
	 * other.
	 */
	public static final String PARTY_BRANCH_ID = "PARTY_GW_ID";
	public static final String PARTY_BRANCH_NAME = "PARTY_GW_NAME";
	public static final String PARTY_GW_ID = "PARTY_GW_ID";
	public static final String PARTY_GW_NAME = "PARTY_GW_NAME";
	public static final String PARTY_GW_TYPE = "PARTY_GW_TYPE";
	public static final String SERISESPEECH_LIST_ID = "SERISESPEECH_LIST_ID";
	public static final String DEVELOPMENT_BRAANCH_ID = "DEVELOPMENT_BRAANCH_ID";
	public static final String DEVELOPMENT = "DEVELOPMENT";
	public final static String IS_PARTY_LEARN = "IS_PARTY_LEARN"; //  是否是党员学习
	public static final String USER_PHONE ="USER_PHONE";
	public static final String LEVEL_PROV ="PROV";//省
	public static final String LEVEL_CITY ="CITY";//市
	public static final String DEVELOPMENT_STATE ="DEVELOPMENT_STATE";//发展状态
	public static final String DATA_RANGE_TYPE ="DATA_RANGE_TYPE";//数据范围当前的类型
	public static final String DATA_RANGE_NAME ="DATA_RANGE_NAME";
	public static final String DATA_RANGE_ID ="DATA_RANGE_ID";
	public static final String IS_ASSIGEN_CHECK_RECEIPT ="IS_ASSIGEN_CHECK_RECEIPT";
	/**
	 * Lower-case value local_folder_name, unlike the upper-case keys around it.
	 */
	public static final String LOCAL_FOLDER_NAME = "local_folder_name";// 网页离线包文件名
	public static final String IS_ORG_THROUGH = "IS_ORG_THROUGH"; //组织通预览
	public static final String IS_ORG_THROUGH_OUT = "IS_ORG_THROUGH_OUT";
	public static final String IS_FROM_DOUCMENT = "IS_FROM_DOUCMENT"; // 文档 
	public static final String IS_CHECK_FINAL_APPRAISSL = "IS_CHECK_FINAL_APPRAISSL"; // 是否有网络报的下级反馈 
	public static final String IS_PROBLEM_WALL = "IS_PROBLEM_WALL";
	// 请求码常量
	public static final int DATA_RANGE_REGUEST = 11;     // 数据范围
	/**
	 * Each request code in this block has its own value (11, 10013, 41, 40, 51, 10030, 10031,
	 * 20001), so one result handler can tell them apart; a new code must avoid these.
	 */
	public static final int SHOW_MOREOPTION = 10013;     // 第一次显示更多框
	/**
	 * 41 and 40 separate starting and receiving an organization-through draft request; swapping
	 * them sends a result to the other flow.
	 */
	public static final int ORG_THROUGH_REGUEST = 41;     // 发起组织通，获取草稿
	public static final int ORG_THROUGH_REGUEST_OUT = 40;     // 接收组织通，获取草稿
	public static final int QUESTION_WALL_REQUEST = 51;     // 发起党员问题墙，获取草稿
	public static final int REQUEST_CAMERA = 10030;
	public static final int REQUEST_RECORD_AUDIO = 10031;
	public static final int GET_UNKNOWN_APP_SOURCES = 20001;
	// 组织通和党员问题墙类型
	public static final int ORG_THROUGH_PARTY_GW = 43;     // 表示从党支部进入
	/**
	 * 43 to 46 are consecutive entry types, each marking a different entry path as the comments
	 * say.
	 */
	public static final int ORG_THROUGH_ZC_BRANCH = 44;     // 表示从征求
	public static final int ORG_THROUGH_PARTY_GW_ZR = 45;     // 表示从征求支部进入(征求意见)
	public static final int ORG_THROUGH_ZR_BRANCH = 46;     // 表示从征求支部进入(征求支部意见)
	/**
	 * 党员问题墙类型
	 */
	public static final String QUESTION_WALL_ID = "QUESTION_WALL_ID";
	public static final String QUESTION_WALL_NAME = "QUESTION_WALL_NAME";
	public static final String QUESTION_WALL_TYPE = "QUESTION_WALL_TYPE";
	public static final String QUESTION_WALL_ISTYPE = "QUESTION_WALL_ISTYPE";
	/**
	 * QUESTION_COMPANY_ID and QUESTION_COMPANY_NAME store QUESTION_WORKCOMMIT_ID and
	 * QUESTION_WORKCOMMIT_NAME, so raw text reads WORKCOMMIT, not COMPANY.
	 */
	public static final String QUESTION_COMPANY_ID = "QUESTION_WORKCOMMIT_ID";
	public static final String QUESTION_COMPANY_NAME = "QUESTION_WORKCOMMIT_NAME";
	public static final String QUESTION_WALL_STATISTISC = "QUESTION_WALL_STATISTISC";
	public static final String PARTYCOMMITTEE_WORK_ID = "PARTYCOMMITTEE_WORK_ID";
	public static final String PARTYCOMMITTEE_WORK_NAME = "PARTYCOMMITTEE_WORK_NAME";
	// 党课学习
	public static final String PARTY_LEARN_LIST_ID = "PARTY_LEARN_LIST_ID";
	// 政治生日
	public static final String POLITICAL_BIRTHDAY_SAML_DAY = "POLITICAL_BIRTHDAY_SAML_DAY";
	// 数据统计
	public static final String PARTYCOMMITTEE_ID = "PARTYCOMMITTEE_ID";
	public static final String PARTYCOMMITTEE_NAME = "PARTYCOMMITTEE_NAME";
	public static final String PARTY_DATA_PARTY_TYPE = "PARTY_DATA_PARTY_TYPE";

	public static final String GOOD_VOIC_HTML = "GOOD_VOIC_HTML";
	public static final String GOOD_VOIC_DATA_TITLE = "GOOD_VOIC_DATA_TITLE";
	public static final String GOOD_VOIC_VIDEOS = "GOOD_VOIC_VIDEOS";
	public static final String GOOD_VOIC_IMAGES = "GOOD_VOIC_IMAGES";
	public static final String GOOD_VOIC_DATA_SECOND_TITLE = "GOOD_VOIC_DATA_SECOND_TITLE";
	public static final String GOOD_VOIC_DETIAL_TITLE = "GOOD_VOIC_DETIAL_TITLE";
	/**
	 * IMAGE_NUM holds image_num in lower case, unlike the GOOD_VOIC_ keys around it.
	 */
	public static final String  IMAGE_NUM= "image_num";
	public static final String GOOD_VOIC_COMMENTS_NUM= "GOOD_VOIC_COMMENTS_NUM";
	public static final String  DETIAL_IMAGE_PATHS= "DETIAL_IMAGE_PATHS";
}
