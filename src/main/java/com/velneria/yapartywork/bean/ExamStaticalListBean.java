/*
 * Paged list of per-member exam results with int score, answer and bank counts plus member, branch
 * and photo identifiers.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ExamStaticalListBean {

	public String level;//错误编码

	public String msgContent;//错误原因

	public CurrentPageObjBean currentPageObj;

	public ArrayList<ExamStatisDataBean> dataList;

	public class ExamStatisDataBean {
		public String hourAndMinute;
		public String id;
		public int answerCount;
		public String partyMemberTimeStampFolder;
		public int score;
		public int bankCount;
		public String partyBranchName;
		public String partyMemberName;

		public String partyMemberId;
		
		/**
		 * partyMemberPhotoName and photoPath are separate strings; neither is built from the other
		 * here.
		 */
		public String partyMemberPhotoName;
		
		public String photoPath ;
	}
}
