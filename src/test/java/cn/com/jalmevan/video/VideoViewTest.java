/*
 * Tests VideoView on Robolectric's ShadowMediaPlayer through the MediaManager singleton. open()
 * registers media info for the clip URL (a 60000 ms duration and a 200 ms preparation delay). It
 * then builds an activity, makes a VideoView its content and hands it a Clip. Tests click start
 * and advance the main-looper clock, then check player state, the start icon and the time label.
 * They also check that a new bean stops playback and that a scheduled media error leaves
 * MediaManager in ERROR.
 */
package cn.com.jalmevan.video;

import android.app.Activity;
import android.media.MediaPlayer;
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

/** VideoView drives the shared MediaManager on the host's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    /**
     * Nothing is fetched from this address; the shadow player answers from the media info
     * registered for it.
     */
    static final String URL = "http://127.0.0.1:1/clip.mp4";

    /**
     * A minimal video bean. id is a mutable field so a second bean can differ from the first.
     */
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

        /**
         * Writes nothing; these tests never parcel the bean.
         */
        public void writeToParcel(Parcel dest, int flags) { }
    }

    private static int icon(ImageView v) {
        // Gives the resource id the drawable was created from, so the icons are compared by id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static VideoView open(ShadowMediaPlayer.MediaInfo info) {
        shadowOf(getMainLooper()).idle();
        // Registered before setVideo, because without media info for a data source the shadow
        // player rejects it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView view = new VideoView(activity);
        activity.setContentView(view);
        view.setVideo(new Clip());
        return view;
    }

    @Test
    public void playsAndPausesWithTheControlsFollowing() {
        // MediaInfo(60000, 200) is a one-minute clip that finishes preparing 200 ms after it is
        // asked to.
        VideoView view = open(new ShadowMediaPlayer.MediaInfo(60000, 200));
        ImageView start = view.findViewById(R.id.start);

        start.performClick();
        // The loading view shows right after the click, before preparation has finished.
        assertTrue(view.findViewById(R.id.loading).isShown());
        // 2400 ms of looper time passes the 200 ms preparation, so the player is playing and the
        // controls have updated.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertTrue(MediaManager.getInstance().isPlaying());
        assertEquals(R.drawable.mp_click_pause_selector, icon(start));
        assertEquals("00:01", ((TextView) view.findViewById(R.id.current)).getText().toString());

        // A second click on the same button pauses playback, and the icon switches back to play.
        start.performClick();
        assertFalse(MediaManager.getInstance().isPlaying());
        assertEquals(R.drawable.mp_click_play_selector, icon(start));
        // MediaManager is a singleton shared across tests, so the view's player is released before
        // this test ends.
        view.relase();
    }

    @Test
    public void aNewBeanStopsThePlaybackOfTheOldOne() {
        VideoView view = open(new ShadowMediaPlayer.MediaInfo(60000, 200));
        view.findViewById(R.id.start).performClick();
        // 400 ms is past the 200 ms preparation, so playback has begun.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(MediaManager.getInstance().isPlaying());
        Clip next = new Clip();
        next.id = "clip-2";
        // Only the id differs from the playing clip, and setting it must stop the current playback
        // at once.
        view.setVideo(next);
        assertFalse(MediaManager.getInstance().isPlaying());
    }

    @Test
    public void aPlaybackErrorLeavesThePlayerIdle() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 200);
        // The error is scheduled 1000 ms into playback, well inside the 2400 ms advanced below.
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        VideoView view = open(info);
        view.findViewById(R.id.start).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(MediaManager.getInstance().isPlaying());
        assertEquals(MediaManager.ERROR, MediaManager.getInstance().getState());
    }

}
