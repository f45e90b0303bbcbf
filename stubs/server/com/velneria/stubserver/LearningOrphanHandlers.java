package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's learning service, the screens that nothing in the app opens (learning
 * orphans): likes of video-on-demand and image-text items (one per member, kept in
 * "learningPraises"), and the learning and exam statistics of a branch and of one member, counted
 * from the stored "learningStatistics" (diff in seconds) and "examAnswers" records by their
 * showCreateTime ("yyyy-MM-dd HH:mm:ss").
 */
public class LearningOrphanHandlers {

    private static Map<String, Object> praiseOf(Call call, String targetId) {
        for (Map<String, Object> praise : call.store.list("learningPraises")) {
            if (targetId.equals(praise.get("targetId"))
                    && call.mine("id").equals(Store.str(Store.get(praise, "partyMember.id")))) {
                return praise;
            }
        }
        return null;
    }

    /** isPraised...(idParam): "Y" when the session member has liked the item. */
    public static Handlers.Handler isPraised(String idParam) {
        return call -> Call.map("isPraised", praiseOf(call, call.required(idParam)) == null ? "N" : "Y");
    }

    /** submit...PraiseCount(idParam): one like per member; counts praiseCount up on the item. */
    public static Handlers.Handler praise(String collection, String idParam) {
        Handlers.Handler count = Handlers.counter(collection, idParam, "praiseCount");
        return call -> {
            String id = call.required(idParam);
            synchronized (call.store) {
                if (praiseOf(call, id) != null) {
                    throw new Call.Refusal("E", "你已经点过赞了");
                }
                count.handle(call);
                call.store.list("learningPraises").add(0, Call.map("id", Handlers.newId(), "targetId", id,
                        "showCreateTime", Handlers.now(), "partyMember", Call.map("id", call.mine("id"))));
            }
            return Call.map();
        };
    }

    /** submit...Comment(idParam, content): the comment, counted in the item's commentCount. */
    public static Handlers.Handler comment(String collection, String comments, String idParam) {
        Handlers.Handler submit = Handlers.submit(comments, new String[]{idParam, "content"});
        Handlers.Handler count = Handlers.counter(collection, idParam, "commentCount");
        return call -> {
            count.handle(call);
            return submit.handle(call);
        };
    }

    /** submitFeeling(content): a micro-reflection of the session member and branch (belongBranch). */
    public static Handlers.Handler feeling() {
        Handlers.Handler submit = Handlers.submit("feelings", new String[]{"content"});
        return call -> {
            Map<String, Object> answer = submit.handle(call);
            synchronized (call.store) {
                call.store.find("feelings", "id", answer.get("id")).put("belongBranch", call.member.get("partyBranch"));
            }
            return answer;
        };
    }

    private static List<Map<String, Object>> branchMembers(Call call) {
        String branch = call.param("partyBranchId");
        if (branch == null || branch.isEmpty()) {
            branch = call.mine("partyBranch.id");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> member : call.store.list("members")) {
            if (branch.equals(Store.str(Store.get(member, "partyBranch.id")))) {
                found.add(member);
            }
        }
        return found;
    }

