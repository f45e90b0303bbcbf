package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's dues service (notices & dues area): a member's month is paid when
 * "paymentRecords" holds a record for the member, year and month (mode "UP" online, "DOWN"
 * offline); every other month of a member reads as an unpaid record with the member's partyDues.
 * Branch lists and statistics are counted from the branch's members and these records.
 */
public class DuesHandlers {

    /** The year and month the request names (year, month), this month when it names none. */
    private static String[] yearMonth(Call call) {
        Calendar now = Calendar.getInstance();
        String year = call.param("year");
        String month = call.param("month");
        return new String[]{year == null || year.isEmpty() ? "" + now.get(Calendar.YEAR) : year,
                month == null || month.isEmpty() ? "" + (now.get(Calendar.MONTH) + 1) : "" + Integer.parseInt(month)};
    }

    /** The member's record of the month: the stored payment with member and branch, or an unpaid one. */
    static Map<String, Object> monthRecord(Store store, Map<String, Object> member, String year, String month) {
        Map<String, Object> record = null;
        for (Map<String, Object> paid : store.list("paymentRecords")) {
            if (String.valueOf(member.get("id")).equals(paid.get("paymentMemberId"))
                    && year.equals(paid.get("paymentYear")) && month.equals(paid.get("paymentMonth"))) {
                record = Handlers.memberView(paid);
            }
        }
        if (record == null) {
            record = Call.map("id", "", "paymentYear", year, "paymentMonth", month, "state", "ND", "mode", "",
                    "money", member.get("partyDues"), "showPaymentDate", "", "receiveMemberId", "",
                    "receiveMemberName", "", "imgPaths", new ArrayList<>());
            record.put("showPaymentYearAndMonth", year + "-" + (month.length() < 2 ? "0" : "") + month);
        }
        record.put("paymentMember", Handlers.memberView(member));
        record.put("paymentMemberName", member.get("name"));
        record.put("paymentMemWages", member.get("wages"));
        record.put("paymentBranch", Store.get(member, "partyBranch"));
        return record;
    }

