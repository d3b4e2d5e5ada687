package cn.com.jalmevan.video;

import android.app.Activity;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.com.comlibs.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L13: VideoView drives the shared MediaManager on the host's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    static final String URL = "http://127.0.0.1:1/clip.mp4";

    static class Clip implements IVideoBean {
        String id = "clip-1";

        public String getId() { return id; }

        public void setId(String id) { this.id = id; }

        public String getVideoUrl() { return URL; }

        public String getTitle() { return "片段"; }

        public String getCoverUrl() { return null; }

        public String getViewNum() { return "9"; }

        public String getPlayTime() { return "01:00"; }

        public String getPostId() { return null; }

        public int describeContents() { return 0; }

        public void writeToParcel(Parcel dest, int flags) { }
    }

    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsAndPausesWithTheControlsFollowing() {
        shadowOf(getMainLooper()).idle();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 200));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView view = new VideoView(activity);
        activity.setContentView(view);
        view.setVideo(new Clip());
        ImageView start = view.findViewById(R.id.start);

        start.performClick();
        assertTrue(view.findViewById(R.id.loading).isShown());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertTrue(MediaManager.getInstance().isPlaying());
        assertEquals(R.drawable.mp_click_pause_selector, icon(start));
        assertEquals("00:01", ((TextView) view.findViewById(R.id.current)).getText().toString());

        start.performClick();
        assertFalse(MediaManager.getInstance().isPlaying());
        assertEquals(R.drawable.mp_click_play_selector, icon(start));
        view.relase();
    }
}
