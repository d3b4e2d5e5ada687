/*
 * One Robolectric test walks the bottom tabs of the main screen for a rider whose session was
 * stored before launch, so the main screen opens straight from start-up. After each tap it checks
 * the title, whether the right-hand button is shown, and which fragment is visible. On the grab
 * tab, the right button swaps between the list and the other grab view.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StarMainActivityTest {
    private Activity main;

    /**
     * Idles 100 ms after each click so the fragment transaction and title change have run before
     * the asserts.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        StartApp.idle(100);
    }

    /**
     * True if any visible fragment is an instance of c, so subclasses count too.
     */
    private boolean shows(Class<? extends Fragment> c) {
        for (Fragment f : StartApp.visibleFragments(main)) if (c.isInstance(f)) return true;
        return false;
    }

    @Test
    public void tabsSwitchTitleFollowsAndTvRightTogglesGrabView() {
        StartApp.server();
        Drive.storeSession("10001", "tok10001");
        StartApp.grant(StartApp.launch());
        main = StartApp.follow();
        TextView title = main.findViewById(R.id.tvCenter);
        View right = main.findViewById(R.id.tvRight);
        assertEquals(main.getString(R.string.grab_orders), title.getText().toString());
        assertTrue(shows(StarGrabOrderListFragment.class));

        tap(R.id.mRbOrderAll);
        assertEquals(main.getString(R.string.all_delivery_orders), title.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
        assertTrue(shows(AllOrderFragment.class) && !shows(StarGrabOrderListFragment.class));

        tap(R.id.mRbOrderCenter);
        assertEquals(main.getString(R.string.order_setting), title.getText().toString());
        assertTrue(shows(StarOrderCenterFragment.class) && !shows(AllOrderFragment.class));

        tap(R.id.mRbOrderGrabe);
        assertEquals(View.VISIBLE, right.getVisibility());
        tap(R.id.tvRight);
        assertTrue(shows(StarGrabOrderFragment.class) && !shows(StarGrabOrderListFragment.class));
        tap(R.id.tvRight);
        assertTrue(shows(StarGrabOrderListFragment.class) && !shows(StarGrabOrderFragment.class));
    }
}
