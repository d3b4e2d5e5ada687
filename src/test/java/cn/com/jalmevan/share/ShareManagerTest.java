/*
 * Runs the sharing flow in Robolectric. Each test calls start(), which idles the main looper so
 * queued start-up work runs, grants storage permissions and builds a bare Activity as host. The
 * first test opens the share panel and clicks a grid cell, then checks that the panel closes, the
 * listener receives the platform name and a success toast appears. The second passes an unknown
 * market name and expects only an error toast. The third calls the QQ share directly and reads the
 * image path back from the completion map.
 */
package cn.com.jalmevan.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.com.comlibs.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The app's start-up runs ShareManager.init; sharing goes through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    /**
     * Stays null until a callback fires. JUnit builds a new instance for each test, so every test
     * starts with it null.
     */
    private String result;

    private final ShareManager.ShareCallbackListener listener = new ShareManager.ShareCallbackListener() {
        public void doSuccess(String plamType) { result = plamType; }

        public void doFail() { result = "fail"; }
    };

    private Activity start() {
        // Lets pending main-looper tasks finish before the host activity is built.
        shadowOf(getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chosenPlatformReachesTheListener() {
        Activity activity = start();
        // The image argument is empty, and the post link is the last text argument before the
        // listener.
        ShareManager.getInstance().share(activity, "7", ShareManager.TYPEPOST, "标题", "内容", "", "http://127.0.0.1:1/p/7", listener);
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = panel.findViewById(R.id.gridview);
        // Position 2 is the WeChat friends cell. The click below uses the same position and id.
        assertEquals("微信好友", ((GridAdapter.Item) grid.getAdapter().getItem(2)).text);

        grid.performItemClick(null, 2, 2);
        // Runs the posted callbacks (the dismiss, the listener and the toast) before the
        // assertions read their effects.
        shadowOf(getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertEquals(Wechat.NAME, result);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMarketIsToldAndNothingIsShared() {
        Activity activity = start();
        ShareManager.getInstance().selectShareMarket(activity, new ShareDate(), "myspace", listener);
        shadowOf(getMainLooper()).idle();
        assertEquals("分享平台不存在!", ShadowToast.getTextOfLatestToast());
        // A null result shows that neither doSuccess nor doFail ran for the unknown market.
        assertEquals(null, result);
    }

    @Test
    public void qqShareCarriesTheLocalImage() {
        start();
        final HashMap<String, Object> shared = new HashMap<>();
        ShareSdkManager.getInstance().shareToQQ("标题", "http://127.0.0.1:1/p/7", "内容", "/sdcard/p7.png", null, new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) { shared.putAll(res); }

            public void onError(Platform platform, int action, Throwable t) { }

            public void onCancel(Platform platform, int action) { }
        });
        // The completion map must carry the local image path under the imagePath key.
        assertEquals("/sdcard/p7.png", shared.get("imagePath"));
    }
}
