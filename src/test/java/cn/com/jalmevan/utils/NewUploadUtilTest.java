package cn.com.jalmevan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.comlibs.R;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUploadUtilTest {

    private List<String> urls;

    private NewUploadUtil uploader() {
        shadowOf(getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new NewUploadUtil(activity, (list, msg) -> urls = ImageResult.toListString(list));
    }

    @Test
    public void imageReachesServerAndItsUrlComesBack() throws Exception {
        NewUploadUtil uploader = uploader();
        LocalServer server = new LocalServer();
        server.reply = "{\"data\":[{\"url\":\"http://h/img/1.jpg\"}]}";
        BaseUrlAddress.PUB_V2 = server.base();
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uploader.uploadImage(Collections.singletonList(photo.getPath()));
        LocalServer.waitFor(() -> urls != null);
        server.stop();
        assertEquals(Collections.singletonList("http://h/img/1.jpg"), urls);
        assertEquals("/api/upload/image", server.path);
        assertTrue(server.contentType.startsWith("multipart/form-data"));
        assertTrue(server.body.contains("name=\"file\"; filename="));
    }

    @Test
    public void emptyListIsNotUploaded() {
        uploader().uploadImage(new ArrayList<String>());
        shadowOf(getMainLooper()).idle();
        assertNull(urls);
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text);
        assertEquals("无图片可上传", text.getText().toString());
    }
}
