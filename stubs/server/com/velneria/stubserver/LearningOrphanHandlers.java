package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's learning service, the screens that nothing in the app opens (learning
 * orphans): the learning and exam statistics of a branch and of one member, counted
 * from the stored "learningStatistics" (diff in seconds) and "examAnswers" records by their
 * showCreateTime ("yyyy-MM-dd HH:mm:ss").
 */
public class LearningOrphanHandlers {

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

    /** findLearningProfiles(partyBranchId, currentPage): each member's learning time, today's and all, and last login. */
    public static Handlers.Handler learningProfiles() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : Handlers.filtered(call, "members", "partyBranch.id=partyBranchId/@partyBranch.id")) {
                long total = Handlers.seconds(call.store, member.get("id"), "", null);
                rows.add(Call.map("id", member.get("id"), "partyMemberName", member.get("name"),
                        "partyBranchName", Store.get(member, "partyBranch.name"), "photoPath", member.get("photoPath"),
                        "todayHours", Handlers.seconds(call.store, member.get("id"), Handlers.now().substring(0, 10), null),
                        "totalHours", total, "hourAndMinute", total / 3600 + "小时" + total / 60 % 60 + "分钟",
                        "showLogTime", member.get("showLogTime")));
            }
            return Handlers.page(call, "dataList", rows);
        };
    }

    /** A member's answers: count, right ones as score, and the banks answered in. */
    private static Map<String, Object> examProfile(Call call, Map<String, Object> member) {
        List<Map<String, Object>> answers = LearningHandlers.answersOf(call, member.get("id"), "");
        Set<Object> banks = new LinkedHashSet<>();
        for (Map<String, Object> answer : answers) {
            banks.add(answer.get("bankId"));
        }
        return Call.map("id", member.get("id"), "partyMemberId", member.get("id"), "partyMemberName", member.get("name"),
                "partyBranchName", Store.get(member, "partyBranch.name"), "photoPath", member.get("photoPath"),
                "answerCount", answers.size(), "score", LearningHandlers.right(answers), "bankCount", banks.size());
    }

    /** findExamProfiles(partyBranchId, currentPage): each member's answers and score. */
    public static Handlers.Handler examProfiles() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : Handlers.filtered(call, "members", "partyBranch.id=partyBranchId/@partyBranch.id")) {
                rows.add(examProfile(call, member));
            }
            return Handlers.page(call, "dataList", rows);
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
                List<Map<String, Object>> answers = LearningHandlers.answers(call, member.get("id"), bank);
                int questions = LearningHandlers.questions(call, bank).size();
                if (!answers.isEmpty()) {
                    rows.add(Call.map("blankName", bank.get("title"), "successCount", LearningHandlers.right(answers),
                            "errorCount", answers.size() - LearningHandlers.right(answers), "isEnd", answers.size() >= questions ? "Y" : "N"));
                }
            }
            Map<String, Object> answer = Handlers.page(call, "dataList", rows);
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
                log.put("month" + month + "Hours", Handlers.seconds(call.store, call.required("partyMemberId"),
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
                long seconds = Handlers.seconds(call.store, call.required("partyMemberId"), since(call, day), null);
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
                List<Map<String, Object>> answers = LearningHandlers.answersOf(call, call.required("partyMemberId"),
                        since(call, null) + "-" + two(String.valueOf(month)));
                log.put("month" + month + "AnswerCount", answers.size());
                log.put("month" + month + "SuccessCount", LearningHandlers.right(answers));
                log.put("month" + month + "ErrorCount", answers.size() - LearningHandlers.right(answers));
            }
            return Call.map("examYearLog", log);
        };
    }

    /** findMonthExamStatics / findDayExamStatics: answers, right and wrong ones on each day. */
    public static Handlers.Handler dayExam(boolean month) {
        return call -> {
            List<Map<String, Object>> logs = new ArrayList<>();
            for (String day : days(call)) {
                List<Map<String, Object>> answers = LearningHandlers.answersOf(call, call.required("partyMemberId"), since(call, day));
                Map<String, Object> log = month ? Call.map("cycle", call.required("month") + "-" + day)
                        : Call.map("dayMarker", day);
                log.put("answerCount", answers.size());
                log.put("successCount", LearningHandlers.right(answers));
                log.put("errorCount", answers.size() - LearningHandlers.right(answers));
                logs.add(log);
            }
            return Call.map(month ? "examStaticss" : "examDayLogs", logs);
        };
    }
}
