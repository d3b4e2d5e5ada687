package cn.com.jalmevan.photo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.comlibs.R;
import cn.com.jalmevan.common.utils.BaseJumpUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** L11: the album picker reads MediaStore and hands the selection back; the app's own start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotosTest {

    /** The host's media provider: keeps the paths the test inserts, newest first. */
    public static class Media extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri u, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        public Uri insert(Uri u, ContentValues v) {
            paths.add(v.getAsString(MediaStore.Images.Media.DATA));
            return u;
        }

        public String getType(Uri u) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity caller;
    private SelectPhotosActivity picker;
    private GridView grid;

    private void open(int max) {
        shadowOf(getMainLooper()).idle();
        Media.paths.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (String p : new String[]{"/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.png"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, p);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJumpUtils.toSelectPhotoActivity(caller, null, max);
        picker = Robolectric.buildActivity(SelectPhotosActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        grid = find(picker.getWindow().getDecorView());
    }

    private static GridView find(android.view.View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = find(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    private void tick(int position) {
        grid.getChildAt(position).findViewById(R.id.rl_album_item_select).performClick();
    }

    private TextView confirm() {
        return picker.findViewById(R.id.cst_top_banner_right_text);
    }

    @Test
    public void ticksPhotosFromMediaStoreAndReturnsThemToTheCaller() {
        open(9);
        assertEquals(3, grid.getCount());
        tick(0);
        tick(2);
        assertEquals("确定(2)", confirm().getText().toString());

        picker.findViewById(R.id.cst_top_banner_right).performClick();
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.png"), back.getStringArrayListExtra("key-list"));
    }

    @Test
    public void tickingPastTheLimitWarnsAndLeavesThePhotoUnticked() {
        open(2);
        tick(0);
        tick(1);
        tick(2);
        assertFalse(((CheckBox) grid.getChildAt(2).findViewById(R.id.album_list_item_checkBox)).isChecked());
        assertEquals("确定(2)", confirm().getText().toString());
        assertEquals("已选中2张", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text)).getText().toString());
    }
}
