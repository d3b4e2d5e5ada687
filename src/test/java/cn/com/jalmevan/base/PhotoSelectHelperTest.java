/*
 * Robolectric tests of photo picking. The first test drives PhotoSelectHelper through the Caller
 * activity, picks the take-photo entry and fakes the camera returning. The second drives
 * PhotoPresenter with an anonymous view and checks that a picked photo leads to a crop request.
 * Each test first idles the main looper so queued start-up work finishes, and grants the needed
 * permissions on the shadow application so no permission request interrupts the flow.
 */
package cn.com.jalmevan.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.comlibs.R;
import cn.com.jalmevan.photo.HostMedia;
import cn.com.jalmevan.utils.BitmapFileUtil;
import cn.com.jalmevan.utils.ImageResult;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own start-up runs (routes, contexts). */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectHelperTest {

    /** Test-only caller of the library: an activity that picks photos through the helper. */
    public static class Caller extends Activity implements IPhotoSelelctView {
        /**
         * Created in onCreate with this activity as both context and view, so it exists once
         * setup() has returned.
         */
        PhotoSelectHelper helper;
        /**
         * The test expects this one preloaded path to come back as the first entry of the result.
         */
        final ArrayList<String> temp = new ArrayList<>(Arrays.asList("/sdcard/old.jpg"));
        /**
         * Stays null until the helper calls onResultPhoto.
         */
        List<String> result;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            helper = new PhotoSelectHelper(this, this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Without this forwarding, the camera result delivered by receiveResult would never
            // reach the helper.
            helper.onActivityResult(requestCode, resultCode, data);
        }

        public void onUploadComplete(List<String> netUrls) {
        }

        public List<String> getTempList() {
            return temp;
        }

        public void onResultPhoto(List<String> paths) {
            result = paths;
        }
    }

    @Test
    public void takenPhotoComesBackAfterTheCallersList() {
        shadowOf(getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostMedia.install();
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();

        caller.helper.selectPhoto();
        // Clicks the take-photo entry of the chooser dialog that selectPhoto shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.uc_post_img_takephoto).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An empty data Intent with RESULT_OK is enough, because the test expects the helper to
        // supply the shot's path itself. The result then has 2 entries: the old path first and a
        // new .jpg file in the camera directory second.
        shadowOf(caller).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(2, caller.result.size());
        assertEquals("/sdcard/old.jpg", caller.result.get(0));
        File shot = new File(caller.result.get(1));
        assertEquals(BitmapFileUtil.getPhotoCamarePath(), shot.getParent());
        assertTrue(shot.getName().endsWith(".jpg"));
    }

    @Test
    public void cropPickOpensThePickerAndCropsThePickedPhoto() throws Exception {
        shadowOf(getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> opened = new ArrayList<>();
        PhotoPresenter presenter = new PhotoPresenter(new IPhotoContract.IView() {
            // Allows at most one photo.
            public int getMax() { return 1; }

            public Activity getBaseActivity() { return activity; }

            public void onUploadComplete(List<ImageResult> netUrls, List<String> localPaths, String message) { }

            // Records "picker" instead of opening a real picker, so the test can see that
            // toPhotoWithCrop asked for one.
            public void getExistPhoto() { opened.add("picker"); }

            public void onResultPhoto(List<String> paths) { }
        });

        presenter.toPhotoWithCrop();
        assertEquals(Arrays.asList("picker"), opened);
        Bundle answer = new Bundle();
        // A real temporary file is created so the crop step receives an existing path, under the
        // "key-list" key the presenter reads.
        answer.putStringArrayList("key-list", new ArrayList<>(Arrays.asList(File.createTempFile("picked", ".jpg").getPath())));
        presenter.handlerNewIntent(answer);
        assertEquals("com.android.camera.action.CROP", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
