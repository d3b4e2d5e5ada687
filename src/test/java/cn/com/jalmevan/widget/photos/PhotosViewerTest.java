/*
 * Robolectric tests for the photo viewer. One starts PhotosActivity from the intent
 * BaseJumpUtils.toPhotosActivity builds, then checks that the banner's page counter and the intro
 * text follow the ViewPager. The other hosts PhotoReadFragment on its own, checks that a failed
 * load shows the reload panel, and then checks that a retry after the image file exists shows the
 * image.
 */
package cn.com.jalmevan.widget.photos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cn.com.comlibs.R;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.common.utils.BaseJumpUtils;
import cn.com.jalmevan.net.LocalServer;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own start-up runs (routes). */
@RunWith(RobolectricTestRunner.class)
public class PhotosViewerTest {

    /**
     * Minimal Photos item holding only a URL and the description that the viewer shows as intro
     * text.
     */
    static class Pic implements Photos {
        final String url, desp;

        Pic(String url, String desp) {
            this.url = url;
            this.desp = desp;
        }

        public String getImgDesp() { return desp; }

        public String getImgUrl() { return url; }
    }

    @Test
    public void opensAtTheGivenIndexAndTitleAndIntroFollowThePage() {
        // Runs any tasks already queued on the main looper before the caller activity is built.
        shadowOf(getMainLooper()).idle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJumpUtils.toPhotosActivity(caller, 1, new ArrayList<>(Arrays.asList(new Pic("http://127.0.0.1:1/a.png", "一"),
                new Pic("http://127.0.0.1:1/b.png", "二"), new Pic("http://127.0.0.1:1/c.png", "三"))));
        // The viewer is built from the intent the caller tried to start, so the extras packed by
        // toPhotosActivity (index 1 and the three items) reach PhotosActivity as they would in the
        // app.
        PhotosActivity viewer = Robolectric.buildActivity(PhotosActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs the work the viewer posted during setup before the texts are read.
        shadowOf(getMainLooper()).idle();
        TextView title = ((CstTopBanner) viewer.findViewById(R.id.photos_activity_topbanner)).getCentreText();
        TextView intro = viewer.findViewById(R.id.photos_activity_intro);
        ViewPager pager = viewer.fragment.viewPager;
        assertEquals(1, pager.getCurrentItem());
        // The title is index plus one over the list size, so index 1 of 3 items gives "2/3".
        assertEquals("2/3", title.getText().toString());
        assertEquals("二", intro.getText().toString());

        // No idling follows this call, so the title and intro must update synchronously on the
        // page change: page 2 gives "3/3" and "三".
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        assertEquals("三", intro.getText().toString());
    }

    @Test
    public void imagePageShowsTheLoadedImageAndAFailedOneReloadsFromItsPanel() throws Exception {
        // The file does not exist yet, so the first load of this path fails and the reload panel
        // has to appear.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "read.png");
        Bundle args = new Bundle();
        // The image location is passed under "key-url" as a local file path.
        args.putString("key-url", file.getPath());
        TestHostActivity host = TestHostActivity.open(PhotoReadFragment.class, args);
        PhotosLoadView loadView = host.findViewById(R.id.big_img_loadview);
        PhotoView img = host.findViewById(R.id.big_img_photoview);
        View reload = host.findViewById(R.id.photos_reload);
        // Polls until the panel is shown, because the failed load is reported asynchronously.
        LocalServer.waitFor(reload::isShown);
        assertTrue(reload.isShown());
        assertNull(img.getDrawable());

        // Writes a real 8x8 PNG at the same path so that the retry can decode it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The click starts the reload, and the looper is then advanced 200 ms so that delayed
        // main-thread work runs before the test polls for the drawable.
        loadView.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        LocalServer.waitFor(() -> img.getDrawable() != null);
        assertNotNull(img.getDrawable());
        // A successful load hides the whole load view, not just the reload panel.
        assertEquals(View.GONE, loadView.getVisibility());
    }
}
