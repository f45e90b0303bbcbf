package com.velneria.yapartywork.bean.push;

import java.util.ArrayList;

/**
 * Reply wrapping one on-demand video item.
 */
public class VideoDemandBean {
	public String level;//	提交等级
	public String msgContent;//	框架提示信息		String
	public VideoDemandListDataBean videoDemand;//	视频点播对象
	public class VideoDemandListDataBean{
		public String id;//	ID		String
        public String title;//	标题		String
        public String imgPath;//	图片地址
        public ArrayList<String> videoPaths;//	视频地址		String
        public String snippetInfo;//	摘要
        /**
         * The counts are ints here, so a missing JSON value becomes 0 rather than null.
         */
        public int praiseCount;//	点赞数
        public int commentCount;//	评论数
        public int forwardCount;//	转发数
        public int videoVisitCount;//	视频播放量
        public String showCreateTime;//	发布时间前台
        /**
         * Despite the comment saying "whether studied", this field is an int count, not a boolean.
         */
        public int successCommentCount;//	是否学习
        public int degreeCount;//	学分
    }
}