    /** Members of the branch (or of the branches of the committee) with that id. */
    private static List<Map<String, Object>> branchMembers(Store store, String branchId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> member : store.list("members")) {
            if (branchId.equals(Store.str(Store.get(member, "partyBranch.id")))
                    || branchId.equals(Store.str(Store.get(member, "partyBranch.partyCommittee.id")))) {
                found.add(member);
            }
        }
        return found;
    }

    private static String branchOf(Call call) {
        String id = call.param("partyBranchId");
        return id == null || id.isEmpty() ? call.mine("partyBranch.id") : id;
    }

    /** findPartyMemberPaymentRecord(year, month, partyMemberId or the member): the month and the payee. */
    public static Handlers.Handler memberMonth() {
        return call -> {
            String id = call.param("partyMemberId");
            Map<String, Object> member = id == null || id.isEmpty() ? call.member : call.store.find("members", "id", id);
            if (member == null) {
                throw new Call.Refusal("E", "党员不存在");
            }
            String[] ym = yearMonth(call);
            Map<String, Object> manager = null;
            for (Map<String, Object> other : branchMembers(call.store, Store.str(Store.get(member, "partyBranch.id")))) {
                if ("Y".equals(Store.str(other.get("isShuji")))) {
                    manager = Call.map("id", other.get("id"), "name", other.get("name"));
                }
            }
            synchronized (call.store) {
                return Call.map("finalPaymentRecord", monthRecord(call.store, member, ym[0], ym[1]),
                        "mangerPartyMember", manager);
            }
        };
    }

    /**
     * findPartyBranchPaymentRecords: the members of my branch, each with showPartyDuesEndDate, the
     * last month (yyyy-MM) the member has paid ("" when none).
     */
    public static Handlers.Handler branchPaidUpTo() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (call.store) {
                for (Map<String, Object> member : Handlers.filtered(call, "members", "partyBranch.id=@partyBranch.id")) {
                    String last = "";
                    for (Map<String, Object> paid : call.store.list("paymentRecords")) {
                        if (String.valueOf(member.get("id")).equals(paid.get("paymentMemberId"))) {
                            String month = paid.get("paymentYear") + "-" + String.format("%02d",
                                    Integer.parseInt(String.valueOf(paid.get("paymentMonth"))));
                            last = month.compareTo(last) > 0 ? month : last;
                        }
                    }
                    Map<String, Object> row = Handlers.memberView(member);
                    row.put("showPartyDuesEndDate", last);
                    rows.add(row);
                }
            }
            return Handlers.page(call, "partyMembers", rows);
        };
    }

    /** findPartyBranchPaymentRecordsByDate(year, month): the month of each member of my branch. */
    public static Handlers.Handler branchMonth() {
        return call -> {
            String[] ym = yearMonth(call);
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (call.store) {
                for (Map<String, Object> member : branchMembers(call.store, call.mine("partyBranch.id"))) {
                    rows.add(monthRecord(call.store, member, ym[0], ym[1]));
                }
            }
            return Handlers.page(call, "finalRecords", rows);
        };
    }

    /** findPartyBranchPaymentRecordsStatistics(partyBranchId, year, month): paid online, offline, unpaid. */
    public static Handlers.Handler statistics() {
        return call -> {
            String[] ym = yearMonth(call);
            int up = 0;
            int down = 0;
            int none = 0;
            synchronized (call.store) {
                for (Map<String, Object> member : branchMembers(call.store, branchOf(call))) {
                    Object mode = monthRecord(call.store, member, ym[0], ym[1]).get("mode");
                    if ("UP".equals(mode)) {
                        up++;
                    } else if ("DOWN".equals(mode)) {
                        down++;
                    } else {
                        none++;
                    }
                }
            }
            return Call.map("modeUpCount", up, "modeDownCount", down, "noPayMentCount", none);
        };
    }

    /**
     * findPartyBranchPaymentRecordsStatisticsList(partyBranchId, year, month, mode): the payments
     * of that mode (paymentRecords), or for no mode the unpaid members (partyMembers).
     */
    public static Handlers.Handler statisticsList() {
        return call -> {
            String[] ym = yearMonth(call);
            String mode = call.param("mode") == null ? "" : call.param("mode");
            List<Map<String, Object>> rows = new ArrayList<>();
            Object committee = null;
            synchronized (call.store) {
                for (Map<String, Object> member : branchMembers(call.store, branchOf(call))) {
                    committee = Store.get(member, "partyBranch.partyCommittee.name");
                    Map<String, Object> record = monthRecord(call.store, member, ym[0], ym[1]);
                    if (mode.equals(record.get("mode"))) {
                        rows.add(mode.isEmpty() ? Handlers.memberView(member) : record);
                    }
                }
            }
            Map<String, Object> answer = Handlers.page(call, mode.isEmpty() ? "partyMembers" : "paymentRecords", rows);
            answer.put("partyCommitteeOrWorkCommitteeName", committee);
            return answer;
        };
    }

    /**
     * savePaymentRecord(paymentMemberId, receiveMemberID, paymentDate, paymentMonth "yyyy-MM",
     * money, imageId1..6): an offline payment of that month, with the uploaded receipt images.
     */
    public static Handlers.Handler save() {
        return call -> {
            Map<String, Object> member = call.store.find("members", "id", call.required("paymentMemberId"));
            String[] ym = call.required("paymentMonth").split("\\D+");
            String money = call.required("money");
            String date = call.required("paymentDate");
            if (member == null || ym.length < 2) {
                throw new Call.Refusal("E", "缴费信息有误");
            }
            String month = "" + Integer.parseInt(ym[1]);
            synchronized (call.store) {
                if (!"ND".equals(monthRecord(call.store, member, ym[0], month).get("state"))) {
                    throw new Call.Refusal("E", "该月党费已缴纳");
                }
                List<Object> images = Handlers.uploadPaths(call, 6);
                Map<String, Object> receiver = call.store.find("members", "id", call.param("receiveMemberID"));
                Map<String, Object> record = Call.map("id", Handlers.newId(), "paymentMemberId", member.get("id"),
                        "paymentYear", ym[0], "paymentMonth", month, "showPaymentYearAndMonth", call.param("paymentMonth"),
                        "money", money, "mode", "DOWN", "state", "DO", "showPaymentDate", date,
                        "receiveMemberId", receiver == null ? "" : receiver.get("id"),
                        "receiveMemberName", receiver == null ? "" : receiver.get("name"),
                        "imgPaths", images, "showCreateTime", Handlers.now(), "submitMemberId", call.mine("id"));
                call.store.list("paymentRecords").add(0, record);
                return Call.map("id", record.get("id"));
            }
        };
    }

    /** searchPartyBranchByName(name): the branch nodes whose name contains the text (all for none). */
    public static Handlers.Handler searchBranch() {
        return call -> {
            String name = call.param("name") == null ? "" : call.param("name");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : call.store.list("orgNodes")) {
                if (!"REGION".equals(node.get("type")) && String.valueOf(node.get("name")).contains(name)) {
                    rows.add(node);
                }
            }
            return Call.map("dataList", rows);
        };
    }
}
