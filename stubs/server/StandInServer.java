// Stands in for the app's backend servers (transport, SMS, passport, push, version, wallet, bank-card check,
// upload, manuals, banner ads): one small in-memory HTTP server seeded from stubs/server/seed.json.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP/1.1 on a plain ServerSocket: each request line is taken as sent, and its query and form
 * fields are percent-decoded once here.
 */
public final class StandInServer {

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-conn");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private volatile Backend backend;
    private volatile boolean running = true;

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        base = "http://127.0.0.1:" + socket.getLocalPort();
        try {
            reset();
        } catch (RuntimeException e) {
            socket.close();
            throw e;
        }
        Thread t = new Thread(this::acceptLoop, "stand-in-server");
        t.setDaemon(true);
        t.start();
    }

    /** Drops all changes: the data is the seed again. */
    public void reset() {
        backend = new Backend(base, Backend.loadSeed(System.getProperty("standin.seed", "stubs/server/seed.json"), base));
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** A copy of the order with this transport code, or null. */
    public Backend.Order order(String code) {
        synchronized (backend) {
            Backend.Order o = backend.orders.get(code);
            return o == null ? null : Backend.GSON.fromJson(Backend.GSON.toJson(o), Backend.Order.class);
        }
    }

    /** A copy of the rider (status = online switch, openVoice, token = last issued). */
    public Backend.Rider rider(String uid) {
        synchronized (backend) {
            Backend.Rider r = backend.riders.get(uid);
            return r == null ? null : Backend.GSON.fromJson(Backend.GSON.toJson(r), Backend.Rider.class);
        }
    }

    public String lastCode(String phone) {
        synchronized (backend) {
            return backend.codes.get(phone);
        }
    }

    public Set<String> pushDevices(String uid) {
        synchronized (backend) {
            Set<String> s = backend.push.get(uid);
            return s == null ? Collections.<String>emptySet() : new HashSet<>(s);
        }
    }

    /** The users this one asked to be friends with by scanning their friend code. */
    public Set<String> friendRequests(String uid) {
        synchronized (backend) {
            Set<String> s = backend.friendRequests.get(uid);
            return s == null ? Collections.<String>emptySet() : new HashSet<>(s);
        }
    }

    /** The ad ids of the banner clicks posted, in order. */
    public List<Integer> adClicks() {
        synchronized (backend) {
            return new ArrayList<>(backend.adClicks);
        }
    }

    /** The query of each ad count URL (exposure or click) sent here, in order. */
    public List<String> adCounts() {
        synchronized (backend) {
            return new ArrayList<>(backend.adCounts);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String head = readHead(in);
            if (head == null) return;
            String[] lines = head.split("\r\n");
            String[] rl = lines[0].split(" ");
            if (rl.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int k = lines[i].indexOf(':');
                if (k > 0) headers.put(lines[i].substring(0, k).trim().toLowerCase(), lines[i].substring(k + 1).trim());
            }
            // Only Content-Length marks the body's size; a request sent with chunked transfer
            // encoding and no Content-Length is handled as if its body were empty.
            int len = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            byte[] body = new byte[len];
            int off = 0;
            while (off < len) {
                int n = in.read(body, off, len - off);
                if (n < 0) break;
                off += n;
            }
            String target = rl[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? "" : target.substring(q + 1);
            Backend.Resp r;
            try {
                r = backend.handle(rl[0], path, query, headers, Arrays.copyOf(body, off));
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = Backend.Resp.error(-500, "服务器内部错误");
            }
            OutputStream out = s.getOutputStream();
            // Every reply has status 200 and closes the connection after one exchange, so a
            // failure, including the -500 fallback above, shows only in the body, and HTTP/1.1
            // keep-alive is not offered.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(rl[0])) out.write(r.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, m = 0;
        while ((c = in.read()) >= 0) {
            b.write(c);
            m = (c == '\r' || c == '\n') ? (m + 1) : 0;
            if (m == 4) return new String(b.toByteArray(), 0, b.size() - 4, StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** Percent-decodes once as UTF-8; '+' stays '+'. */
    static String pct(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 2;
            } else {
                int cp = s.codePointAt(i);
                byte[] u = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                b.write(u, 0, u.length);
                if (Character.isSupplementaryCodePoint(cp)) i++;
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Splits on '&', then on the first '='. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            m.put(pct(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : pct(part.substring(i + 1)));
        }
        return m;
    }
}
