/*
 * Opens SelectPhotosActivity from a plain caller, with three images served by HostMedia and a
 * selection limit. It then ticks cells in the grid and checks the confirm label, the limit
 * warning, recycled-cell binding and the result intent sent back to the caller.
 */
package cn.com.jalmevan.photo;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.com.comlibs.R;
import cn.com.jalmevan.common.utils.BaseJumpUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album picker reads MediaStore and hands the selection back; the app's own start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotosTest {

    private Activity caller;
    private SelectPhotosActivity picker;
    private GridView grid;

    private void open(int max) {
        shadowOf(getMainLooper()).idle();
        // The grid lists the images in this order, so ticking positions 0 and 2 returns c.jpg and
        // a.png.
        HostMedia.install("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.png");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJumpUtils.toSelectPhotoActivity(caller, null, max);
        // The picker is built from the intent the caller started, so it sees the limit passed to
        // toSelectPhotoActivity.
        picker = Robolectric.buildActivity(SelectPhotosActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        grid = (GridView) picker.getCurrentFragment().getView();
    }

    private void tick(int position) {
        // Clicks the select area of the visible cell at that position, which toggles it.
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
        // CLEAR_TOP with SINGLE_TOP returns the result to the existing caller instance instead of
        // stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.png"), back.getStringArrayListExtra("key-list"));
    }

    @Test
    public void tickingPastTheLimitWarnsAndLeavesThePhotoUnticked() {
        open(2);
        tick(0);
        tick(1);
        // A third tick at a limit of 2 is refused.
        tick(2);
        assertFalse(((CheckBox) grid.getChildAt(2).findViewById(R.id.album_list_item_checkBox)).isChecked());
        assertEquals("确定(2)", confirm().getText().toString());
        assertEquals("已选中2张", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text)).getText().toString());
    }

    @Test
    public void aRecycledCellBoundToASelectedPhotoAtTheLimitKeepsIt() {
        open(2);
        tick(0);
        tick(1);
        // Rebinds the unticked cell at position 2 as a recycled view for the selected position 0;
        // it must show checked even though the limit is reached.
        CheckBox box = grid.getAdapter().getView(0, grid.getChildAt(2), grid).findViewById(R.id.album_list_item_checkBox);
        assertTrue(box.isChecked());
        assertEquals("确定(2)", confirm().getText().toString());
    }
}
