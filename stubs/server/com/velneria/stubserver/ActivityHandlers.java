package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's party-activities service (activities & headlines area): a recorded
 * 三会一课 meeting or branch activity, or a supervision is stored by the shared submit and then completed as the
 * detail screens read it (the meeting's type record, branch id, image and video paths taken from
 * the stored uploads, degreeCount 0; the supervisor's branch and name).
 */
public class ActivityHandlers {

    /**
     * submitThreelessons / submitBranchActivitie(title, typeId, content, ..., imageId1..9, videoId):
     * the meeting in collection, with the type record from types under typeKey.
     */
    public static Handlers.Handler meeting(String collection, String types, String typeKey) {
        Handlers.Handler submit = Handlers.submit(collection, new String[]{"title", "typeId", "content"});
        return call -> {
            Map<String, Object> type = call.store.find(types, "id", call.required("typeId"));
            if (type == null) {
                throw new Call.Refusal("E", "会议类型不存在");
            }
            Map<String, Object> answer = submit.handle(call);
            Map<String, Object> record = call.store.find(collection, "id", answer.get("id"));
            List<Object> images = Handlers.uploadPaths(call, 9);
            List<Object> videos = new ArrayList<>();
            Map<String, Object> video = call.store.find("uploads", "id", call.param("videoId"));
            if (video != null) {
                videos.add(video.get("path"));
            }
            synchronized (call.store) {
                record.put(typeKey, type);
                record.put("partyBranchId", call.mine("partyBranch.id"));
                record.put("showBeginDate", call.param("beginDateStr"));
                record.put("imgPaths", images);
                record.put("videoPaths", videos);
                record.put("degreeCount", 0);
            }
            return answer;
        };
    }

    /** submitSuperviseInfo(inspectionId, result, source, ...): the supervision with its supervisor. */
    public static Handlers.Handler supervise() {
        Handlers.Handler submit = Handlers.submit("supervises", new String[]{"inspectionId", "result"}, "isComplete=Y");
        return call -> {
            Map<String, Object> answer = submit.handle(call);
            Map<String, Object> record = call.store.find("supervises", "id", answer.get("id"));
            synchronized (call.store) {
                record.put("superviseBranchName", call.mine("partyBranch.name"));
                record.put("superviseMemberName", call.mine("name"));
            }
            return answer;
        };
    }
}
