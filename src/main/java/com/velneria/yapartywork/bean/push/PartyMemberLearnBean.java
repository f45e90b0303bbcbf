package com.velneria.yapartywork.bean.push;

import java.util.List;

/**
 * Reply wrapping one member-learning video item.
 */
public class PartyMemberLearnBean {
	public String level;
	public String msgContent;
	public PartyMemberLearnsDataBean partyMemberLearn;//	人员视频对象
	/**
	 * This is an inner, non-static class, like the other nested data types in these beans.
	 */
	public class PartyMemberLearnsDataBean{
		public String id;//	ID		String
		public String title;//String	标题		String
		public String mobilHtmlPath;//String	HTML地址		String
		public String imgPath;//String	图片地址
		/**
		 * This is a list, so one item may carry several video addresses, or none.
		 */
		public List<String> videoPaths;//视频地址		String
		public String snippetInfo;//	摘要
		/**
		 * The counts here are strings, while the same counts in VideoDemandBean are ints. Parse
		 * them before doing arithmetic.
		 */
		public String praiseCount;//	点赞数
		/**
		 * This is the only numeric count in this data class.
		 */
		public int totalPraiseCount;//	当前登陆人点赞总数
		public String isPraiseForToday;//	今天是否点过赞
		public String commentCount;//	评论数
		public String forwardCount;//	转发数
		public String videoVisitCount;//	视频播放量
		public String showCreateTime;//	发布时间
		public String typeName;//	类型名称
        public String degreeCount;//	学分
        /**
         * This level belongs to the learning item, separate from the outer reply's level.
         */
        public String level;
    }
}
