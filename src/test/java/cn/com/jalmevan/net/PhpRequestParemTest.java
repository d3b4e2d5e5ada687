/*
 * Sends the wallet token request through SignNewRequestParemTest.send to a LocalServer and checks
 * that it arrives as a signed POST form. The data field must hold URL-encoded JSON with the user's
 * id and login token, and sign must match an MD5 over the sent fields.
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

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.NetworkUtils;
import cn.com.jalmevan.wallet.utils.RequestParamUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhpRequestParemTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        // Requests built from PASSPORT_URL now reach the local server under /passport.
        BaseUrlAddress.PASSPORT_URL = server.base() + "/passport";
        Constant.VERSION_NAME = "1.0.0";
        Constant.setDeviceId("dev1");
        Constant.userId = "42";
        // The secret holds '+', '/' and '=', characters that change under URL encoding, so the
        // assertions below show it survives both encoding layers.
        Constant.loginTokenSecret = "sec+/=";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void postSendsSignedUrlEncodedDataAsForm() throws Exception {
        SignNewRequestParemTest.send(server, RequestParamUtils.getWalletToken());
        assertEquals("POST", server.method);
        assertEquals("/passport/api/payment/exchangeToken", server.path);
        assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));
        Map<String, String> form = new HashMap<>();
        // Each value is decoded once here; data then still holds URL-encoded JSON, which is why it
        // is decoded again before parsing.
        for (String pair : server.body.split("&")) {
            int i = pair.indexOf('=');
            form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        String data = form.get("data");
        JsonObject json = new JsonParser().parse(URLDecoder.decode(data, "UTF-8")).getAsJsonObject();
        assertEquals("android", json.get("type").getAsString());
        assertEquals("42", json.get("uid").getAsString());
        assertEquals("sec+/=", json.get("login_token").getAsString());
        // data is the URL-encoded JSON with %20 for spaces
        assertEquals(URLEncoder.encode(URLDecoder.decode(data, "UTF-8"), "UTF-8").replace("+", "%20"), data);
        assertEquals("2", form.get("client_type"));
        // The signature covers app_version, the client type 2, data in its still-encoded form, the
        // device id, time and the key, concatenated in that order.
        String sign = SignNewRequestParemTest.md5(form.get("app_version") + "2" + data + "dev1" + form.get("time") + "SIGN_KEY_PLACEHOLDER");
        assertEquals(sign, form.get("sign"));
    }
}
