package com.velneria.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the platform's service layer: the handlers shared by kind, each configured in the
 * route table ({@link Routes}) with its collection name and key fields. A handler answers the
 * fields of the response bean; "level" "A" is added by the server, a {@link Call.Refusal} gives
 * "E" or "D".
 *
 * Filter specs (list, statistics): "field=param" keeps records whose field (dotted path) equals the
 * request value when it is sent and not empty (any of its values, when the request sends the name
 * more than once); "field=param/@path" takes the session member's value at path when the request
 * has none; "field=@path" always the member's; "field='text" a fixed value. "field~=..." keeps
 * records whose field is a region chain (region ids joined by "__", the city first) that holds
 * the value: a record of a county counts for its city as well.
 */
public class Handlers {

    public interface Handler {
        Map<String, Object> handle(Call call);
    }

    static final List<String> PRIVATE = Arrays.asList("account", "password");

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A member as the app's beans read it: the record without account and password. */
    static Map<String, Object> memberView(Map<String, Object> member) {
        Map<String, Object> view = new LinkedHashMap<>(member);
        view.keySet().removeAll(PRIVATE);
        return view;
    }

    /**
     * login(account, password): a new session (its time kept as the member's showLogTime), the
     * member and the count of unread notices; resourceCtx is this server's /pmc.
     */
    public static Handler login() {
        return call -> {
            Map<String, Object> member = call.store.find("members", "account", call.required("account"));
            if (member == null) {
                throw new Call.Refusal("E", "账号不存在");
            }
            if (!call.required("password").equals(member.get("password"))) {
                throw new Call.Refusal("E", "密码错误");
            }
            call.member = member;
            synchronized (call.store) {
                member.put("showLogTime", now());
            }
            Map<String, Object> answer = Call.map("SESSIONID", call.store.newSession(call.mine("id")),
                    "curPartyMember", memberView(member), "resourceCtx", call.baseUrl + "/pmc",
                    "curRoleId", member.get("roleMarker"), "roleMarker", member.get("roleMarker"),
                    "roleDispayName", member.get("roleDispayName"), "unreadMsgCount", NoticeHandlers.unread(call));
            answer.putAll(profile(call));
            return answer;
        };
    }

    /** The session member with rank, learning profile and top committees (findPartyMember). */
    public static Handler me() {
        return call -> {
            Map<String, Object> answer = Call.map("curPartyMember", memberView(call.member),
                    "resourceCtx", call.baseUrl + "/pmc");
            answer.putAll(profile(call));
            return answer;
        };
    }

    private static Map<String, Object> profile(Call call) {
        String id = call.mine("id");
        long mine = seconds(call.store, id, "", null);
        int rank = 1;
        for (Map<String, Object> other : call.store.list("members")) {
            if (seconds(call.store, other.get("id"), "", null) > mine) {
                rank++;
            }
        }
        long today = seconds(call.store, id, now().substring(0, 10), null);
        return Call.map("rank", rank,
                "topLayerPartyCommitteeId", call.mine("partyBranch.partyCommittee.id"),
                "topLayerPartyWorkCommitteeId", call.mine("partyBranch.partyWorkCommit.id"),
                "learningProfile", Call.map("todayHours", today, "totalHours", mine,
                        "hourAndMinute", mine / 3600 + "小时" + mine / 60 % 60 + "分钟"));
    }

    /**
     * Seconds (diff) of a member's learningStatistics records whose showCreateTime starts with
     * since ("" all), of learningType when one is given.
     */
    static long seconds(Store store, Object memberId, String since, String learningType) {
        long sum = 0;
        for (Map<String, Object> record : store.list("learningStatistics")) {
            if (Store.str(memberId).equals(Store.str(Store.get(record, "partyMember.id")))
                    && String.valueOf(record.get("showCreateTime")).startsWith(since)
                    && (learningType == null || learningType.equals(record.get("learningType")))) {
                try {
                    sum += Long.parseLong(Store.str(record.get("diff")).trim());
                } catch (RuntimeException notANumber) {
                    // a diff that is no number counts nothing
                }
            }
        }
        return sum;
    }

    /** True when the record's partyMember is the session member. */
    static boolean mine(Call call, Map<String, Object> record) {
        return call.mine("id").equals(Store.str(Store.get(record, "partyMember.id")));
    }

    /** The ids of a comma-separated list ("a,b"); none for null. */
    static List<String> split(Object ids) {
        return ids == null ? new ArrayList<>() : Arrays.asList(String.valueOf(ids).split(","));
    }

