/*
 * Answers each HTTP request on one handler thread pool through serve, which picks the work by
 * path. API names go to call, which finds the handler in routes, fills a Call from the query
 * string and from a form or multipart body, and for names outside routes.open looks up the member
 * by the SESSIONID parameter. A handler's map gets level "A" and an empty msgContent unless it set
 * them, and a Refusal becomes just its level and message. Other /pmc/ paths are looked up first in
 * uploaded files, then in seed/files, then as a page built from a record, and give 404 when none
 * matches. Any RuntimeException gives 500 with its text, and start or reset makes that server the
 * one whose store the static store() returns.
 */
package com.velneria.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the party platform's mobile API (/pmc/mobile/NAME on any host name), the 小石碑
 * platform's study-time path (/xsbServer/NAME) and the resource root (/pmc/...): a small working
 * replacement on 127.0.0.1 with the JDK's HTTP server.
 *
 * Paths and their handlers are in {@link Routes}; state and seed data in {@link Store}
 * (seed files: stubs/server/seed/*.json, relative to the working directory, the project root).
 * Run alone: {@code java ... com.velneria.stubserver.StubServer [port]} prints the server URL.
 */
public class StubServer {

    private static volatile StubServer current;

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final Gson gson = new Gson();
    private HttpServer http;

    /** The store of the server started last in this JVM (for tests). */
    public static Store store() {
        return current.store;
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.store.load(new File("stubs/server/seed"));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        current = server;
        return server;
    }

    /** Puts the state back to the seed files (for tests: each starts from the seed); this server becomes current. */
    public void reset() throws IOException {
        store.load(new File("stubs/server/seed"));
        current = this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/pmc/mobile/") || path.startsWith("/xsbServer/")) {
                String name = path.startsWith("/xsbServer/") ? path.substring(1) : path.substring("/pmc/mobile/".length());
                answer(exchange, 200, "application/json;charset=utf-8",
                        gson.toJson(call(name, exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pmc/")) {
                byte[] data = store.file(path.substring("/pmc".length()));
                File seeded = new File("stubs/server/seed/files", path.substring("/pmc/".length()));
                if (data == null && seeded.isFile() && !path.contains("..")) {
                    data = Files.readAllBytes(seeded.toPath());
                }
                if (data == null) {
                    data = store.page(path.substring("/pmc".length()));
                }
                String type = path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
                answer(exchange, data == null ? 404 : 200, type, data == null ? new byte[0] : data);
            } else {
                answer(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> call(String name, HttpExchange exchange) throws IOException {
        Handlers.Handler handler = routes.handlers.get(name);
        if (handler == null) {
            return Call.map("level", "E", "msgContent", "未知接口: " + name);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Call call = new Call(store, "http://" + (host != null ? host : "127.0.0.1:" + port()));
        parse(exchange, call);
        try {
            if (!routes.open.contains(name)) {
                call.member = store.memberOf(call.param("SESSIONID"));
                if (call.member == null) {
                    throw new Call.Refusal("D", "登录超时,请重新登录!");
                }
            }
            Map<String, Object> answer = handler.handle(call);
            answer.putIfAbsent("level", "A");
            answer.putIfAbsent("msgContent", "");
            return answer;
        } catch (Call.Refusal refusal) {
            return Call.map("level", refusal.level, "msgContent", refusal.getMessage());
        }
    }

    private static void parse(HttpExchange exchange, Call call) throws IOException {
        form(exchange.getRequestURI().getRawQuery(), call);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0], call);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), call);
        }
    }

    private static void form(String encoded, Call call) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            call.add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; bytes go through ISO-8859-1 so file data stays unchanged. */
    private static void multipart(byte[] body, String boundary, Call call) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                call.files.put(name, new Call.Part(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data));
            } else {
                call.add(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
