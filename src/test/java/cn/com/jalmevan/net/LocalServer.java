/*
 * Runs a serial HTTP/1.1 responder on a free loopback port for tests that drive real network code.
 * A daemon thread accepts each connection, and serve reads the request line, the headers and a
 * Content-Length body, then stores them in the public volatile fields. It then writes reply as a
 * 200 JSON response, and the connection closes. Tests set reply before a request and read the
 * fields after waitFor, which pumps the Robolectric main looper so callbacks posted there can run.
 */
package cn.com.jalmevan.net;

import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: an HTTP server on 127.0.0.1 that records the last request and answers a set body.
 * A plain socket, so the request line and headers are recorded as sent.
 */
public class LocalServer {
    private final ServerSocket socket;
    /**
     * Read once per request, so a test may change it between requests.
     */
    public volatile String reply = "{}";
    public volatile String method, path, query, contentType, body, headers;

    public LocalServer() throws Exception {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                // Every exception is swallowed, including the one accept throws once stop closes
                // the socket; the isClosed check then ends the loop.
                try (Socket s = socket.accept()) {
                    serve(s);
                } catch (Exception ignored) {
                }
            }
        });
        // Daemon, so a server a test never stops does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    private static String line(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Stops at LF or at end of stream and drops CR, so CRLF and bare LF endings give the same
        // line; at end of stream the result may be empty.
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private void serve(Socket s) throws Exception {
        InputStream in = new BufferedInputStream(s.getInputStream());
        String[] request = line(in).split(" ");
        int length = 0;
        String type = null;
        StringBuilder all = new StringBuilder();
        // An empty line ends the headers, and line also returns one at end of stream; names are
        // matched case-insensitively, and without Content-Length the body is recorded as empty.
        for (String h; !(h = line(in)).isEmpty(); all.append(h).append('\n')) {
            String name = h.substring(0, h.indexOf(':')).trim().toLowerCase();
            String value = h.substring(h.indexOf(':') + 1).trim();
            if (name.equals("content-length")) length = Integer.parseInt(value);
            if (name.equals("content-type")) type = value;
        }
        byte[] data = new byte[length];
        for (int n = 0; n < length; ) n += in.read(data, n, length - n);
        // For example 'GET /a/b?x=1&y=2 HTTP/1.1' yields method GET, path /a/b and query x=1&y=2;
        // without '?' query is null.
        int q = request[1].indexOf('?');
        path = q < 0 ? request[1] : request[1].substring(0, q);
        query = q < 0 ? null : request[1].substring(q + 1);
        contentType = type;
        headers = all.toString();
        body = new String(data, StandardCharsets.UTF_8);
        method = request[0];
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        OutputStream os = s.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    public String base() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws Exception {
        socket.close();
    }

    /** Idles the main looper until done() or about 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
