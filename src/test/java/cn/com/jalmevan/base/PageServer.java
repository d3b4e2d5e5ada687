/*
 * Runs a local HTTP server on a free loopback port that records the parameters of each request and
 * replies with text computed from them. Each request is handled on the server's thread: the body
 * is read, the raw query and the form body are merged into one map, and the map is appended to
 * requests. The handler then optionally blocks on gate and sends the text from answer with status
 * 200. Tests set answer and gate before they trigger a call, point the code under test at url(),
 * and call waitFor so the Robolectric main looper runs while the server thread works.
 */
package cn.com.jalmevan.base;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: HTTP server on 127.0.0.1 answering each request from its query and form parameters. */
class PageServer {
    private final HttpServer server;
    /**
     * Copy-on-write because handler threads append to it while the test thread reads it.
     */
    final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /**
     * The default replies "{}" to every request; it is volatile so a value assigned on the test
     * thread is seen by the handler thread.
     */
    volatile Function<Map<String, String>, String> answer = p -> "{}";
    /** While set, answers wait until it is counted down. */
    volatile CountDownLatch gate;

    PageServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            // The query and the body are joined with "&" before splitting, so query "a=1" with
            // body "b=2" gives {a=1, b=2}. A body key repeated from the query overwrites the query
            // value because it is put later. An empty body adds only an empty piece, which the
            // check below skips.
            for (String kv : ((query == null ? "" : query + "&") + new String(out.toByteArray(), StandardCharsets.UTF_8)).split("&")) {
                int eq = kv.indexOf('=');
                // Pieces with no '=' or an empty name (eq <= 0) are dropped; only the value is
                // URL-decoded, and the key is kept raw.
                if (eq > 0) params.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            requests.add(params);
            // The field is read once into a local, so clearing gate between the null check and
            // await cannot cause a NullPointerException.
            CountDownLatch g = gate;
            if (g != null) {
                try {
                    // Waits at most 25 s; after a timeout or an interrupt the handler still
                    // answers.
                    g.await(25, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] bytes = answer.apply(params).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper (advancing its clock) until done, for at most about 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of about 25 ms each give roughly 10 s. It returns quietly if done never
        // becomes true, so callers must assert afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Runs main-looper tasks due within the next 25 ms of simulated time, then sleeps in
            // real time so network and server threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Advances the main looper clock by ms. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
