/*
 * Tests how the app's network layer turns a server reply into listener calls, using a fresh
 * LocalServer for each test. Replies carry flag, message or msg, status and data fields. A data
 * object reaches `onSuccess` as a bean, an array arrives as a list and a string listener gets the
 * raw data. `onEnd` gets a `ResultMessage` with success, code and message. Login-invalid flags
 * must call the installed listener. Signed request types must keep their HTTP method, sign and
 * headers on the wire. The plain `Application` from `@Config` keeps app start-up from running, so
 * `setUp()` installs the context and interceptor itself.
 */
package cn.com.jalmevan.net;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import cn.com.jalmevan.base.MyIntercept;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IonNetInterfaceTest {

    /**
     * One server per test, stopped in `tearDown()`.
     */
    private LocalServer server;

    /**
     * Records what the listener receives while still calling the base class, so its own handling
     * runs as in the app.
     */
    static class Capture<T> extends RequestListner<T> {
        T bean;
        List<T> list;
        ResultMessage end;

        /**
         * The class tells the base listener what type to parse data into.
         */
        Capture(Class<T> clazz) {
            super(clazz);
        }

        @Override
        public boolean onSuccess(T t) throws Exception {
            bean = t;
            return super.onSuccess(t);
        }

        @Override
        public boolean onSuccess(List<T> l) throws Exception {
            list = l;
            return super.onSuccess(l);
        }

        /**
         * `send()` waits for this field, so anything recorded by `onSuccess` before `onEnd` is
         * already set when the test reads it.
         */
        @Override
        public void onEnd(ResultMessage e) {
            end = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        // as start-up does (InitUtils.setContext)
        IonNetInterface.get().setInterceptNet(new MyIntercept());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // `IonNetInterface.get()` is shared across tests, so a listener left installed would count
        // calls from later tests.
        IonNetInterface.get().setOnLoginInvalidListener(null);
    }

    private <T> Capture<T> send(String reply, Class<T> clazz) throws Exception {
        // Set before the request so the server answers it with this body.
        server.reply = reply;
        final Capture<T> capture = new Capture<>(clazz);
        // Goes through `NetInterfaceFactory`, the same entry the app's code uses; the "/x" path is
        // never checked.
        NetInterfaceFactory.getNetInterface().doRequest(RequestParem.get(server.base() + "/x"), capture);
        LocalServer.waitFor(() -> capture.end != null);
        return capture;
    }

    @Test
    public void successDataObjectReachesOnSuccessAsBean() throws Exception {
        Capture<UserBean> c = send("{\"flag\":1,\"message\":\"ok\",\"data\":{\"uid\":\"7\",\"nickname\":\"rider\"}}", UserBean.class);
        assertEquals("7", c.bean.getUid());
        assertEquals("rider", c.bean.getNickname());
        assertTrue(c.end.isSuccess());
        assertEquals("ok", c.end.getMessage());
    }

    @Test
    public void successDataArrayReachesOnSuccessAsList() throws Exception {
        // Flag as the string "1" and msg in place of message are both accepted.
        Capture<UserBean> c = send("{\"flag\":\"1\",\"msg\":\"fine\",\"data\":[{\"uid\":\"1\"},{\"uid\":\"2\"}]}", UserBean.class);
        assertEquals(2, c.list.size());
        assertEquals("2", c.list.get(1).getUid());
        assertTrue(c.end.isSuccess());
        assertEquals("fine", c.end.getMessage());
    }

    @Test
    public void stringListenerGetsTheRawData() throws Exception {
        // A numeric data value reaches a String listener as its text "3".
        Capture<String> c = send("{\"flag\":1,\"message\":\"done\",\"data\":3}", String.class);
        assertEquals("3", c.bean);
        assertTrue(c.end.isSuccess());
    }

    @Test
    public void emptyArrayEndsAsNoData() throws Exception {
        // An empty array gives no `onSuccess` list and ends with code -10005.
        Capture<UserBean> c = send("{\"flag\":1,\"message\":\"\",\"data\":[]}", UserBean.class);
        assertNull(c.list);
        assertEquals(-10005, c.end.getErrorCode());
    }

    @Test
    public void errorFlagOrStatusEndsWithItsCode() throws Exception {
        // A negative flag becomes the error code, and the message is passed along.
        Capture<String> c = send("{\"flag\":-666,\"message\":\"taken\"}", String.class);
        assertFalse(c.end.isSuccess());
        assertEquals(-666, c.end.getErrorCode());
        assertEquals("taken", c.end.getMessage());

        // With flag 0, the status -200 is what ends up as the code.
        c = send("{\"flag\":0,\"status\":-200,\"message\":\"busy\"}", String.class);
        assertEquals(-200, c.end.getErrorCode());
        assertEquals("busy", c.end.getMessage());
    }

    @Test
    public void loginInvalidFlagCallsTheInstalledListener() throws Exception {
        final int[] calls = {0};
        IonNetInterface.get().setOnLoginInvalidListener(() -> calls[0]++);
        // Both -641 and -90801 end with -10008 and call the listener once each, as the running
        // count shows.
        Capture<String> c = send("{\"flag\":-641,\"message\":\"登录失效\"}", String.class);
        assertEquals(-10008, c.end.getErrorCode());
        assertEquals(1, calls[0]);
        c = send("{\"flag\":-90801,\"message\":\"登录失效\"}", String.class);
        assertEquals(-10008, c.end.getErrorCode());
        assertEquals(2, calls[0]);
    }

    @Test
    public void putAndGetKeepTheirMethodAndParameters() throws Exception {
        // The signed JSON body carries a "sign" field, and PUT stays PUT.
        SignNewRequestParemTest.send(server, SignNewRequestParem.auto(server.base() + "/x", "PUT").put("a", 1));
        assertEquals("PUT", server.method);
        assertTrue(server.body.contains("\"sign\""));
        // Form-encoded requests carry sign= in the body for PUT and in the query string for GET.
        SignNewRequestParemTest.send(server, PhpRequestParem.auto(server.base() + "/x", "PUT"));
        assertEquals("PUT", server.method);
        assertTrue(server.body.contains("sign="));
        SignNewRequestParemTest.send(server, PhpRequestParem.get(server.base() + "/x"));
        assertEquals("GET", server.method);
        assertTrue(server.query.contains("sign="));
    }

    @Test
    public void fileRequestKeepsItsHeaders() throws Exception {
        // A file value turns the request into multipart form data, and the custom header must
        // still reach the server.
        File file = File.createTempFile("photo", ".png");
        SignNewRequestParemTest.send(server, JavaRequestParem.post(server.base() + "/x").putHeader("Authorization", "tk=7").put("image0", file));
        assertTrue(server.contentType.startsWith("multipart/form-data"));
        assertTrue(server.headers.contains("Authorization: tk=7"));
    }
}
