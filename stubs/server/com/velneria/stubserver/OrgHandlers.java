package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's organisation service: a branch with its members, membership
 * statistics counted from the stored members of a region or organisation, and floating members
 * with what submitFlowInfo stored. Organisation nodes are in "orgNodes", members in "members",
 * flow records in "flowInfos".
 */
public class OrgHandlers {

    /** The range parameters the statistics screens send, with the member field each one means. */
    private static final String[][] RANGES = {
            {"regionId", "cityRegion.id", "countyRegion.id", "townRegion.id"},
            {"companyId", "partyBranch.partyCommittee.id"},
            {"partyWorkCommitteeId", "partyBranch.partyWorkCommit.id"},
            {"partyTotalBranchId", "partyBranch.partyTotalBranch.id"},
            {"partyBranchId", "partyBranch.id"}};

    /** Branch types (partyBranch.type) and the suffix of their count keys; any other type is Other. */
    private static final List<String> TYPES = Arrays.asList("COUNTRYSIDE", "COMMUNITY", "NONPUBLICOWNERSHIP",
            "SOCIETY", "OFFICE", "ENTERPRISES", "SCHOOL");
    private static final List<String> TYPE_KEYS = Arrays.asList("Ville", "Com", "NoPub", "NewSoc", "Office",
            "Ins", "School");

    /** findBranchAndMembersForBranchId(branchId, currentPage): the branch and a page of its members. */
    public static Handlers.Handler branchAndMembers() {
        return call -> {
            String id = call.required("branchId");
            Map<String, Object> branch = call.store.find("orgNodes", "id", id);
            if (branch == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            Map<String, Object> answer = Handlers.list("members", "partyMembers", "partyBranch.id=branchId").handle(call);
            answer.put("curPartyBranch", branch);
            return answer;
        };
    }

    /** The members in the range that the request names (all members when it names none). */
    private static List<Map<String, Object>> inRange(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> member : call.store.list("members")) {
            boolean keep = true;
            for (String[] range : RANGES) {
                String want = call.param(range[0]);
                if (want != null && !want.isEmpty()) {
                    boolean any = false;
                    for (int i = 1; i < range.length; i++) {
                        any |= want.equals(Store.str(Store.get(member, range[i])));
                    }
                    keep &= any;
                }
            }
            if (keep) {
                found.add(member);
            }
        }
        return found;
    }

    private static void count(Map<String, Object> counts, String key) {
        counts.put(key, ((Integer) counts.getOrDefault(key, 0)) + 1);
    }

    private static String typeKey(Object type) {
        int i = TYPES.indexOf(Store.str(type));
        return i < 0 ? "Other" : TYPE_KEYS.get(i);
    }

    /**
     * One statistic over the members in the request's range, answered under its bean key:
     * ageGroupStatistics, sexStatistics, educationStatistics, nationStatistics, occupationStatistics,
     * partyOrgTypeStatistics (branches by type), partyOrgUserStatistics (members by branch type),
     * partyUserTypeStatistics (floating or not).
     */
    public static Handlers.Handler statistics(String key) {
        return call -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            Set<Object> branches = new LinkedHashSet<>();
            for (Map<String, Object> m : inRange(call)) {
                switch (key) {
                    case "ageGroupStatistics":
                        long age = m.get("age") instanceof Number ? ((Number) m.get("age")).longValue() : 0;
                        count(counts, age <= 35 ? "below35Count" : age <= 45 ? "upper36to45Count"
                                : age <= 59 ? "upper46to59Count" : "upper60Count");
                        break;
                    case "sexStatistics":
                        count(counts, "m".equals(m.get("sex")) ? "maleCount" : "femaleCount");
                        break;
                    case "educationStatistics":
                        int e = Arrays.asList("BJ", "H", "M", "JC", "YJS").indexOf(Store.str(m.get("education")));
                        if (e >= 0) {
                            count(counts, new String[]{"belowJuniorCount", "highSchCount", "midSchCount",
                                    "juniorCollegeCount", "yanjiushendCount"}[e]);
                        }
                        break;
                    case "nationStatistics":
                        count(counts, "HAN".equals(m.get("nation")) ? "hanCount" : "minorityCount");
                        break;
                    case "occupationStatistics":
                        int o = Arrays.asList("WORKER", "HUSBANDRY", "SKILL", "INSTIT", "PARTYOFFICES", "STUDENT",
                                "RETIRE").indexOf(Store.str(m.get("occupation")));
                        count(counts, o < 0 ? "otherCount" : new String[]{"workerCount", "husbandryCount",
                                "skillCount", "institCount", "partyOfficesCount", "studentCount", "retireCount"}[o]);
                        break;
                    case "partyOrgTypeStatistics":
                        if (branches.add(Store.get(m, "partyBranch.id"))) {
                            count(counts, "countFor" + typeKey(Store.get(m, "partyBranch.type")));
                        }
                        break;
                    case "partyOrgUserStatistics":
                        count(counts, "userCountFor" + typeKey(Store.get(m, "partyBranch.type")));
                        break;
                    default:
                        count(counts, "1".equals(m.get("isFlow")) ? "floatingCount" : "jobingCount");
                        break;
                }
            }
            return Call.map(key, counts);
        };
    }

    /** getFlowPartyMembers: members of the session member's branch who have reported a flow. */
    public static Handlers.Handler flowMembers() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : call.store.list("members")) {
                if (call.mine("partyBranch.id").equals(Store.str(Store.get(m, "partyBranch.id")))
                        && call.store.find("flowInfos", "partyMember.id", m.get("id")) != null) {
                    rows.add(Call.map("id", m.get("id"), "name", m.get("name")));
                }
            }
            return Call.map("dataList", rows);
        };
    }

    /** getFlowInfoById(id): the newest flow that member id reported, with the member's name and phone. */
    public static Handlers.Handler flowInfo() {
        return call -> {
            String id = call.required("id");
            Map<String, Object> flow = call.store.find("flowInfos", "partyMember.id", id);
            Map<String, Object> member = call.store.find("members", "id", id);
            if (flow == null || member == null) {
                return Call.map("flowInfo", null);
            }
            Map<String, Object> view = new LinkedHashMap<>(flow);
            view.put("partyMember", Handlers.memberView(member));
            return Call.map("flowInfo", view);
        };
    }
}
