package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's problem-wall service (problem / echo wall area): members post
 * problems ("problemWalls"); a reply (problemWallReply) is kept in the problem's echoWalls and
 * makes it an echo-wall item; the asker rates the answer (satisfaction).
 */
public class WallHandlers {

    /** findProblemWalls: sign=Y the member's own posts, else by source and regionId. */
    public static Handlers.Handler problems() {
        Handlers.Handler mine = Handlers.list("problemWalls", "dataList", "quizMemberId=@id");
        Handlers.Handler all = Handlers.list("problemWalls", "dataList", "source=source", "regionId=regionId");
        return call -> ("Y".equals(call.param("sign")) ? mine : all).handle(call);
    }

    /**
     * Replied problems: findEchoWalls by source (own false); findMyEchoWalls (own true) those the
     * member asked, or with isSelf=Y those the member replied to.
     */
    public static Handlers.Handler echoes(boolean own) {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> problem : Handlers.filtered(call, "problemWalls", "source=source")) {
                boolean byMe = false;
                for (Object reply : replies(problem)) {
                    byMe |= call.mine("id").equals(Store.str(((Map<?, ?>) reply).get("replyMemberId")));
                }
                boolean mine = "Y".equals(call.param("isSelf")) ? byMe
                        : call.mine("id").equals(Store.str(problem.get("quizMemberId")));
                if (!replies(problem).isEmpty() && (!own || mine)) {
                    rows.add(Handlers.memberView(problem));
                }
            }
            return Handlers.page(call, "dataList", rows);
        };
    }

    @SuppressWarnings("unchecked")
    private static List<Object> replies(Map<String, Object> problem) {
        return (List<Object>) problem.computeIfAbsent("echoWalls", k -> new ArrayList<>());
    }

    private static Map<String, Object> problem(Call call, String idParam) {
        Map<String, Object> problem = call.store.find("problemWalls", "id", call.required(idParam));
        if (problem == null) {
            throw new Call.Refusal("E", "数据不存在");
        }
        return problem;
    }

    /** findProblemWallDetailInfo(id): the problem and its replies. */
    public static Handlers.Handler detail() {
        return call -> {
            Map<String, Object> problem = problem(call, "id");
            return Call.map("problemWall", Handlers.memberView(problem), "echoWalls", replies(problem));
        };
    }

    /**
     * The regions a post by the member counts for, as a chain (ids joined by "__", the city first):
     * the member's city, city region, county and town, those the member has.
     */
    static String regionChain(Call call) {
        List<String> chain = new ArrayList<>();
        for (String path : new String[]{"cityRegion.parentId", "cityRegion.id", "countyRegion.id", "townRegion.id"}) {
            String id = call.mine(path);
            if (id != null && !id.isEmpty()) {
                chain.add(id);
            }
        }
        return String.join("__", chain);
    }

    /** submitProblemWall(title, content, source, classify): a new problem by the member, counted for each of the member's regions. */
    public static Handlers.Handler post() {
        Handlers.Handler submit = Handlers.submit("problemWalls",
                new String[]{"title", "content", "source", "classify"});
        return call -> {
            Map<String, Object> answer = submit.handle(call);
            Map<String, Object> problem = call.store.find("problemWalls", "id", answer.get("id"));
            synchronized (call.store) {
                problem.putAll(Call.map("quizMemberId", call.mine("id"), "quizMemberName", call.mine("name"),
                        "questioner", call.mine("name"), "quizBranchName", call.mine("partyBranch.name"),
                        "regionId", call.mine("cityRegion.id"), "regionName", call.mine("cityRegion.name"),
                        "regionChain", regionChain(call),
                        "partyCommitteeId", call.mine("partyBranch.partyCommittee.id"),
                        "partyWorkCommitId", call.mine("partyBranch.partyWorkCommit.id"),
                        "measures", "", "personLiable", "", "timeLimit", "", "satisfaction", "",
                        "echoWallBranchName", "", "echoWallReplyContent", "", "showEchoWallReplyTime", "",
                        "imgPaths", new ArrayList<>(), "echoWalls", new ArrayList<>()));
            }
            return answer;
        };
    }

    /** problemWallReply(problemWallId, replyContent): the member's branch answers the problem. */
    public static Handlers.Handler reply() {
        return call -> {
            Map<String, Object> problem = problem(call, "problemWallId");
            String content = call.required("replyContent");
            String time = Handlers.now();
            synchronized (call.store) {
                replies(problem).add(Call.map("id", Handlers.newId(), "replyMemberId", call.mine("id"),
                        "replyMemberName", call.mine("name"), "replyBranchName", call.mine("partyBranch.name"),
                        "replyContent", content, "showCreateTime", time));
                problem.putAll(Call.map("echoWallReplyContent", content,
                        "echoWallBranchName", call.mine("partyBranch.name"), "showEchoWallReplyTime", time));
            }
            return Call.map();
        };
    }

    /** submitEchoWallEvaluate(id, satisfaction): the asker's stars for the answer. */
    public static Handlers.Handler evaluate() {
        return call -> {
            Map<String, Object> problem = problem(call, "id");
            String stars = call.required("satisfaction");
            synchronized (call.store) {
                problem.put("satisfaction", stars);
            }
            return Call.map();
        };
    }
}
