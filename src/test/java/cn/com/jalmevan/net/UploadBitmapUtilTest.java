/*
 * Writes a 64x48 PNG to a temp file and uploads it with UploadBitmapUtil as a PhpRequestParem POST
 * to a LocalServer. It then checks that the listener gets the server's data string and that the
 * request went out as multipart with an image0 file part and a sign field.
 */
package cn.com.jalmevan.net;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.net.request.RequestListner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadBitmapUtilTest {
    /**
     * Set by onSuccess; waitFor polls it until it is non-null.
     */
    private String url;

    @Test
    public void imageIsPostedWithTheSignedFieldsAndItsUrlComesBack() throws Exception {
        shadowOf(getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalServer server = new LocalServer();
        // The data string is what onSuccess should receive.
        server.reply = "{\"flag\":1,\"data\":\"http://h/img/2.jpg\"}";
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A single file path, so only the image0 part is expected.
        RequestParem avatar = PhpRequestParem.post(server.base() + "/avatar").setFileUrls(Collections.singletonList(photo.getPath()));
        UploadBitmapUtil.upload(avatar, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                url = s;
                return super.onSuccess(s);
            }
        }, activity);
        LocalServer.waitFor(() -> url != null);
        // Stopping first is fine because the fields were recorded before the reply was sent.
        server.stop();
        assertEquals("http://h/img/2.jpg", url);
        assertTrue(server.contentType.startsWith("multipart/form-data"));
        assertTrue(server.body.contains("name=\"image0\"; filename="));
        assertTrue(server.body.contains("name=\"sign\""));
    }
}
