package cn.com.jalmevan.widget.photos;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.com.comlibs.R;
import cn.com.jalmevan.common.utils.BaseJumpUtils;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L12: the app's own start-up runs (routes). */
@RunWith(RobolectricTestRunner.class)
public class PhotosViewerTest {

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
        shadowOf(getMainLooper()).idle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJumpUtils.toPhotosActivity(caller, 1, new ArrayList<>(Arrays.asList(new Pic("http://127.0.0.1:1/a.png", "一"),
                new Pic("http://127.0.0.1:1/b.png", "二"), new Pic("http://127.0.0.1:1/c.png", "三"))));
        PhotosActivity viewer = Robolectric.buildActivity(PhotosActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        TextView title = ((CstTopBanner) viewer.findViewById(R.id.photos_activity_topbanner)).getCentreText();
        TextView intro = viewer.findViewById(R.id.photos_activity_intro);
        ViewPager pager = viewer.fragment.viewPager;
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        assertEquals("二", intro.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        assertEquals("三", intro.getText().toString());
    }
}
