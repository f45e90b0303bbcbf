/*
 * Response that wraps one member's learning profile under profile.
 */
package com.velneria.yapartywork.bean;

public class RemoteLearnTimeBean {

	public String level;
	public String msgContent;
	public ProfileData profile;

	public class ProfileData {
		public String photoPath;
		public String partyMemberName;
		public String partyBranchName;
		/**
		 * All three time values are longs and default to 0L when not set.
		 */
		public long todayHours;
		public long demandHours;
		public long dateTime;
	}
}
