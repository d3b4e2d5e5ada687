/*
 * Encodes a generated PNG as Base64 and has ImageUtils.generateImage write it to a file in the app
 * cache directory. LoadImgUtils.loadImage then shows that file in an ImageView, and the test polls
 * until the view has a drawable.
 */
package cn.com.jalmevan.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadImgUtilsTest {

    @Test
    public void captchaImageFromBase64IsShownFromItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 40x20 bitmap is compressed to PNG so the Base64 string is a real image.
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, bos);
        String path = FileUtils.getCacheDir(app) + File.separator + "codeImage.jpg";
        assertTrue(ImageUtils.generateImage(Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT), path));

        ImageView iv = new ImageView(app);
        LoadImgUtils.loadImage(iv, path);
        // Loading completes asynchronously. Each round idles the main looper for posted results
        // and sleeps 25 ms for background work, giving up after 200 rounds, about 5 seconds.
        for (int i = 0; i < 200 && iv.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(iv.getDrawable());
    }
}