    private static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        String page = call.param("currentPage");
        int current = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(rows.size(), (current - 1) * 10);
        return Call.map("dataList", rows.subList(from, Math.min(rows.size(), from + 10)),
                "currentPageObj", Call.map("currentPage", current, "pageSize", 10, "sumCount", rows.size(),
                        "sumPageCount", (rows.size() + 9) / 10, "firstResult", from, "maxResult", 10));
    }

    /** findLearningProfiles(partyBranchId, currentPage): each member's learning time, today's and all. */
    public static Handlers.Handler learningProfiles() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : branchMembers(call)) {
                long total = LearningHandlers.seconds(call.store, member.get("id"), "", null);
                rows.add(Call.map("id", member.get("id"), "partyMemberName", member.get("name"),
                        "partyBranchName", Store.get(member, "partyBranch.name"), "photoPath", member.get("photoPath"),
                        "todayHours", LearningHandlers.seconds(call.store, member.get("id"), Handlers.now().substring(0, 10), null),
                        "totalHours", total, "hourAndMinute", total / 3600 + "小时" + total / 60 % 60 + "分钟"));
            }
            return page(call, rows);
        };
    }

    private static List<Map<String, Object>> answersOf(Call call, Object memberId, String since) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> answer : call.store.list("examAnswers")) {
            if (Store.str(memberId).equals(Store.str(Store.get(answer, "partyMember.id")))
                    && Store.str(answer.get("showCreateTime")).startsWith(since)) {
                found.add(answer);
            }
        }
        return found;
    }

    private static int right(List<Map<String, Object>> answers) {
        int n = 0;
        for (Map<String, Object> answer : answers) {
            n += "Y".equals(answer.get("isRight")) ? 1 : 0;
        }
        return n;
    }

    /** A member's answers: count, right ones as score, and the banks answered in. */
    private static Map<String, Object> examProfile(Call call, Map<String, Object> member) {
        List<Map<String, Object>> answers = answersOf(call, member.get("id"), "");
        Set<Object> banks = new LinkedHashSet<>();
        for (Map<String, Object> answer : answers) {
            banks.add(answer.get("bankId"));
        }
        return Call.map("id", member.get("id"), "partyMemberId", member.get("id"), "partyMemberName", member.get("name"),
                "partyBranchName", Store.get(member, "partyBranch.name"), "photoPath", member.get("photoPath"),
                "answerCount", answers.size(), "score", right(answers), "bankCount", banks.size());
    }

    /** findExamProfiles(partyBranchId, currentPage): each member's answers and score. */
    public static Handlers.Handler examProfiles() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : branchMembers(call)) {
                rows.add(examProfile(call, member));
            }
            return page(call, rows);
        };
    }

    /** findExamProfilesDetail(partyMemberId, currentPage): the member's profile and one row per bank. */
    public static Handlers.Handler examProfilesDetail() {
        return call -> {
            Map<String, Object> member = call.store.find("members", "id", call.required("partyMemberId"));
            if (member == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bank : call.store.list("questionBanks")) {
                List<Map<String, Object>> answers = new ArrayList<>();
                for (Map<String, Object> answer : answersOf(call, member.get("id"), "")) {
                    if (Store.str(bank.get("id")).equals(Store.str(answer.get("bankId")))) {
                        answers.add(answer);
                    }
                }
                int questions = 0;
                for (Map<String, Object> question : call.store.list("questions")) {
                    questions += Store.str(bank.get("id")).equals(Store.str(question.get("bankId"))) ? 1 : 0;
                }
                if (!answers.isEmpty()) {
                    rows.add(Call.map("blankName", bank.get("title"), "successCount", right(answers),
                            "errorCount", answers.size() - right(answers), "isEnd", answers.size() >= questions ? "Y" : "N"));
                }
            }
            Map<String, Object> answer = page(call, rows);
            answer.put("examProfile", examProfile(call, member));
            return answer;
        };
    }

    private static String two(String number) {
        return number.length() == 1 ? "0" + number : number;
    }

    /** "yyyy-MM" of the request's year and month, "yyyy-MM-dd" with a day. */
    private static String since(Call call, String day) {
        String since = call.required("year");
        if (call.param("month") != null) {
            since += "-" + two(call.required("month"));
        }
        return day == null ? since : since + "-" + two(day);
    }

    /** The days of the request: beginDay to endDay (day statistics) or the whole month (cycles). */
    private static List<String> days(Call call) {
        List<String> days = new ArrayList<>();
        int begin = call.param("beginDay") == null ? 1 : Integer.parseInt(call.required("beginDay"));
        int end = call.param("endDay") == null ? java.time.YearMonth.of(Integer.parseInt(call.required("year")),
                Integer.parseInt(call.required("month"))).lengthOfMonth() : Integer.parseInt(call.required("endDay"));
        for (int day = begin; day <= end; day++) {
            days.add(String.valueOf(day));
        }
        return days;
    }

    /** findYearLearningStatics(partyMemberId, year): seconds learned in each month. */
    public static Handlers.Handler yearLearning() {
        return call -> {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("yearMarker", Integer.parseInt(call.required("year")));
            for (int month = 1; month <= 12; month++) {
                log.put("month" + month + "Hours", LearningHandlers.seconds(call.store, call.required("partyMemberId"),
                        since(call, null) + "-" + two(String.valueOf(month)), null));
            }
            return Call.map("learningYearLog", log);
        };
    }

    /**
     * findMonthLearningStatics / findDayLearningStatics: seconds learned on each day of the month
     * (cycle "M-D") or of beginDay..endDay (dayMarker "D").
     */
    public static Handlers.Handler dayLearning(boolean month) {
        return call -> {
            List<Map<String, Object>> logs = new ArrayList<>();
            for (String day : days(call)) {
                long seconds = LearningHandlers.seconds(call.store, call.required("partyMemberId"), since(call, day), null);
                logs.add(month ? Call.map("cycle", call.required("month") + "-" + day, "hours", seconds)
                        : Call.map("dayMarker", day, "hours", seconds));
            }
            return Call.map(month ? "cycleStaticss" : "learningDayLogs", logs);
        };
    }

    /** findYearExamStatics(partyMemberId, year): answers, right and wrong ones in each month. */
    public static Handlers.Handler yearExam() {
        return call -> {
            Map<String, Object> log = new LinkedHashMap<>();
            for (int month = 1; month <= 12; month++) {
                List<Map<String, Object>> answers = answersOf(call, call.required("partyMemberId"),
                        since(call, null) + "-" + two(String.valueOf(month)));
                log.put("month" + month + "AnswerCount", answers.size());
                log.put("month" + month + "SuccessCount", right(answers));
                log.put("month" + month + "ErrorCount", answers.size() - right(answers));
            }
            return Call.map("examYearLog", log);
        };
    }

    /** findMonthExamStatics / findDayExamStatics: answers, right and wrong ones on each day. */
    public static Handlers.Handler dayExam(boolean month) {
        return call -> {
            List<Map<String, Object>> logs = new ArrayList<>();
            for (String day : days(call)) {
                List<Map<String, Object>> answers = answersOf(call, call.required("partyMemberId"), since(call, day));
                Map<String, Object> log = month ? Call.map("cycle", call.required("month") + "-" + day)
                        : Call.map("dayMarker", day);
                log.put("answerCount", answers.size());
                log.put("successCount", right(answers));
                log.put("errorCount", answers.size() - right(answers));
                logs.add(log);
            }
            return Call.map(month ? "examStaticss" : "examDayLogs", logs);
        };
    }
}
