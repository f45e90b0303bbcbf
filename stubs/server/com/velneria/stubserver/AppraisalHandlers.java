package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's vote and performance-assessment services (appraisal & vote area).
 *
 * Votes: "votes" holds each vote with its options (voteOption); "voteRecords" one record per
 * member and vote. Assessments: "achievementsForms" with "achievementsPlates" (formId) and
 * "achievementsItems" (plateId); "achievementsFormRecords" one flat record per member and form:
 * selfState N (to self-assess) / Y, finalState "" / N (to score) / Y (done), the scores and the
 * item strings "score-itemId,score-itemId" that the app sends. Statistics count these records.
 */
public class AppraisalHandlers {

    /** findVoteDetailInfo(voteId): the vote, its options, isCanVote and the member's option. */
    public static Handlers.Handler voteDetail() {
        return call -> {
            Map<String, Object> vote = call.store.find("votes", "id", call.required("voteId"));
            if (vote == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            Map<String, Object> mine = myVote(call, Store.str(vote.get("id")));
            return Call.map("activityVote", vote, "voteOption", vote.get("voteOption"),
                    "isCanVote", mine == null ? "Y" : "N", "myVotedOptionId", mine == null ? "" : mine.get("optionId"));
        };
    }

    /** submitVoteOption(voteId, optionId): counted once per member; counts up option and vote. */
    @SuppressWarnings("unchecked")
    public static Handlers.Handler vote() {
        return call -> {
            Map<String, Object> vote = call.store.find("votes", "id", call.required("voteId"));
            String optionId = call.required("optionId");
            synchronized (call.store) {
                if (vote == null) {
                    throw new Call.Refusal("E", "数据不存在");
                }
                if (myVote(call, Store.str(vote.get("id"))) != null) {
                    throw new Call.Refusal("E", "您已投过票了");
                }
                for (Map<String, Object> option : (List<Map<String, Object>>) vote.get("voteOption")) {
                    if (optionId.equals(Store.str(option.get("id")))) {
                        option.put("voteCount", number(option.get("voteCount")) + 1);
                        vote.put("totalVoteCount", number(vote.get("totalVoteCount")) + 1);
                        call.store.list("voteRecords").add(0, Call.map("id", Handlers.newId(), "voteId", vote.get("id"),
                                "optionId", optionId, "partyMember", Call.map("id", call.mine("id")),
                                "showCreateTime", Handlers.now()));
                        return Call.map();
                    }
                }
            }
            throw new Call.Refusal("E", "投票选项不存在");
        };
    }

    private static Map<String, Object> myVote(Call call, String voteId) {
        for (Map<String, Object> record : call.store.list("voteRecords")) {
            if (voteId.equals(record.get("voteId")) && Handlers.mine(call, record)) {
                return record;
            }
        }
        return null;
    }

    private static int number(Object value) {
        return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
    }

    /** Item id to score from "score-itemId,score-itemId" (item ids may hold '-'). */
    private static Map<String, Integer> scores(Object itemsAndScores) {
        Map<String, Integer> scores = new LinkedHashMap<>();
        for (String pair : String.valueOf(itemsAndScores == null ? "" : itemsAndScores).split(",")) {
            int dash = pair.indexOf('-');
            if (dash > 0) {
                scores.put(pair.substring(dash + 1).trim(), Integer.parseInt(pair.substring(0, dash).trim()));
            }
        }
        return scores;
    }

    /** The form's plates, each with its items and the record's self and final scores. */
    private static List<Map<String, Object>> plates(Call call, Map<String, Object> record) {
        Map<String, Integer> self = scores(record.get("selfItemsAndScores"));
        Map<String, Integer> fin = scores(record.get("finalItemsAndScores"));
        List<Map<String, Object>> plates = new ArrayList<>();
        for (Map<String, Object> plate : Handlers.filtered(call, "achievementsPlates", "formId='" + record.get("formId"))) {
            int selfSum = 0;
            int finalSum = 0;
            StringBuilder selfItems = new StringBuilder();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : Handlers.filtered(call, "achievementsItems", "plateId='" + plate.get("id"))) {
                String id = Store.str(item.get("id"));
                Map<String, Object> scored = new LinkedHashMap<>(item);
                scored.put("selfScore", self.getOrDefault(id, 0));
                scored.put("finalScore", fin.getOrDefault(id, 0));
                selfSum += self.getOrDefault(id, 0);
                finalSum += fin.getOrDefault(id, 0);
                if (self.containsKey(id)) {
                    selfItems.append(self.get(id)).append('-').append(id).append(',');
                }
                items.add(scored);
            }
            Map<String, Object> answer = new LinkedHashMap<>(plate);
            answer.put("selfScore", selfSum);
            answer.put("finalScore", finalSum);
            answer.put("selfItemsAndScores", selfItems.toString());
            answer.put("achievementsItems", items);
            plates.add(answer);
        }
        return plates;
    }

    private static Map<String, Object> form(Call call, Map<String, Object> record) {
        Map<String, Object> form = call.store.find("achievementsForms", "id", record.get("formId"));
        return form == null ? Call.map() : new LinkedHashMap<>(form);
    }

    /** findMySelfAchievementsFormDetailInfo(id): the member's own record (form) and its plates. */
    public static Handlers.Handler selfDetail() {
        return call -> {
            Map<String, Object> record = call.store.find("achievementsFormRecords", "id", call.required("id"));
            if (record == null || !call.mine("id").equals(record.get("partyMemberId"))) {
                throw new Call.Refusal("E", "数据不存在");
            }
            Map<String, Object> form = form(call, record);
            form.putAll(record);
            return Call.map("achievementsForm", form, "achievementsPlates", plates(call, record));
        };
    }

