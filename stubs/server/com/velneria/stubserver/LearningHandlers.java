package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's learning service (learning area): the online exam marks each
 * answer against its stored question ("questions" of a "questionBanks" bank, answers kept in
 * "examAnswers"); learning ranks and distance-learning hours are summed from the stored
 * "learningStatistics" records (diff in seconds), likes from "memberPraises" (once per member a day).
 */
public class LearningHandlers {

    private static Map<String, Object> bank(Call call) {
        String id = call.param("blankId");
        List<Map<String, Object>> banks = call.store.list("questionBanks");
        Map<String, Object> bank = id == null || id.isEmpty() ? (banks.isEmpty() ? null : banks.get(0))
                : call.store.find("questionBanks", "id", id);
        if (bank == null) {
            throw new Call.Refusal("E", "暂无考试题目");
        }
        return bank;
    }

    static List<Map<String, Object>> questions(Call call, Map<String, Object> bank) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> question : call.store.list("questions")) {
            if (Store.str(bank.get("id")).equals(Store.str(question.get("bankId")))) {
                found.add(question);
            }
        }
        found.sort((a, b) -> Long.compare(((Number) a.get("num")).longValue(), ((Number) b.get("num")).longValue()));
        return found;
    }

    /** The member's answer to the question, or null. */
    private static Map<String, Object> answerTo(Call call, Object questionId) {
        for (Map<String, Object> answer : call.store.list("examAnswers")) {
            if (Handlers.mine(call, answer) && Store.str(questionId).equals(Store.str(answer.get("questionId")))) {
                return answer;
            }
        }
        return null;
    }

    private static Map<String, Object> question(Call call, Map<String, Object> bank, Map<String, Object> question,
                                                Object recordId) {
        return Call.map("recordId", recordId, "question", question, "questionBank", bank);
    }

    /**
     * getQuestionByPartyMember: the bank's first question the member has not answered; a sent
     * blankId or isRest "Y" starts the bank over (the member's answers to it are dropped).
     */
    public static Handlers.Handler next() {
        return call -> {
            synchronized (call.store) {
                Map<String, Object> bank = bank(call);
                List<Map<String, Object>> questions = questions(call, bank);
                String blankId = call.param("blankId");
                if ("Y".equals(call.param("isRest")) || blankId != null && !blankId.isEmpty()) {
                    for (Map<String, Object> question : questions) {
                        call.store.list("examAnswers").remove(answerTo(call, question.get("id")));
                    }
                }
                for (Map<String, Object> question : questions) {
                    if (answerTo(call, question.get("id")) == null) {
                        return question(call, bank, question, bank.get("id") + ":" + call.mine("id"));
                    }
                }
                return question(call, bank, null, bank.get("id") + ":" + call.mine("id"));
            }
        };
    }

    private static String sorted(String answer) {
        char[] letters = answer.trim().toUpperCase().toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    /** submitQuestionAnswer(id, answer, intervalTime): marks the answer against the stored question. */
    public static Handlers.Handler answer() {
        return call -> {
            String given = call.required("answer");
            Map<String, Object> question = call.store.find("questions", "id", call.required("id"));
            if (question == null) {
                throw new Call.Refusal("E", "题目不存在");
            }
            long seconds = 0;
            try {
                seconds = Long.parseLong(call.param("intervalTime").trim());
            } catch (RuntimeException notANumber) {
                // no time counts nothing
            }
            synchronized (call.store) {
                call.store.list("examAnswers").remove(answerTo(call, question.get("id")));
                call.store.list("examAnswers").add(0, Call.map("id", Handlers.newId(),
                        "questionId", question.get("id"), "bankId", question.get("bankId"), "answer", given,
                        "isRight", sorted(given).equals(sorted(Store.str(question.get("answer")))) ? "Y" : "N",
                        "reAnswered", "N", "intervalTime", seconds, "showCreateTime", Handlers.now(),
                        "partyMember", Call.map("id", call.mine("id"), "name", call.mine("name"))));
            }
            return Call.map();
        };
    }

    /** A member's answers whose showCreateTime starts with since ("" all). */
    static List<Map<String, Object>> answersOf(Call call, Object memberId, String since) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> answer : call.store.list("examAnswers")) {
            if (Store.str(memberId).equals(Store.str(Store.get(answer, "partyMember.id")))
                    && Store.str(answer.get("showCreateTime")).startsWith(since)) {
                found.add(answer);
            }
        }
        return found;
    }

    /** A member's answers in the bank. */
    static List<Map<String, Object>> answers(Call call, Object memberId, Map<String, Object> bank) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> answer : answersOf(call, memberId, "")) {
            if (Store.str(bank.get("id")).equals(Store.str(answer.get("bankId")))) {
                found.add(answer);
            }
        }
        return found;
    }

    /** How many of the answers are right. */
    static int right(List<Map<String, Object>> answers) {
        int n = 0;
        for (Map<String, Object> answer : answers) {
            n += "Y".equals(answer.get("isRight")) ? 1 : 0;
        }
        return n;
    }

    /** getStatisByQuestionBlank: right and wrong answers and time so far; isAllEnd when all are answered. */
    public static Handlers.Handler statistics() {
        return call -> {
            Map<String, Object> bank = bank(call);
            List<Map<String, Object>> answers = answers(call, call.mine("id"), bank);
            int right = right(answers);
            long seconds = 0;
            for (Map<String, Object> answer : answers) {
                seconds += ((Number) answer.get("intervalTime")).longValue();
            }
            return Call.map("isAllEnd", answers.size() >= questions(call, bank).size() ? "Y" : "N",
                    "bookmarker", Call.map("id", bank.get("id") + ":" + call.mine("id"), "intervalTime", seconds,
                            "successCount", right, "errorCount", answers.size() - right));
        };
    }

    private static List<Map<String, Object>> wrong(Call call, Map<String, Object> bank) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> answer : answers(call, call.mine("id"), bank)) {
            if ("N".equals(answer.get("isRight")) && !"Y".equals(answer.get("reAnswered"))) {
                found.add(answer);
            }
        }
        return found;
    }

    /** getErrorQuestionByPartyMember: the next wrongly answered question, its answer's id as recordId. */
    public static Handlers.Handler wrongQuestion() {
        return call -> {
            Map<String, Object> bank = bank(call);
            List<Map<String, Object>> wrong = wrong(call, bank);
            if (wrong.isEmpty()) {
                throw new Call.Refusal("E", "没有错题");
            }
            return question(call, bank, call.store.find("questions", "id", wrong.get(0).get("questionId")),
                    wrong.get(0).get("id"));
        };
    }

    /** submitReAnswerMarker(recordId): marks a wrong answer as answered again; count of those left. */
    public static Handlers.Handler reAnswered() {
        return call -> {
            Map<String, Object> answer = call.store.find("examAnswers", "id", call.required("recordId"));
            if (answer == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            synchronized (call.store) {
                answer.put("reAnswered", "Y");
            }
            return Call.map("count", wrong(call, call.store.find("questionBanks", "id", answer.get("bankId"))).size());
        };
    }

    /**
     * findMonthOnlineTimeRank / findOnlineTimeRank: every member (rankList) and the members of the
     * session member's branch (branchRankList) by learning time, this month's or all; likes of
     * praiseType or of none, with today's like of the session member.
     */
    public static Handlers.Handler rank(boolean month, String praiseType) {
        return call -> {
            String since = month ? Handlers.now().substring(0, 7) : "";
            List<Map<String, Object>> all = new ArrayList<>();
            List<Map<String, Object>> branch = new ArrayList<>();
            synchronized (call.store) {
                for (Map<String, Object> member : call.store.list("members")) {
                    int likes = 0;
                    String today = "N";
                    for (Map<String, Object> praise : call.store.list("memberPraises")) {
                        if (Store.str(member.get("id")).equals(praise.get("partyMemberId"))) {
                            Object type = praise.get("type");
                            likes += type == null || "".equals(type) || praiseType.equals(type) ? 1 : 0;
                            if (Handlers.mine(call, praise) && Store.str(praise.get("showCreateTime")).startsWith(Handlers.now().substring(0, 10))) {
                                today = "Y";
                            }
                        }
                    }
                    Map<String, Object> row = Call.map("id", member.get("id"), "name", member.get("name"),
                            "photoPath", member.get("photoPath"),
                            "totalHours", String.valueOf(Handlers.seconds(call.store, member.get("id"), since, null)),
                            "totalPraiseCount", likes, "isPraiseForToday", today);
                    all.add(row);
                    if (call.mine("partyBranch.id").equals(Store.str(Store.get(member, "partyBranch.id")))) {
                        branch.add(row);
                    }
                }
            }
            all.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("totalHours")), Long.parseLong((String) a.get("totalHours"))));
            branch.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("totalHours")), Long.parseLong((String) a.get("totalHours"))));
            return Call.map("rankList", all, "branchRankList", branch);
        };
    }

    /** pointPraiseMember(partyMemberId, type M, T or none): one like of a member by the session member a day. */
    public static Handlers.Handler like() {
        Handlers.Handler submit = Handlers.submit("memberPraises", new String[]{"partyMemberId"});
        return call -> {
            String id = call.required("partyMemberId");
            synchronized (call.store) {
                for (Map<String, Object> praise : call.store.list("memberPraises")) {
                    if (id.equals(praise.get("partyMemberId")) && Handlers.mine(call, praise)
                            && Store.str(praise.get("showCreateTime")).startsWith(Handlers.now().substring(0, 10))) {
                        throw new Call.Refusal("E", "今天已经点过赞了");
                    }
                }
                return submit.handle(call);
            }
        };
    }

    /**
     * submitExperience / submitExperienceForImg: a reflection of the session member's branch
     * (belongBranch), with the paths of the uploads imageId1..imageId8 as imgPath.
     */
    public static Handlers.Handler experience(String... required) {
        Handlers.Handler submit = Handlers.submit("experiences", required);
        return call -> {
            Map<String, Object> answer = submit.handle(call);
            List<Object> paths = Handlers.uploadPaths(call, 8);
            synchronized (call.store) {
                Map<String, Object> record = call.store.find("experiences", "id", answer.get("id"));
                record.put("imgPath", paths);
                record.put("belongBranch", call.member.get("partyBranch"));
            }
            return answer;
        };
    }

    private static Map<String, Object> distanceProfile(Call call, Map<String, Object> member) {
        List<Map<String, Object>> settings = call.store.list("distanceLearningSettings");
        return Call.map("id", member.get("id"), "partyMemberId", member.get("id"), "partyMemberName", member.get("name"),
                "partyBranchName", Store.get(member, "partyBranch.name"), "photoPath", member.get("photoPath"),
                "showBeginTime", settings.isEmpty() ? null : settings.get(0).get("showBeginTime"),
                "demandHours", settings.isEmpty() ? 0 : settings.get(0).get("demandHours"),
                "todayHours", Handlers.seconds(call.store, member.get("id"), Handlers.now().substring(0, 10), "DL"),
                "dateTime", Handlers.seconds(call.store, member.get("id"), "", "DL"));
    }

    /** findMyDistanceLearningHours: the session member's distance-learning seconds, today's and all. */
    public static Handlers.Handler myDistanceHours() {
        return call -> Call.map("profile", distanceProfile(call, call.member));
    }

    /** findDistanceLearningProfiles(partyBranchId, currentPage): each member of the branch. */
    public static Handlers.Handler distanceProfiles() {
        return call -> {
            call.required("partyBranchId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : Handlers.filtered(call, "members", "partyBranch.id=partyBranchId")) {
                rows.add(distanceProfile(call, member));
            }
            return Handlers.page(call, "dataList", rows);
        };
    }
}
