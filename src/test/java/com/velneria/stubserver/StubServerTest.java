package com.velneria.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
    }

    private static JsonObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/pmc/mobile/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return new Gson().fromJson(body, JsonObject.class);
    }

    private static String session(String account) throws Exception {
        return post("login", "account", account, "password", "123456").get("SESSIONID").getAsString();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JsonObject ok = post("login", "account", "13900000002", "password", "123456");
        assertEquals("A", ok.get("level").getAsString());
        assertEquals("RPOME", ok.get("curRoleId").getAsString());
        assertEquals("branch-1", ok.getAsJsonObject("curPartyMember").getAsJsonObject("partyBranch").get("id").getAsString());
        assertEquals(server.url() + "/pmc", ok.get("resourceCtx").getAsString());
        JsonObject wrong = post("login", "account", "13900000002", "password", "654321");
        assertEquals("E", wrong.get("level").getAsString());
        assertEquals("密码错误", wrong.get("msgContent").getAsString());
    }

    @Test
    public void aCallWithoutSessionSendsBackToLogin() throws Exception {
        assertEquals("D", post("findPartyMember").get("level").getAsString());
        assertEquals("D", post("findPartyMember", "SESSIONID", "unknown").get("level").getAsString());
    }

    @Test
    public void aSubmittedRecordShowsInTheMemberData() throws Exception {
        String sid = session("13900000003");
        assertEquals("E", post("submitReflections", "SESSIONID", sid, "content", "").get("level").getAsString());
        assertEquals("A", post("submitReflections", "SESSIONID", sid, "content", "入党初心").get("level").getAsString());
        JsonObject greeting = post("getPoliticalBirthdayData", "SESSIONID", sid);
        assertEquals("入党初心", greeting.getAsJsonObject("reflections").get("content").getAsString());
        int before = post("findPartyMember", "SESSIONID", sid).getAsJsonObject("learningProfile").get("totalHours").getAsInt();
        post("submitLearningStatistics", "SESSIONID", sid, "diff", "120", "learningType", "DL");
        assertEquals(120, post("findPartyMember", "SESSIONID", sid).getAsJsonObject("learningProfile").get("totalHours").getAsInt() - before);
        assertTrue(StubServer.store().find("reflections", "content", "入党初心") != null);
    }

    @Test
    public void listsPage() throws Exception {
        String sid = session("13900000001");
        JsonObject first = post("findPartyMemberLearns", "SESSIONID", sid, "currentPage", "1", "level", "le");
        assertEquals(6, first.getAsJsonObject("currentPageObj").get("sumCount").getAsInt());
        JsonObject all = post("findPartyMemberLearns", "SESSIONID", sid, "currentPage", "2");
        assertEquals(2, all.getAsJsonObject("currentPageObj").get("sumPageCount").getAsInt());
        assertEquals(2, all.getAsJsonArray("dataList").size());
        assertEquals(5, post("findPartyMembersForBranch", "SESSIONID", sid).getAsJsonArray("dataList").size());
        assertEquals(2, post("findPartyMembersForBranch", "SESSIONID", sid, "branchId", "branch-2").getAsJsonArray("dataList").size());
    }
}
