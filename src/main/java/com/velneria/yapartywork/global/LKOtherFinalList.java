/*
 * Holds shared string constants: storage folders built from external storage, role codes,
 * preference keys for unread counts and study times, and keys for Intent extras and broadcasts.
 * Most values are the same text as their names. Code that writes a value and code that reads it
 * must use the same constant.
 */
package com.velneria.yapartywork.global;

import android.os.Environment;

/**
 * Keys for intents, preferences and broadcasts, role codes, and storage paths.
 */
public class LKOtherFinalList {
	/**
	 * Computed once, when the class is first loaded, so it stays fixed for the process. The
	 * trailing slash lets callers add a folder name directly, as LKVoiceRecorder does with voice/.
	 */
	public static final String PATH_ROOT = Environment.getExternalStorageDirectory().getPath() + "/yapartywork/";
	/**
	 * Has no trailing slash, unlike PATH_ROOT, so a separator must be added before a file name.
	 */
	public static final String PATH_CAMERA_DCIM = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera"; // same as FinalList.PATH_CAMERA_DCIM
	/**
	 * Used as a key, not as a country name.
	 */
	public static final String COUNTRY_NAME = "COUNTRY_NAME"; // same as FinalList.COUNTRY_NAME
	// 党费交纳签名用的密钥
	public static final String AES_KEY = "yapartywork2024A";
	public static final String KEY = "yapartyworksignkey";
	// 角色代码（登录返回的 curRoleId，存于 CUROLEDID）；RMN 普通党员，RPOME 支部书记
	public static final String RCME = "RCME";
	/**
	 * Each code's value is its own name and must match the curRoleId text exactly as the server
	 * sends it. A renamed or mistyped value will never match.
	 */
	public static final String RCMEA = "RCMEA";
	public static final String RCMEB = "RCMEB";
	public static final String RCMEC = "RCMEC";
	public static final String RCMED = "RCMED";
	public static final String RCMF = "RCMF";
	public static final String RCOME = "RCOME";
	public static final String RCOMEA = "RCOMEA";
	public static final String RCOMEB = "RCOMEB";
	public static final String RCOMEC = "RCOMEC";
	public static final String RCOMED = "RCOMED";
	public static final String RCOMF = "RCOMF";
	public static final String RJME = "RJME";
	public static final String RMN = "RMN";
	public static final String RPOME = "RPOME";
	public static final String RPOMG = "RPOMG";
	public static final String RTME = "RTME";
	// 未读消息数量
	public static final String MSG_NOTICE_NUM = "MSG_NOTICE_NUM";
	/**
	 * Keys for unread counts. The value is the key text, so changing it makes counts already saved
	 * under the old key unreachable.
	 */
	public static final String MY_ECHO_WALL_MSG_NUM = "MY_ECHO_WALL_MSG_NUM";
	public static final String MY_TASK_MSG_NUM = "MY_TASK_MSG_NUM";
	public static final String NOTICE_GG_MSG_NUM = "NOTICE_GG_MSG_NUM";
	public static final String ORG_THOUGH_MSG_NUM = "ORG_THOUGH_MSG_NUM";
	public static final String PARTY_LEARN_BXMSG_NUM = "PARTY_LEARN_BXMSG_NUM";
	public static final String PARTY_LEARN_XXMSG_NUM = "PARTY_LEARN_XXMSG_NUM";
	public static final String PARTY_REGILATION_MSG_NUM = "PARTY_REGILATION_MSG_NUM";
	public static final String RECOMMEND_NUM = "RECOMMEND_NUM";
	public static final String SCHEDULE_MSG_NUM = "SCHEDULE_MSG_NUM";
	public static final String SELF_ASSESSMENT_MSG_NUM = "SELF_ASSESSMENT_MSG_NUM";
	public static final String SERIAL_TASK_MSG_NUM = "SERIAL_TASK_MSG_NUM";
	public static final String TXTANDIMG_MSG_NUM = "TXTANDIMG_MSG_NUM";
	public static final String UPDATE_MSG_DIST_LEARN_NUM = "UPDATE_MSG_DIST_LEARN_NUM";
	public static final String UPDATE_MSG_HOME_NUM = "UPDATE_MSG_HOME_NUM";
	public static final String UPDATE_MSG_LEARN_NUM = "UPDATE_MSG_LEARN_NUM";
	public static final String VIDEOMAND_MSG_NUM = "VIDEOMAND_MSG_NUM";
	// 离线学习时长记录
	public static final String OPERATION_EDUCATION_NOTICE_TIME = "OPERATION_EDUCATION_NOTICE_TIME";
	/**
	 * Keys for recorded study time per section. Whatever writes and reads a time must use the same
	 * constant.
	 */
	public static final String OPERATION_EDUCATION_REMOTE_TIME = "OPERATION_EDUCATION_REMOTE_TIME";
	public static final String OPERATION_EDUCATION_TXTIMAGE_TIME = "OPERATION_EDUCATION_TXTIMAGE_TIME";
	public static final String OPERATION_EDUCATION_VIDEO_TIME = "OPERATION_EDUCATION_VIDEO_TIME";
	public static final String OPERATION_ELECTIVE_COURSE_TIME = "OPERATION_ELECTIVE_COURSE_TIME";
	public static final String OPERATION_EXAMINE_TIME = "OPERATION_EXAMINE_TIME";
	public static final String OPERATION_FEELING_TIME = "OPERATION_FEELING_TIME";
	public static final String OPERATION_MICRO_ENCYCLOPEDIA_TIME = "OPERATION_MICRO_ENCYCLOPEDIA_TIME";
	public static final String OPERATION_NINETEEN_MEETING_TIME = "OPERATION_NINETEEN_MEETING_TIME";
	public static final String OPERATION_PARTYREGULATION_TIME = "OPERATION_PARTYREGULATION_TIME";
	public static final String OPERATION_REQUIRED_COURSE_TIME = "OPERATION_REQUIRED_COURSE_TIME";
	public static final String OPERATION_SERIALTALK_TIME = "OPERATION_SERIALTALK_TIME";
	public static final String OPERATION_TIME = "OPERATION_TIME";
	public static final String OPERATION_TIPS_TIME = "OPERATION_TIPS_TIME";
	// 页面传值与广播
	public static final String BROADCAST_IMAGE_UPSUCCESS = "BROADCAST_IMAGE_UPSUCCESS";
	/**
	 * Keys for Intent extras and broadcast actions. Sender and receiver must use the same
	 * constant, or the extra arrives as absent.
	 */
	public static final String COUNTRY_REGION_ID = "COUNTRY_REGION_ID";
	public static final String IMAGE_PATH = "IMAGE_PATH";
	public static final String IMAGE_POSITION = "IMAGE_POSITION";
	public static final String INFO_UPDATE_HEAD = "INFO_UPDATE_HEAD";
	public static final String IS_FROM_PROBLEM_WALL = "IS_FROM_PROBLEM_WALL";
	public static final String IS_HAVE_COUNTRY = "IS_HAVE_COUNTRY";
	public static final String IS_HOME_LEARNING = "IS_HOME_LEARNING";
	public static final String IS_LEARNING = "IS_LEARNING";
	public static final String IS_NO_EXIT_HOME = "IS_NO_EXIT_HOME";
	public static final String IS_SHARE_MSG = "IS_SHARE_MSG";
	public static final String IS_SUPERVISION = "IS_SUPERVISION";
	public static final String IS_TWENTY = "IS_TWENTY";
	public static final String JOIN_GROUP = "JOIN_GROUP";
	public static final String MOTTO_SUCCESS = "MOTTO_SUCCESS";
	public static final String MSG_CONTENT_CURRENT = "MSG_CONTENT_CURRENT";
	public static final String PAGE_JUMP = "PAGE_JUMP";
	public static final String PAGE_JUMP_NUM = "PAGE_JUMP_NUM";
	/**
	 * Despite its name, this is a key text and not a file path.
	 */
	public static final String PATH_VIDEO_PATH = "PATH_VIDEO_PATH";
	public static final String PHONE_SUCCESS = "PHONE_SUCCESS";
	/**
	 * Also a key, not a path.
	 */
	public static final String PHOTO_PATH = "PHOTO_PATH";
	public static final String PROBLEM_WALL_REGION = "PROBLEM_WALL_REGION";
	public static final String SUBMIT_LEARN_DATA = "SUBMIT_LEARN_DATA";
	public static final String SUPERVISION_TYPE_ID = "SUPERVISION_TYPE_ID";
	public static final String SUPERVISION_TYPE_NAME = "SUPERVISION_TYPE_NAME";
}
