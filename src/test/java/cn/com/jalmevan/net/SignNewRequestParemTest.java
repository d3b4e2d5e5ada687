/*
 * Checks that requests from the distribution RequestParamUtils carry token and schoolId inside a
 * data JSON string, plus client_type, device_id, app_version, time and an MD5 sign. For POST these
 * go in a JSON body and for GET in the query. The static md5, split and send helpers are also used
 * by PhpRequestParemTest. send runs a request through IonNetInterface and waits for its listener's
 * onEnd, after which LocalServer's fields describe what went out.
 */
package cn.com.jalmevan.net;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignNewRequestParemTest {

    private LocalServer server;

    static String md5(String s) throws Exception {
        // BigInteger(1, ...) reads the digest as positive and %032x left-pads with zeros, so a
        // digest whose first byte is below 0x10 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Splits on '&' and the first '=', decoding without turning '+' into a space. */
    static Map<String, String> split(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            // Only the first '=' splits, so any later '=' stays in the value; a later duplicate
            // key replaces an earlier one.
            m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), "UTF-8"));
        }
        return m;
    }

    static void send(LocalServer server, RequestParem p) throws Exception {
        server.reply = "{\"flag\":1,\"message\":\"ok\",\"data\":\"\"}";
        // A one-element array, so the anonymous listener can set a flag that the enclosing method
        // then polls.
        final boolean[] end = {false};
        IonNetInterface.get().doRequest(p, new RequestListner<String>(String.class) {
            @Override
            public void onEnd(ResultMessage e) {
                end[0] = true;
            }
        });
        LocalServer.waitFor(() -> end[0]);
        // Fails the test if onEnd was not reached within waitFor's roughly 5 s.
        assertTrue(end[0]);
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        // The tests below expect request paths under /transport/ on the local server.
        BaseUrlAddress.TRANSPORT_MAIN_URL = server.base() + "/transport/";
        Constant.VERSION_NAME = "1.0.0";
        Constant.setDeviceId("dev1");
        Constant.setLoginToken("tk1");
        Constant.schoolId = "5";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void postSendsSignedDataInJsonBody() throws Exception {
        send(server, RequestParamUtils.getSnatch("AB12"));
        assertEquals("POST", server.method);
        assertEquals("/transport/snatch/delivery/AB12", server.path);
        assertTrue(server.contentType.startsWith("application/json"));
        // data is a string field holding JSON, so the body is parsed first and data is then
        // compared as raw text, which also fixes its key order.
        JsonObject b = new JsonParser().parse(server.body).getAsJsonObject();
        String data = b.get("data").getAsString();
        assertEquals("{\"token\":\"tk1\",\"schoolId\":\"5\"}", data);
        assertEquals("2", b.get("client_type").getAsString());
        assertEquals("dev1", b.get("device_id").getAsString());
        String sign = md5(b.get("app_version").getAsString() + "2" + data + "dev1" + b.get("time").getAsString() + "SIGN_SECRET_PLACEHOLDER");
        assertEquals(sign, b.get("sign").getAsString());
    }

    @Test
    public void getSendsSignedDataInQuery() throws Exception {
        send(server, RequestParamUtils.getStarGrabOrderList(3));
        assertEquals("GET", server.method);
        assertEquals("/transport/snatch/delivery/list", server.path);
        Map<String, String> q = split(server.query);
        // groupId is a JSON number here, unlike the string fields set up in setUp.
        assertEquals("{\"token\":\"tk1\",\"schoolId\":\"5\",\"groupId\":3}", q.get("data"));
        assertEquals("2", q.get("client_type"));
        String sign = md5(q.get("app_version") + "2" + q.get("data") + "dev1" + q.get("time") + "SIGN_SECRET_PLACEHOLDER");
        assertEquals(sign, q.get("sign"));
    }
}