    /** The paths of the stored uploads whose ids the request sends as imageId1..imageIdCount. */
    static List<Object> uploadPaths(Call call, int count) {
        List<Object> paths = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Map<String, Object> upload = call.store.find("uploads", "id", call.param("imageId" + i));
            if (upload != null) {
                paths.add(upload.get("path"));
            }
        }
        return paths;
    }

    static List<Map<String, Object>> filtered(Call call, String collection, String... filters) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> all;
        synchronized (call.store) {
            all = new ArrayList<>(call.store.list(collection));
        }
        for (Map<String, Object> record : all) {
            boolean keep = true;
            for (String filter : filters) {
                int eq = filter.indexOf('=');
                boolean chain = eq > 0 && filter.charAt(eq - 1) == '~';
                List<String> want = wanted(call, filter.substring(eq + 1));
                String value = Store.str(Store.get(record, filter.substring(0, chain ? eq - 1 : eq)));
                keep &= want == null || (chain ? value != null && !Collections.disjoint(want,
                        Arrays.asList(value.split("__"))) : want.contains(value));
            }
            if (keep) {
                found.add(record);
            }
        }
        return found;
    }

    /** The values a filter wants, or null when it filters nothing. */
    private static List<String> wanted(Call call, String source) {
        if (source.startsWith("'")) {
            return Arrays.asList(source.substring(1));
        }
        String fallback = null;
        if (source.contains("/")) {
            fallback = source.substring(source.indexOf('/') + 1);
            source = source.substring(0, source.indexOf('/'));
        }
        if (source.startsWith("@")) {
            return one(call.mine(source.substring(1)));
        }
        List<String> values = new ArrayList<>();
        for (String value : call.values(source)) {
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        if (values.isEmpty()) {
            return fallback == null ? null : one(call.mine(fallback.substring(1)));
        }
        return values;
    }

    private static List<String> one(String value) {
        return value == null ? null : Arrays.asList(value);
    }

    /** A list under listKey, newest first as stored, paged as {@link #page} pages. */
    public static Handler list(String collection, String listKey, String... filters) {
        return call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : filtered(call, collection, filters)) {
                rows.add(memberView(record));
            }
            return page(call, listKey, rows);
        };
    }

    /**
     * Rows under key with currentPageObj. Pages when the request sends currentPage (1-based; size
     * from pageSize or 10), else answers all.
     */
    static Map<String, Object> page(Call call, String key, List<?> all) {
        String page = call.param("currentPage");
        String size = call.param("pageSize");
        int pageSize = size == null || size.isEmpty() ? 10 : Integer.parseInt(size);
        int current = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        if (page == null || page.isEmpty()) {
            pageSize = Math.max(all.size(), 1);
        }
        int from = Math.min(all.size(), (current - 1) * pageSize);
        return Call.map(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))),
                "currentPageObj", Call.map("currentPage", current, "pageSize", pageSize, "sumCount", all.size(),
                        "sumPageCount", (all.size() + pageSize - 1) / pageSize, "firstResult", from, "maxResult", pageSize));
    }

    /** One record by the id that the request sends in idParam, answered under key. */
    public static Handler detail(String collection, String idParam, String key) {
        return call -> {
            Map<String, Object> record = call.store.find(collection, "id", call.required(idParam));
            if (record == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            return Call.map(key, memberView(record));
        };
    }

    /** The newest record of a collection (the last seeded or first submitted) that passes the filters, under key. */
    public static Handler latest(String collection, String key, String... filters) {
        return call -> {
            List<Map<String, Object>> all = filtered(call, collection, filters);
            return Call.map(key, all.isEmpty() ? null : all.get(0));
        };
    }

    /**
     * Adds a record at the head of the collection: the request values (without SESSIONID), the
     * fixed "key=value" pairs, an id, showCreateTime and the author (partyMember, partyBranch).
     * Each required value must be sent and not empty. Answers the new record's id.
     */
    public static Handler submit(String collection, String[] required, String... fixed) {
        return call -> {
            for (String name : required) {
                call.required(name);
            }
            Map<String, Object> record = new LinkedHashMap<>(call.params);
            record.remove("SESSIONID");
            for (String pair : fixed) {
                record.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            record.put("id", newId());
            record.put("showCreateTime", now());
            record.put("partyMember", Call.map("id", call.mine("id"), "name", call.mine("name"),
                    "photoPath", call.mine("photoPath")));
            record.put("partyMemberName", call.mine("name"));
            record.put("partyBranch", Call.map("id", call.mine("partyBranch.id"), "name", call.mine("partyBranch.name")));
            record.put("partyBranchName", call.mine("partyBranch.name"));
            synchronized (call.store) {
                call.store.list(collection).add(0, record);
            }
            return Call.map("id", record.get("id"));
        };
    }

    /** Removes the record whose id the request sends in idParam. */
    public static Handler delete(String collection, String idParam) {
        return call -> {
            Map<String, Object> record = call.store.find(collection, "id", call.required(idParam));
            if (record == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            synchronized (call.store) {
                call.store.list(collection).remove(record);
            }
            return Call.map();
        };
    }

    /** Counts field up by one on the record whose id the request sends in idParam. */
    public static Handler counter(String collection, String idParam, String field) {
        return call -> {
            Map<String, Object> record = call.store.find(collection, "id", call.required(idParam));
            if (record == null) {
                throw new Call.Refusal("E", "数据不存在");
            }
            synchronized (call.store) {
                String old = Store.str(record.get(field));
                record.put(field, (old == null || old.isEmpty() ? 0 : Long.parseLong(old)) + 1);
            }
            return Call.map();
        };
    }

    /** The session member's like of targetId (kept in "praises") given on a day starting with since ("" any day). */
    private static Map<String, Object> praiseOf(Call call, String targetId, String since) {
        for (Map<String, Object> praise : call.store.list("praises")) {
            if (targetId.equals(praise.get("targetId")) && mine(call, praise)
                    && Store.str(praise.get("showCreateTime")).startsWith(since)) {
                return praise;
            }
        }
        return null;
    }

    /** isPraised...(idParam): "Y" when the session member has liked the item. */
    public static Handler isPraised(String idParam) {
        return call -> Call.map("isPraised", praiseOf(call, call.required(idParam), "") == null ? "N" : "Y");
    }

    /** submit...PraiseCount(idParam): one like per member (kept in "praises"); counts praiseCount up on the item. */
    public static Handler praise(String collection, String idParam) {
        return like(collection, idParam, "praiseCount", false);
    }

    /**
     * Likes the item whose id the request sends in idParam once per member, or once per member a
     * day (daily); kept in "praises", counted in the item's field.
     */
    public static Handler like(String collection, String idParam, String field, boolean daily) {
        Handler count = counter(collection, idParam, field);
        return call -> {
            String id = call.required(idParam);
            synchronized (call.store) {
                if (praiseOf(call, id, daily ? now().substring(0, 10) : "") != null) {
                    throw new Call.Refusal("E", daily ? "今天已经投过票了" : "你已经点过赞了");
                }
                count.handle(call);
                call.store.list("praises").add(0, Call.map("id", newId(), "targetId", id,
                        "showCreateTime", now(), "partyMember", Call.map("id", call.mine("id"))));
            }
            return Call.map();
        };
    }

    /** A list as {@link #list} answers it, each row with isPraiseForToday "Y" when the session member liked it today. */
    @SuppressWarnings("unchecked")
    public static Handler likedToday(String collection, String listKey, String... filters) {
        Handler list = list(collection, listKey, filters);
        return call -> {
            Map<String, Object> answer = list.handle(call);
            for (Object row : (List<Object>) answer.get(listKey)) {
                Map<String, Object> item = (Map<String, Object>) row;
                item.put("isPraiseForToday", praiseOf(call, Store.str(item.get("id")), now().substring(0, 10)) == null ? "N" : "Y");
            }
            return answer;
        };
    }

    /**
     * submit...Comment(idParam, content): the comment in comments, counted in the item's
     * commentCount and successCommentCount (the count that the app shows beside 评论 on the detail screen).
     */
    public static Handler comment(String collection, String comments, String idParam) {
        Handler submit = submit(comments, new String[]{idParam, "content"});
        Handler count = counter(collection, idParam, "commentCount");
        Handler shown = counter(collection, idParam, "successCommentCount");
        return call -> {
            count.handle(call);
            shown.handle(call);
            return submit.handle(call);
        };
    }

    /** Sets field to value on the session member (e.g. isJoinGroup after joining the group). */
    public static Handler setMine(String field, String value) {
        return call -> {
            synchronized (call.store) {
                call.member.put(field, value);
            }
            return Call.map();
        };
    }

    /**
     * Counts from stored records: each count is "outKey" (every filtered record) or
     * "outKey:field=value" (those whose field equals value).
     */
    public static Handler statistics(String collection, String[] filters, String... counts) {
        return call -> {
            List<Map<String, Object>> all = filtered(call, collection, filters);
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String count : counts) {
                int colon = count.indexOf(':');
                int n = 0;
                for (Map<String, Object> record : all) {
                    if (colon < 0 || count.substring(count.indexOf('=') + 1).equals(
                            Store.str(Store.get(record, count.substring(colon + 1, count.indexOf('=')))))) {
                        n++;
                    }
                }
                answer.put(colon < 0 ? count : count.substring(0, colon), n);
            }
            return answer;
        };
    }

    /** Organisation nodes whose pId equals the request's pidParam (roots for none), under listKey. */
    public static Handler tree(String collection, String pidParam, String listKey) {
        return call -> {
            String pid = call.param(pidParam);
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (Map<String, Object> node : call.store.list(collection)) {
                String parent = Store.str(node.get("pId"));
                if (pid == null || pid.isEmpty() ? parent == null || parent.isEmpty() : pid.equals(parent)) {
                    nodes.add(node);
                }
            }
            return Call.map(listKey, nodes);
        };
    }

    /**
     * Stores each file part under /upload/ID/NAME (served as /pmc/upload/ID/NAME) and records it
     * in "uploads"; answers the id under idKey and the path under pathKey.
     */
    public static Handler upload(String idKey, String pathKey) {
        return call -> {
            if (call.files.isEmpty()) {
                throw new Call.Refusal("E", "文件不能为空");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            for (Call.Part part : call.files.values()) {
                String id = newId();
                String path = "/upload/" + id + "/" + part.fileName;
                call.store.putFile(path, part.data);
                synchronized (call.store) {
                    call.store.list("uploads").add(0, Call.map("id", id, "path", path, "name", part.fileName,
                            "size", part.data.length, "partyMember", Call.map("id", call.mine("id"))));
                }
                answer.put(idKey, id);
                answer.put(pathKey, path);
            }
            return answer;
        };
    }
}
