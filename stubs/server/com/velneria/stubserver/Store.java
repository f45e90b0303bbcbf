package com.velneria.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the party platform's data: the in-memory state of the stub server.
 *
 * Collections are named lists of records (JSON objects as LinkedHashMaps, nested objects as maps,
 * arrays as lists). They are loaded at start from every stubs/server/seed/*.json file, each an
 * object {"collectionName": [records...], ...}; files are read in name order and records of the
 * same collection are appended; "{year}" in a seed stands for this year. Writes by the handlers
 * change the same lists. Loading again drops every record, session and uploaded file and starts
 * over from the seed.
 *
 * For tests: {@code StubServer.store().list("members")} gives the live records of a collection
 * (empty when unknown); {@code find(collection, field, value)} the first record whose field
 * (a dotted path like "partyMember.id") equals value; {@code file(path)} the bytes stored by an
 * upload; {@code page(path)} the page built from the record that points at path;
 * {@code memberOf(sessionId)} the member a session belongs to.
 */
public class Store {

    private final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, String> sessionDays = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public synchronized List<Map<String, Object>> list(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public synchronized Map<String, Object> find(String collection, String field, Object value) {
        for (Map<String, Object> record : list(collection)) {
            if (value != null && String.valueOf(value).equals(str(get(record, field)))) {
                return record;
            }
        }
        return null;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /**
     * The page of a stored record whose mobilHtmlPath is path: its title and its text (content,
     * contentInfo or snippetInfo) as HTML; null when no record points at path.
     */
    public synchronized byte[] page(String path) {
        for (List<Map<String, Object>> records : collections.values()) {
            for (Map<String, Object> record : records) {
                if (path.equals(record.get("mobilHtmlPath"))) {
                    Object text = record.get("content") != null ? record.get("content")
                            : record.get("contentInfo") != null ? record.get("contentInfo") : record.get("snippetInfo");
                    return ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + escape(record.get("title"))
                            + "</h3><p>" + escape(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String escape(Object text) {
        return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public synchronized Map<String, Object> memberOf(String sessionId) {
        String memberId = sessionId == null ? null : sessions.get(sessionId);
        return memberId == null ? null : find("members", "id", memberId);
    }

    synchronized String newSession(String memberId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, memberId);
        sessionDays.put(id, Handlers.now().substring(0, 10));
        return id;
    }

    /** Each session started: {member id, day yyyy-MM-dd}. */
    public synchronized List<String[]> sessions() {
        List<String[]> all = new ArrayList<>();
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            all.add(new String[]{session.getValue(), sessionDays.get(session.getKey())});
        }
        return all;
    }

    /** Reads a value by a dotted path ("partyBranch.id"); null when any step is missing. */
    @SuppressWarnings("unchecked")
    public static Object get(Map<String, Object> record, String path) {
        Object value = record;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    public static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    synchronized void load(File folder) throws IOException {
        File[] seeds = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds == null) {
            throw new IOException("no seed folder at " + folder.getAbsolutePath());
        }
        Arrays.sort(seeds);
        collections.clear();
        sessions.clear();
        sessionDays.clear();
        files.clear();
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        for (File seed : seeds) {
            Map<String, List<Map<String, Object>>> data = gson.fromJson(
                    new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8).replace("{year}", Handlers.now().substring(0, 4)),
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
                list(entry.getKey()).addAll(entry.getValue());
            }
        }
    }
}
