package com.velneria.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's daily-office and greeting services (daily office & greetings
 * area): an assigned task ("taskAssigneds") becomes a pending document ("pendingDocs") of each
 * member it reaches; reading and completing a document mark it (isReaded, isComplete), a
 * completed document is archived with its day (showCreateDate); the task's receipts list its
 * receivers with state "Y" once they completed it. Greetings answer the member's political
 * birthday logs and the reflections stored by submitReflections.
 */
public class DailyHandlers {

    /** Sets each "field=value" on the session member's pendingDocs record whose id the request sends. */
    public static Handlers.Handler markDoc(String... pairs) {
        return call -> {
            Map<String, Object> doc = call.store.find("pendingDocs", "id", call.required("id"));
            if (doc == null || !call.mine("id").equals(Store.str(Store.get(doc, "receiver.id")))) {
                throw new Call.Refusal("E", "数据不存在");
            }
            synchronized (call.store) {
                for (String pair : pairs) {
                    String value = pair.substring(pair.indexOf('=') + 1);
                    doc.put(pair.substring(0, pair.indexOf('=')), "@today".equals(value) ? Handlers.now().substring(0, 10) : value);
                }
            }
            return Call.map();
        };
    }

    /** findArchiveDocs(archiveDateStr): the member's completed documents, of that day when sent. */
    public static Handlers.Handler archive() {
        return call -> {
            String day = call.param("archiveDateStr");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : Handlers.filtered(call, "pendingDocs", "receiver.id=@id", "isComplete='Y")) {
                if (day == null || day.isEmpty() || String.valueOf(doc.get("showCreateDate")).startsWith(day)) {
                    rows.add(doc);
                }
            }
            return Call.map("dataList", rows);
        };
    }

    /**
     * submitTaskAssigned: stores the task (taskName required) and gives each member it reaches
     * (members of the branches in receivePartyBranchIds, or the members in receivePartyMemberIds)
     * a pending document of type TASKASSIGNED; both carry the paths of the uploads imageId1..9.
     */
    public static Handlers.Handler assign() {
        Handlers.Handler submit = Handlers.submit("taskAssigneds", new String[]{"taskName"});
        return call -> {
            Map<String, Object> answer = submit.handle(call);
            List<Object> images = Handlers.uploadPaths(call, 9);
            List<String> branches = Handlers.split(call.param("receivePartyBranchIds"));
            List<String> members = Handlers.split(call.param("receivePartyMemberIds"));
            synchronized (call.store) {
                call.store.find("taskAssigneds", "id", answer.get("id")).put("imgPaths", images);
                for (Map<String, Object> member : new ArrayList<>(call.store.list("members"))) {
                    if (branches.contains(Store.str(Store.get(member, "partyBranch.id"))) || members.contains(Store.str(member.get("id")))) {
                        call.store.list("pendingDocs").add(0, Call.map("id", Handlers.newId(), "taskId", answer.get("id"),
                                "type", "TASKASSIGNED", "title", call.param("taskName"), "content", call.param("content"),
                                "receiver", Call.map("id", member.get("id"), "name", member.get("name"),
                                        "phone", member.get("phone"), "partyBranchName", Store.get(member, "partyBranch.name")),
                                "isReaded", "N", "isComplete", "N", "showCreateTime", Handlers.now(), "imgPaths", images,
                                "inspecName", call.mine("name"), "inspecBranchName", call.mine("partyBranch.name"),
                                "launchName", call.mine("name"), "launchParty", call.mine("partyBranch.name")));
                    }
                }
            }
            return answer;
        };
    }

    /** findTaskReceipts(id): each receiver of the task, state "Y" when completed, else "N". */
    public static Handlers.Handler receipts() {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : Handlers.filtered(call, "pendingDocs", "taskId=id")) {
                rows.add(Call.map("rId", Store.get(doc, "receiver.id"), "rName", Store.get(doc, "receiver.name"),
                        "phone", Store.get(doc, "receiver.phone"), "rPartOrgName", Store.get(doc, "receiver.partyBranchName"),
                        "state", "Y".equals(doc.get("isComplete")) ? "Y" : "N"));
            }
            return Handlers.page(call, "taskReceipts", rows);
        };
    }

    /** getPartyBranchIds: the ids of the branches below the committee the request names. */
    public static Handlers.Handler branchIds() {
        return call -> {
            List<String> ids = new ArrayList<>();
            for (String param : new String[]{"partyWorkCommitteeId", "partyCommitteeId", "partyTotalBranchId"}) {
                if (call.param(param) != null && !call.param(param).isEmpty()) {
                    collect(call.store, call.param(param), ids);
                }
            }
            return Call.map("ids", ids);
        };
    }

    private static void collect(Store store, String parent, List<String> ids) {
        for (Map<String, Object> node : new ArrayList<>(store.list("orgNodes"))) {
            if (parent.equals(Store.str(node.get("pId")))) {
                if ("PARTY".equals(node.get("type"))) {
                    ids.add(Store.str(node.get("id")));
                }
                collect(store, Store.str(node.get("id")), ids);
            }
        }
    }

    /**
     * getFestivalReflectionList(isSelf, curYear, state): the member's own reflections (Y) or the
     * others' of that state (N) of that year.
     */
    public static Handlers.Handler reflections() {
        return call -> {
            String year = call.param("curYear") == null ? "" : call.param("curYear");
            boolean self = "Y".equals(call.param("isSelf"));
            String state = call.param("state");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reflection : Handlers.filtered(call, "reflections")) {
                if (self == Handlers.mine(call, reflection)
                        && String.valueOf(reflection.get("showCreateTime")).startsWith(year)
                        && (self || state == null || state.equals(reflection.get("state")))) {
                    Map<String, Object> row = Handlers.memberView(reflection);
                    row.put("belongBranch", reflection.get("partyBranch"));
                    rows.add(row);
                }
            }
            return Handlers.page(call, "dataList", rows);
        };
    }

    /** getFestivalReflections(curYear): the member's reflection of that year, if any, with its belongBranch. */
    public static Handlers.Handler myReflection() {
        return call -> {
            Map<String, Object> reflection = StartHandlers.reflectionOf(call, call.required("curYear"));
            Map<String, Object> row = reflection == null ? null : Handlers.memberView(reflection);
            if (row != null) {
                row.put("belongBranch", reflection.get("partyBranch"));
            }
            return Call.map("reflections", row);
        };
    }
}
