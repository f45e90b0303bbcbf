/*
 * Runs LKPostRequest.getData against a JDK HttpServer on a free local port and collects what it
 * posts to a main-looper Handler. The yapartywork.server property is pointed at that server before
 * each test and put back after, and each request names a host under party.example, so a reply
 * arrives only if the property overrides the written host. The server picks its reply by the end
 * of the path: /broken gets status 500, /garbled an HTML body, anything else a JSON body with
 * level A.
 */
package tech.galvirix.lkclasslib.http.lkhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.lkclasslib.global.LKFinalList;
import tech.galvirix.lkclasslib.lkbase.LK;

/**
 * Request layer: the server setting sends a request written to another host to the local
 * server, and a non-200 reply or an unparsable body reaches REQUEST_FAILURE.
 */
@RunWith(RobolectricTestRunner.class)
public class LKPostRequestTest {

    /**
     * Its level field takes the "level" value of the JSON reply.
     */
    public static class Reply {
        public String level;
    }

    private HttpServer server;
    private String oldServer;
    private final List<String> bodies = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is kept.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before the reply and kept in bodies for the form
            // check.
            in.transferTo(body);
            bodies.add(body.toString("UTF-8"));
            String path = exchange.getRequestURI().getPath();
            int code = path.endsWith("/broken") ? 500 : 200;
            byte[] reply = (path.endsWith("/garbled") ? "<html>oops</html>" : "{\"level\":\"A\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is given up front because the body is fully built before sending.
            exchange.sendResponseHeaders(code, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        oldServer = System.getProperty("yapartywork.server");
        System.setProperty("yapartywork.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Initialised with the current test's Application before any request is made.
        LK.Ext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // System.setProperty rejects a null value, so a property that was unset before is cleared
        // instead.
        if (oldServer == null) {
            System.clearProperty("yapartywork.server");
        } else {
            System.setProperty("yapartywork.server", oldServer);
        }
    }

    private Message request(String path) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", "13900000001");
        LKPostRequest.getData(handler, "https://party.example/pmc/mobile/" + path, params, Reply.class, false);
        // The handler runs only when the main looper is idled, so this polls up to 250 times with
        // 20 ms sleeps, about five seconds, and stops at the first message.
        for (int i = 0; i < 250 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one message: a request ends in success or in failure, never both.
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void serverSettingSendsRequestToLocalServer() throws Exception {
        Message msg = request("login");
        assertEquals(LKFinalList.REQUEST_SUCCESS, msg.what);
        assertEquals("A", ((Reply) msg.obj).level);
        // The account parameter shows up in the body as account=13900000001.
        assertTrue(bodies.get(0).contains("account=13900000001"));
    }

    @Test
    public void non200ReplyIsFailure() throws Exception {
        // The 500 reply still carries a parsable JSON body, so the failure comes from the status
        // alone.
        assertEquals(LKFinalList.REQUEST_FAILURE, request("broken").what);
    }

    @Test
    public void unparsableBodyIsFailure() throws Exception {
        // The garbled reply has status 200, so the failure comes from parsing alone.
        assertEquals(LKFinalList.REQUEST_FAILURE, request("garbled").what);
    }
}
