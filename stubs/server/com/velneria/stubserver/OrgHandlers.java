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
            {"regionId", "cityRegion.id", "cityRegion.parentId", "countyRegion.id", "townRegion.id"},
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
        return inRange(call, RANGES);
    }

    private static List<Map<String, Object>> inRange(Call call, String[][] ranges) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> member : call.store.list("members")) {
            boolean keep = true;
            for (String[] range : ranges) {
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

    /** The count key of the member's age group: this year less the birth year, as the member record shows it. */
    private static String ageKey(Map<String, Object> m) {
        String birthday = Store.str(m.get("displayBirthday"));
        long age = birthday == null || birthday.length() < 4 ? 0
                : Long.parseLong(Handlers.now().substring(0, 4)) - Long.parseLong(birthday.substring(0, 4));
        return age <= 35 ? "below35Count" : age <= 45 ? "upper36to45Count" : age <= 59 ? "upper46to59Count" : "upper60Count";
    }

    private static String typeKey(Object type) {
        int i = TYPES.indexOf(Store.str(type));
        return i < 0 ? "Other" : TYPE_KEYS.get(i);
    }

    /**
     * One statistic over the members in the request's range, answered under its bean key:
     * ageGroupStatistics, sexStatistics, educationStatistics, nationStatistics, occupationStatistics,
     * partyOrgTypeStatistics (branches by type), partyOrgUserStatistics (members by branch type),
     * partyUserTypeStatistics (by identity: 正式党员 as floatingCount, 预备党员 as jobingCount, as the app
     * labels them; activists, objects and applicants are no party members yet and count in neither).
     */
    public static Handlers.Handler statistics(String key) {
        return call -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            Set<Object> branches = new LinkedHashSet<>();
            for (Map<String, Object> m : inRange(call)) {
                switch (key) {
                    case "ageGroupStatistics":
                        count(counts, ageKey(m));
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
                        if ("正式党员".equals(m.get("identity")) || "预备党员".equals(m.get("identity"))) {
                            count(counts, "预备党员".equals(m.get("identity")) ? "jobingCount" : "floatingCount");
                        }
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

    /** The range parameters getOnlineStatics sends, with the member field each one means. */
    private static final String[][] ONLINE_RANGES = {
            {"regionId", "cityRegion.id", "cityRegion.parentId", "countyRegion.id", "townRegion.id"},
            {"branchId", "partyBranch.id"},
            {"partyCommitteeId", "partyBranch.partyCommittee.id", "partyBranch.partyTotalBranch.id"},
            {"partyWorkCommitteeId", "partyBranch.partyWorkCommit.id"},
            {"partyTotalBranchId", "partyBranch.partyTotalBranch.id"}};

    private static String nodeName(Call call, Object id) {
        Map<String, Object> node = call.store.find("orgNodes", "id", id);
        return node == null ? "" : Store.str(node.get("name"));
    }

    /** findRelationshipSwitchings(type OUT or IN): transfers out of or into the session member's branch. */
    public static Handlers.Handler transfers() {
        return call -> Handlers.list("relationshipSwitchings", "dataList", ("IN".equals(call.param("type"))
                ? "transferAfterBranchId" : "transferBeforeBranchId") + "=@partyBranch.id").handle(call);
    }

    /**
     * submitRelationshipSwitching(transferMemberId, transferAfterBranchId, imageId1..6): a pending
     * (AP) transfer of the member from the member's branch to the chosen one, with its pictures.
     */
    public static Handlers.Handler submitTransfer() {
        return call -> {
            Map<String, Object> member = call.store.find("members", "id", call.required("transferMemberId"));
            Map<String, Object> to = call.store.find("orgNodes", "id", call.required("transferAfterBranchId"));
            if (member == null || to == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            List<Object> images = Handlers.uploadPaths(call, 6);
            Map<String, Object> record = Call.map("id", Handlers.newId(), "type", 1, "state", "AP",
                    "showCreateTime", Handlers.now(), "submitMemberName", call.mine("name"),
                    "transferMemberId", member.get("id"), "transferMemberName", member.get("name"),
                    "transferBeforeBranchId", Store.get(member, "partyBranch.id"),
                    "transferBeforeBranchName", Store.get(member, "partyBranch.name"),
                    "transferBeforePartyCommitteeId", Store.get(member, "partyBranch.partyCommittee.id"),
                    "transferBeforePartyCommitteeName", Store.get(member, "partyBranch.partyCommittee.name"),
                    "transferBeforePartyWorkCommitteeId", "", "transferAfterBranchId", to.get("id"),
                    "transferAfterBranchName", to.get("name"), "transferAfterPartyCommitteeId", to.get("pId"),
                    "transferAfterPartyCommitteeName", nodeName(call, to.get("pId")),
                    "transferAfterPartyWorkCommitteeId", "", "imgPaths", images);
            synchronized (call.store) {
                call.store.list("relationshipSwitchings").add(0, record);
            }
            return Call.map("id", record.get("id"));
        };
    }

    /** findRelationshipSwitNamesById: the names of the committees whose ids the request sends. */
    public static Handlers.Handler transferNames() {
        return call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String side : new String[]{"transferBeforePartyCommittee", "transferBeforePartyWorkCommittee",
                    "transferAfterPartyCommittee", "transferAfterPartyWorkCommittee"}) {
                Map<String, Object> node = call.store.find("orgNodes", "id", call.param(side + "Id"));
                answer.put(side, node == null ? null : Call.map("name", node.get("name")));
            }
            return answer;
        };
    }

    /** getCompanys(name): the party committees (units) whose name contains name. */
    public static Handlers.Handler companys() {
        return call -> {
            String name = call.param("name");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : call.store.list("orgNodes")) {
                if ("PARTYCOMMITTEE".equals(node.get("type")) && (name == null || Store.str(node.get("name")).contains(name))) {
                    rows.add(Call.map("id", node.get("id"), "name", node.get("name"), "parentId", node.get("pId"), "isUse", "Y"));
                }
            }
            return Call.map("companys", rows);
        };
    }

    /** getTownRegionsByRid(rid): the towns of a county and its party committees. */
    public static Handlers.Handler towns() {
        return call -> {
            String rid = call.required("rid");
            List<Map<String, Object>> units = new ArrayList<>();
            for (Map<String, Object> unit : Handlers.filtered(call, "orgNodes", "type='PARTYCOMMITTEE", "pId=rid")) {
                units.add(Call.map("id", unit.get("id"), "name", unit.get("name"), "parentId", rid, "isUse", "Y"));
            }
            return Call.map("townRegions", Handlers.filtered(call, "townRegions", "parentId=rid"), "companys", units);
        };
    }

    /** findPartyBranchsByCompany(companyId): the branches of a committee or of a town. */
    public static Handlers.Handler branchesOf() {
        return call -> {
            Map<String, Object> town = call.store.find("townRegions", "id", call.required("companyId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : Handlers.filtered(call, "orgNodes", "type='PARTY")) {
                if (town == null ? call.param("companyId").equals(node.get("pId"))
                        : ((List<?>) town.get("branchIds")).contains(node.get("id"))) {
                    rows.add(Call.map("id", node.get("id"), "name", node.get("name"), "parentId", node.get("pId"),
                            "phone", node.get("phone"), "address", node.get("address"), "isUse", "Y"));
                }
            }
            return Call.map("dataList", rows);
        };
    }

    /**
     * findOutlineStatisByRegionId: an outline page (stored as a file and answered by its path)
     * with the branches and members of the range counted from the stored members.
     */
    public static Handlers.Handler outline() {
        return call -> {
            List<Map<String, Object>> members = inRange(call);
            Set<Object> branches = new LinkedHashSet<>();
            int women = 0;
            int floating = 0;
            for (Map<String, Object> m : members) {
                branches.add(Store.get(m, "partyBranch.id"));
                women += "f".equals(m.get("sex")) ? 1 : 0;
                floating += "Y".equals(m.get("isFlow")) ? 1 : 0;
            }
            String html = "<html><body><h3>党组织概况</h3><p>党组织数:" + branches.size() + "</p><p>党员数:"
                    + members.size() + "</p><p>男党员:" + (members.size() - women) + "</p><p>女党员:" + women
                    + "</p><p>流动党员:" + floating + "</p></body></html>";
            String path = "/outline/" + Handlers.newId() + ".html";
            call.store.putFile(path, html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return Call.map("outlineStatistics", Call.map("mobilHtmlPath", path));
        };
    }

    /**
     * findBranchDetailStatisByVid(branchId): the branch's basic record, its secretary, its members
     * and their counts by sex, age, education (ZZ under midSchCount; M, JC and YJS under
     * juniorCollege), floating and poverty.
     */
    public static Handlers.Handler branchDetail() {
        return call -> {
            String id = call.required("branchId");
            List<Map<String, Object>> members = new ArrayList<>();
            Map<String, Object> secretary = null;
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String key : new String[]{"maleCount", "femaleCount", "below35Count", "upper36to45Count",
                    "upper46to59Count", "upper60Count", "belowJuniorCount", "highSchCount", "midSchCount",
                    "juniorCollege", "floatingCount", "poorCount"}) {
                counts.put(key, 0);
            }
            for (Map<String, Object> m : Handlers.filtered(call, "members", "partyBranch.id=branchId")) {
                members.add(Handlers.memberView(m));
                if (secretary == null && "RPOME".equals(m.get("roleMarker"))) {
                    secretary = Handlers.memberView(m);
                }
                count(counts, "m".equals(m.get("sex")) ? "maleCount" : "femaleCount");
                count(counts, ageKey(m));
                int e = Arrays.asList("BJ", "H", "ZZ", "M", "JC", "YJS").indexOf(Store.str(m.get("education")));
                if (e >= 0) {
                    count(counts, new String[]{"belowJuniorCount", "highSchCount", "midSchCount", "juniorCollege",
                            "juniorCollege", "juniorCollege"}[e]);
                }
                if ("Y".equals(m.get("isFlow"))) {
                    count(counts, "floatingCount");
                }
                if ("Y".equals(m.get("isPoor"))) {
                    count(counts, "poorCount");
                }
            }
            counts.put("partyMemberCount", members.size());
            return Call.map("basicStatis", call.store.find("branchBasics", "branchId", id), "partyMemberStatis", secretary,
                    "partyMemberCountStatis", counts, "partyMembers", members);
        };
    }

    /**
     * getOnlineStatics(range, beginDate, endDate): for each day, how many members of the range
     * started an app session (pcUserCount: sessions from the web client, which this server has none of).
     */
    public static Handlers.Handler online() {
        return call -> {
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.util.Calendar from = java.util.Calendar.getInstance();
            java.util.Date end;
            try {
                from.setTime(day.parse(call.required("beginDate")));
                end = day.parse(call.required("endDate"));
            } catch (java.text.ParseException e) {
                throw new Call.Refusal("E", "日期格式不正确");
            }
            Set<Object> ids = new LinkedHashSet<>();
            for (Map<String, Object> m : inRange(call, ONLINE_RANGES)) {
                ids.add(Store.str(m.get("id")));
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (; !from.getTime().after(end); from.add(java.util.Calendar.DATE, 1)) {
                String marker = day.format(from.getTime());
                Set<String> online = new LinkedHashSet<>();
                for (String[] session : call.store.sessions()) {
                    if (marker.equals(session[1]) && ids.contains(session[0])) {
                        online.add(session[0]);
                    }
                }
                days.add(Call.map("id", marker, "dayMarker", marker.substring(5), "appUserCount", online.size(),
                        "pcUserCount", 0));
            }
            return Call.map("onLineUsers", days);
        };
    }
}
