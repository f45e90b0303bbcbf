package com.velneria.stubserver;

import java.util.Map;

/**
 * Stand-in for the platform's greeting service (start/home area): today's festival and the
 * member's political birthday, worked out from the stored festivals, members and reflections.
 */
public class StartHandlers {

    /** isFestival "Y" with the festival whose showHolidayDate (MM-dd at its end) is today. */
    public static Handlers.Handler festival() {
        return call -> {
            String today = Handlers.now().substring(5, 10);
            for (Map<String, Object> festival : call.store.list("festivals")) {
                if (String.valueOf(festival.get("showHolidayDate")).endsWith(today)) {
                    return Call.map("isFestival", "Y", "festival", festival);
                }
            }
            return Call.map("isFestival", "N");
        };
    }

    /**
     * isPoliticalBirthday "Y" when the member's showJoinPartyDate (yyyy-MM-dd) falls on today's
     * month and day; with the newest pledge and message templates and the member's reflection of
     * this year (from submitReflections).
     */
    public static Handlers.Handler politicalBirthday() {
        return call -> {
            String now = Handlers.now();
            String joined = call.mine("showJoinPartyDate");
            Map<String, Object> answer = Call.map("isPoliticalBirthday",
                    joined != null && joined.length() >= 10 && joined.substring(5, 10).equals(now.substring(5, 10)) ? "Y" : "N");
            answer.put("reflections", reflectionOf(call, now.substring(0, 4)));
            if (!call.store.list("pledgeTemplates").isEmpty()) {
                answer.put("pledgeTemplate", call.store.list("pledgeTemplates").get(0));
            }
            if (!call.store.list("msgTemplates").isEmpty()) {
                Map<String, Object> template = call.store.list("msgTemplates").get(0);
                answer.put("msgTemplate", template);
                answer.put("zzjyContent", template.get("zzjyContent"));
            }
            return answer;
        };
    }

    /** The session member's reflection (from submitReflections) of that year, or null. */
    static Map<String, Object> reflectionOf(Call call, String year) {
        for (Map<String, Object> reflection : call.store.list("reflections")) {
            if (Handlers.mine(call, reflection) && String.valueOf(reflection.get("showCreateTime")).startsWith(year)) {
                return reflection;
            }
        }
        return null;
    }

    /**
     * The 小石碑 platform's queryStudyTimeBypartyMemberId: dataList is the study seconds there of the
     * member partyMemberId, from that member's smallBagLearnTimes record (0 without one).
     */
    public static Handlers.Handler smallBagLearnTime() {
        return call -> {
            String id = call.required("partyMemberId");
            if (call.store.find("members", "id", id) == null) {
                throw new Call.Refusal("E", "党员不存在");
            }
            Map<String, Object> record = call.store.find("smallBagLearnTimes", "partyMember.id", id);
            return Call.map("dataList", record == null ? 0L : ((Number) record.get("seconds")).longValue());
        };
    }

    /**
     * modifyPartyMember / modifyPartyMemberPicture: on the member whose id the request sends, sets
     * each of the fields that the request sends; withFile stores the uploaded head first (a file
     * is then required) and sets its path as photoPath.
     */
    public static Handlers.Handler modifyMember(boolean withFile, String... fields) {
        return call -> {
            Map<String, Object> member = call.store.find("members", "id", call.required("id"));
            if (member == null) {
                throw new Call.Refusal("E", "党员不存在");
            }
            Map<String, Object> answer = withFile ? Handlers.upload("id", "photoPath").handle(call) : Call.map();
            synchronized (call.store) {
                for (String field : fields) {
                    Object value = answer.containsKey(field) ? answer.get(field) : call.param(field);
                    if (value != null) {
                        member.put(field, value);
                    }
                }
            }
            return answer;
        };
    }

    /** updatePassword: the session member's password becomes newPassword when oldPassword is it. */
    public static Handlers.Handler password() {
        return call -> {
            if (!call.required("oldPassword").equals(call.member.get("password"))) {
                throw new Call.Refusal("E", "原密码错误");
            }
            String newPassword = call.required("newPassword");
            synchronized (call.store) {
                call.member.put("password", newPassword);
            }
            return Call.map();
        };
    }
}
