/*
 * Shows the shared player full screen in a title-less window: the parcelled bean from the intent
 * goes to the layout's VideoView, which takes over the player already loaded instead of reloading
 * it. On pause the activity records the player state and pauses. On resume or destroy it restarts
 * playback only if that recorded state was playing, so playback carries on after leaving full
 * screen.
 */
package cn.com.jalmevan.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import cn.com.comlibs.R;

public class FullScreenVideoActivity extends Activity {

    private VideoView videoView;
    /**
     * Captured in onPause; it starts at 0 (ERROR), so a first resume starts nothing.
     */
    private int state;
    private IVideoBean videoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_full_screen_video);
        videoView = (VideoView) findViewById(R.id.video);
        videoBean = getIntent().getParcelableExtra("videoBean");
        videoView.setVideo(videoBean);
        videoView.fullScrren();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        MediaManager.getInstance().setDisplay(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = MediaManager.getInstance().getState();
        MediaManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reCoverState();

    }

    @Override
    protected void onResume() {
        super.onResume();
        reCoverState();
    }

    private void reCoverState() {
        if (state == MediaManager.STATE_PALYING) {
            MediaManager.getInstance().start();
        }
    }
}