    private static Map<String, Object> record(Call call, String formId, String memberId) {
        for (Map<String, Object> record : call.store.list("achievementsFormRecords")) {
            if (formId.equals(record.get("formId")) && memberId.equals(record.get("partyMemberId"))) {
                return record;
            }
        }
        throw new Call.Refusal("E", "数据不存在");
    }

    /** findMyFinalAchievementsFormDetailInfo(id = form id, partyMemberId or the session member). */
    public static Handlers.Handler finalDetail() {
        return call -> {
            String memberId = call.param("partyMemberId");
            Map<String, Object> record = record(call, call.required("id"),
                    memberId == null || memberId.isEmpty() ? call.mine("id") : memberId);
            return Call.map("achievementsForm", form(call, record), "achievementsFormRecord", record,
                    "achievementsPlates", plates(call, record));
        };
    }

    /** saveMySelfAchievements(id, selfItemsAndScores): the record moves on to the final score. */
    public static Handlers.Handler saveSelf() {
        return call -> {
            Map<String, Object> record = call.store.find("achievementsFormRecords", "id", call.required("id"));
            String items = call.required("selfItemsAndScores");
            synchronized (call.store) {
                if (record == null || !call.mine("id").equals(record.get("partyMemberId"))) {
                    throw new Call.Refusal("E", "数据不存在");
                }
                if (!"N".equals(record.get("selfState"))) {
                    throw new Call.Refusal("E", "已提交过自评");
                }
                record.put("selfItemsAndScores", items);
                record.put("selfScore", sum(items));
                record.put("selfState", "Y");
                record.put("finalState", "N");
                record.put("showCreateTime", Handlers.now());
            }
            return Call.map();
        };
    }

    /** saveMyFinalAchievements(id = form id, partyMemberId, finalItemsAndScores): scored, done. */
    public static Handlers.Handler saveFinal() {
        return call -> {
            String items = call.required("finalItemsAndScores");
            synchronized (call.store) {
                Map<String, Object> record = record(call, call.required("id"), call.required("partyMemberId"));
                if (!"N".equals(record.get("finalState"))) {
                    throw new Call.Refusal("E", "该党员不在待考核中");
                }
                record.put("finalItemsAndScores", items);
                record.put("finalScore", sum(items));
                record.put("finalState", "Y");
                record.put("finalPartyMember", call.mine("name"));
            }
            return Call.map();
        };
    }

    private static int sum(String items) {
        int sum = 0;
        for (int score : scores(items).values()) {
            sum += score;
        }
        return sum;
    }

    /** Forms that have records of the assessor's branch in finalState (N to score, Y scored). */
    public static Handlers.Handler formsToScore(String finalState) {
        return call -> {
            List<Map<String, Object>> forms = new ArrayList<>();
            for (Map<String, Object> form : call.store.list("achievementsForms")) {
                if (!Handlers.filtered(call, "achievementsFormRecords", "formId='" + form.get("id"),
                        "finalState='" + finalState, "partyBranchId=@partyBranch.id").isEmpty()) {
                    forms.add(form);
                }
            }
            return Handlers.page(call, "dataList", forms);
        };
    }

    /** Scored records matching the statistics filters (form, scope, cycle, sex, age). */
    private static List<Map<String, Object>> scored(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : Handlers.filtered(call, "achievementsFormRecords", "finalState='Y",
                "formId=formId", "partyBranchId=partyBranchId", "partyCommitteeId=partyCommitteeId",
                "partyWorkCommitteeId=partyWorkCommitteeId", "regionChain~=regionId",
                "partyBranchType=partyBranchType", "classType=classType")) {
            String sex = call.param("sex");
            int age = number(record.get("age"));
            if ((sex == null || sex.trim().isEmpty() || sex.trim().equals(record.get("sex")))
                    && age >= bound(call, "minAge", 0) && age <= bound(call, "maxAge", Integer.MAX_VALUE)) {
                found.add(record);
            }
        }
        return found;
    }

    private static int bound(Call call, String name, int none) {
        String value = call.param(name);
        return value == null || value.trim().isEmpty() ? none : Integer.parseInt(value.trim());
    }

    /** findAchievementsFormStatistics: the scored records counted by final score band. */
    public static Handlers.Handler scoreBands() {
        return call -> {
            int[] bands = new int[6];
            for (Map<String, Object> record : scored(call)) {
                int score = number(record.get("finalScore"));
                bands[score >= 100 ? 0 : score >= 90 ? 1 : score >= 80 ? 2 : score >= 70 ? 3 : score >= 60 ? 4 : 5]++;
            }
            return Call.map("count100", bands[0], "count90To100", bands[1], "count80To90", bands[2],
                    "count70To80", bands[3], "count60To70", bands[4], "count60", bands[5]);
        };
    }

    /** findAchievementsPartyMembersFormStatistics: scored records with minScore <= score < maxScore. */
    public static Handlers.Handler membersInBand() {
        return call -> {
            int min = bound(call, "minScore", 0);
            int max = bound(call, "maxScore", Integer.MAX_VALUE);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : scored(call)) {
                int score = number(record.get("finalScore"));
                if (score >= min && score < max) {
                    rows.add(record);
                }
            }
            return Handlers.page(call, "dataList", rows);
        };
    }
}
