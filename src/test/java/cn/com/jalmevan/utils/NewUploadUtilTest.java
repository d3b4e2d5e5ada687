/*
 * Drives NewUploadUtil against the local server that StartApp.server() starts. uploader() idles
 * the looper and builds an Activity. It then creates an uploader whose callback stores the
 * converted URL list in urls. Tests upload a temporary PNG and block in LocalServer.waitFor until
 * urls is set. The success test downloads the returned URL with OkHttp and checks the image size.
 * The failure test points PUB_V2 at a port where nothing listens and expects an empty list and a
 * closed wait dialog. The empty-list test expects no callback and a custom toast.
 */
package cn.com.jalmevan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.comlibs.R;
import cn.com.jalmevan.distribution.StartApp;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUploadUtilTest {

    /**
     * Null means the upload callback has not fired yet. Each test starts with a fresh instance.
     */
    private List<String> urls;

    private NewUploadUtil uploader() {
        shadowOf(getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback replaces urls with the result list converted to strings and ignores the
        // message.
        return new NewUploadUtil(activity, (list, msg) -> urls = ImageResult.toListString(list));
    }

    private static String photo() throws Exception {
        // A temporary file holding a 64x48 PNG, whose size the success test checks after download.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    /** The photo goes to the stand-in, which serves it back at the URL it answers. */
    @Test
    public void imageReachesServerAndItsUrlComesBack() throws Exception {
        StartApp.server();
        NewUploadUtil uploader = uploader();
        uploader.uploadImage(Collections.singletonList(photo()));
        // Waits until the callback has delivered its list.
        LocalServer.waitFor(() -> urls != null);
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).startsWith("http://127.0.0.1:18090/pub/upload/"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(urls.get(0)).build()).execute()) {
            Bitmap shown = BitmapFactory.decodeStream(r.body().byteStream());
            // Matching 64x48 shows that the server stored and served the uploaded bytes.
            assertEquals(64, shown.getWidth());
            assertEquals(48, shown.getHeight());
        }
    }

    @Test
    public void aFailedUploadClosesTheWaitDialog() throws Exception {
        StartApp.server();
        NewUploadUtil uploader = uploader();
        // PUB_V2 is static, so its value is saved here and restored in finally to keep later tests
        // on the real base URL.
        String pub = BaseUrlAddress.PUB_V2;
        BaseUrlAddress.PUB_V2 = "http://127.0.0.1:9"; // nothing answers here
        try {
            uploader.uploadImage(Collections.singletonList(photo()));
            LocalServer.waitFor(() -> urls != null);
            // A failed upload still reports through the callback, with an empty list.
            assertTrue(urls.isEmpty());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BaseUrlAddress.PUB_V2 = pub;
        }
    }

    @Test
    public void emptyListIsNotUploaded() {
        // An empty list must not start an upload or call the callback.
        uploader().uploadImage(new ArrayList<String>());
        shadowOf(getMainLooper()).idle();
        assertNull(urls);
        // The toast uses a custom view, so its text is read from cst_toast_text rather than
        // through getTextOfLatestToast.
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text);
        assertEquals("无图片可上传", text.getText().toString());
    }
}
