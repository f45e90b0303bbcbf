package com.velneria.yapartywork.bean;

/**
 * Member statistics response that groups counters by category: sex, age group, nation, education,
 * occupation, organisation type, member type and members per organisation type. Each category is a
 * separate non-static inner class held in one field, and most values are ints. A category missing
 * from the response leaves its field null, while a missing counter inside a present category reads
 * as 0.
 */
public class StatisticalBean {

	public String level;
	public String msgContent;
	public SexStatisticBean sexStatistics;
	public AgeStatisticalDataBean ageGroupStatistics;
	public NationStatisticsBean nationStatistics;
	public EducationStatisticsBean educationStatistics;
	public OccupationStatisticsBean occupationStatistics;
	public PartyOrgTypeStatistics partyOrgTypeStatistics;
	public PartyUserTypeStatistics partyUserTypeStatistics;
	public PartyOrgUserStatistics partyOrgUserStatistics;

	public class SexStatisticBean {

		public int maleCount;
		public int femaleCount;
	}

	/**
	 * Besides its four int counters, this group carries id and showCreateTime strings, as
	 * EducationStatisticsBean does.
	 */
	public class AgeStatisticalDataBean {

		public int below35Count;
		public int upper36to45Count;
		public int upper46to59Count;
		public int upper60Count;
		public String id;
		public String showCreateTime;
	}

	public class NationStatisticsBean {

		public int hanCount;
		public int minorityCount;
	}

	public class EducationStatisticsBean {

		public String id;
		public String showCreateTime;
		public int belowJuniorCount;
		public int midSchCount;
		public int highSchCount;
		public int zhongzhaunCount;
		public int juniorCollegeCount;
		public int juniorCollege;
		public int yanjiushendCount;

	}

	public class OccupationStatisticsBean {

		public int partyOfficesCount;
		public int workerCount;
		public int skillCount;
		public int studentCount;
		public int retireCount;
		public int husbandryCount;
		public int institCount;
		public int otherCount;
	}

	/**
	 * The counter names here mirror those in PartyOrgUserStatistics, except countForRetire, which
	 * has no user-count counterpart there.
	 */
	public class PartyOrgTypeStatistics {

		public int countForSchool;
		public int countForNewSoc;
		public int countForNoPub;
		public int countForCom;
		public int countForIns;
		public int countForOffice;
		public int countForOther;
		public int countForRetire;
		public int countForVille;


	}

	public class PartyUserTypeStatistics {

		public int jobingCount;
		public int floatingCount;
	}

	public class PartyOrgUserStatistics {

		public int userCountForVille;
		public int userCountForOffice;
		public int userCountForCom;
		public int userCountForNoPub;
		public int userCountForSchool;
		public int userCountForIns;
		public int userCountForOther;
		public int userCountForNewSoc;

	}
}
