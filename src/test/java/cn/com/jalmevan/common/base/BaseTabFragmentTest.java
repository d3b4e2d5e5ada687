/*
 * Tests the BaseTabFragment layout with a Tab subclass that takes its content layout id from its
 * arguments and is opened in TestHostActivity. The first test checks that the bar and divider are
 * visible and can be hidden separately. The root's child count is 4 with a content layout and 3
 * without one, so the content view adds exactly one child.
 */
package cn.com.jalmevan.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.commom.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseTabFragmentTest {

    /** A tab page as an app writes one; the content layout comes from its arguments. */
    public static class Tab extends BaseTabFragment {
        @Override
        protected int getLayoutId() {
            // TestHostActivity passes the launch extras as arguments, so "layout" is the id given
            // to open().
            return getArguments().getInt("layout");
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        public void onChangePause() {
        }

        @Override
        public void onChangeResume() {
        }
    }

    private Tab open(int layout) {
        // Idles before opening so start-up finishes, and again afterwards so work posted while the
        // view is built runs.
        shadowOf(getMainLooper()).idle();
        Bundle args = new Bundle();
        args.putInt("layout", layout);
        TestHostActivity activity = TestHostActivity.open(Tab.class, args);
        shadowOf(getMainLooper()).idle();
        return (Tab) activity.getCurrentFragment();
    }

    @Test
    public void tabShowsItsBarDividerAndContent() {
        Tab tab = open(R.layout.app_fragment_no_data);
        View root = tab.getView();
        View bar = root.findViewById(R.id.base_tab_fragment_toolbar);
        View divider = root.findViewById(R.id.base_tab_fragment_divider);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, divider.getVisibility());
        assertEquals(4, ((ViewGroup) root).getChildCount());

        // showTopbanner(false) hides only the divider; removeTopbanner hides the bar.
        tab.showTopbanner(false);
        assertEquals(View.GONE, divider.getVisibility());
        tab.removeTopbanner();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void tabWithoutContentLayoutShowsOnlyItsBar() {
        // 0 stands for no content layout.
        Tab tab = open(0);
        assertEquals(3, ((ViewGroup) tab.getView()).getChildCount());
    }
}
