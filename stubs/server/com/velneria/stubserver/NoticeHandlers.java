package com.velneria.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's notice service (notices & dues area): party-affairs notices
 * ("msgNotifys") reach the members that the publisher chose (receivePartyMemberIds, or every
 * member of the regions in regionIds), each reader is kept in the notice's readIds, and the
 * receipts list who of the receivers has read it. A notice's page under /html is built from its
 * title and contentInfo (see {@link Store#page}).
 */
public class NoticeHandlers {

    /** The members a notice reaches. */
    static List<Map<String, Object>> receivers(Store store, Map<String, Object> notice) {
        List<String> memberIds = Handlers.split(notice.get("receivePartyMemberIds"));
        List<String> regionIds = Handlers.split(notice.get("regionIds"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> member : store.list("members")) {
            if (memberIds.contains(Store.str(member.get("id")))
                    || regionIds.contains(Store.str(Store.get(member, "cityRegion.id")))) {
                found.add(member);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> readIds(Map<String, Object> notice) {
        return (List<Object>) notice.computeIfAbsent("readIds", k -> new ArrayList<>());
    }

    /** How many of the notices that reach the session member the member has not read. */
    static int unread(Call call) {
        int count = 0;
        synchronized (call.store) {
            for (Map<String, Object> notice : call.store.list("msgNotifys")) {
                if (receivers(call.store, notice).contains(call.member) && !readIds(notice).contains(call.mine("id"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** findMsgNotifys(sign TODAY|YESTERDAY|MORE): the member's notices of that day, with isReaded. */
    public static Handlers.Handler mine() {
        return call -> {
            long day = 24L * 3600 * 1000;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String today = format.format(new Date());
            String yesterday = format.format(new Date(System.currentTimeMillis() - day));
            String sign = call.param("sign");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (call.store) {
                for (Map<String, Object> notice : call.store.list("msgNotifys")) {
                    String created = String.valueOf(notice.get("showCreateTime"));
                    boolean inDay = "TODAY".equals(sign) ? created.startsWith(today)
                            : "YESTERDAY".equals(sign) ? created.startsWith(yesterday)
                            : created.compareTo(yesterday) < 0;
                    if (inDay && receivers(call.store, notice).contains(call.member)) {
                        Map<String, Object> row = Handlers.memberView(notice);
                        row.put("isReaded", readIds(notice).contains(call.mine("id")) ? "Y" : "N");
                        rows.add(row);
                    }
                }
            }
            return Handlers.page(call, "dataList", rows);
        };
    }

    /** submitNotifyReadState(msgNotifyId): the member has read the notice. */
    public static Handlers.Handler read() {
        return call -> {
            Map<String, Object> notice = call.store.find("msgNotifys", "id", call.required("msgNotifyId"));
            if (notice == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            synchronized (call.store) {
                if (!readIds(notice).contains(call.mine("id"))) {
                    readIds(notice).add(call.mine("id"));
                }
            }
            return Call.map();
        };
    }

    /** submitMsgNotify: stores the notice (title and contentInfo required) with the path of its page. */
    public static Handlers.Handler publish() {
        Handlers.Handler submit = Handlers.submit("msgNotifys", new String[]{"title", "contentInfo"});
        return call -> {
            Map<String, Object> answer = submit.handle(call);
            Map<String, Object> notice = call.store.find("msgNotifys", "id", answer.get("id"));
            synchronized (call.store) {
                notice.put("mobilHtmlPath", "/html/notice-" + notice.get("id") + ".html");
                notice.put("readIds", new ArrayList<>());
            }
            return answer;
        };
    }

    /** findMsgNotifysReceipts(id): each receiver with state "Y" when read, else "N". */
    public static Handlers.Handler receipts() {
        return call -> {
            Map<String, Object> notice = call.store.find("msgNotifys", "id", call.required("id"));
            if (notice == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (call.store) {
                for (Map<String, Object> member : receivers(call.store, notice)) {
                    rows.add(Call.map("rId", member.get("id"), "rName", member.get("name"),
                            "rPartOrgName", Store.get(member, "partyBranch.name"), "phone", member.get("phone"),
                            "imgPath", member.get("photoPath"),
                            "state", readIds(notice).contains(member.get("id")) ? "Y" : "N"));
                }
            }
            return Handlers.page(call, "msgNotifysReceipts", rows);
        };
    }

    /**
     * getTreeNodesByPid(nodeId): the organisation nodes below nodeId (roots for none) and, below a
     * branch, its members as "member" nodes that can be chosen.
     */
    public static Handlers.Handler orgAndMembers() {
        Handlers.Handler tree = Handlers.tree("orgNodes", "nodeId", "ztreeNodes");
        return call -> {
            Map<String, Object> answer = tree.handle(call);
            @SuppressWarnings("unchecked")
            List<Object> nodes = new ArrayList<>((List<Object>) answer.get("ztreeNodes"));
            String nodeId = call.param("nodeId");
            for (Map<String, Object> member : call.store.list("members")) {
                if (nodeId != null && !nodeId.isEmpty() && nodeId.equals(Store.str(Store.get(member, "partyBranch.id")))) {
                    nodes.add(Call.map("id", member.get("id"), "pId", nodeId, "name", member.get("name"),
                            "type", "member", "isParent", false, "nocheck", false, "isCheck", false));
                }
            }
            answer.put("ztreeNodes", nodes);
            return answer;
        };
    }
}
