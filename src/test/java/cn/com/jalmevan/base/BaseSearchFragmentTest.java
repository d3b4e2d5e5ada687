/*
 * Robolectric tests of BaseSearchFragment's delayed search from the banner's edit_search field.
 * Search saves each query to ZxtSrhHisUtil's job history and returns a History fragment showing
 * the whole history joined by commas, which the base puts in its R.id.fragment child slot. Each
 * test types into the field, then advances the main looper to see when, or whether, that result
 * and the saved history appear.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.comlibs.R;
import cn.com.jalmevan.utils.zxt.ZxtSrhHisUtil;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseSearchFragmentTest {

    /** The caller's part: each search is kept in the history, and the history is the result page. */
    public static class Search extends BaseSearchFragment {
        @Override
        public Fragment getFragment(String content) {
            // Saving before reading means the list passed on already includes this query.
            ZxtSrhHisUtil.saveAycSearchJobHistory(getActivity(), content);
            Bundle args = new Bundle();
            args.putStringArrayList("h", new ArrayList<>(ZxtSrhHisUtil.getAycSearchJobHistory(getActivity())));
            Fragment f = new History();
            f.setArguments(args);
            return f;
        }
    }

    public static class History extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView v = new TextView(getContext());
            v.setText(TextUtils.join(",", getArguments().getStringArrayList("h")));
            return v;
        }
    }

    private Search search;
    private EditText edit;

    private void open() {
        // Runs any pending main-thread work before the host is opened.
        shadowOf(getMainLooper()).idle();
        TestHostActivity activity = TestHostActivity.open(Search.class, null);
        search = (Search) activity.getCurrentFragment();
        edit = (EditText) activity.getCstTopBanner().findViewById(R.id.edit_search);
    }

    @Test
    public void typedQueryIsSavedAndShownAfterOneSecond() {
        open();
        edit.setText(" 米粉 ");
        // At 900 ms after typing no result exists yet; by 1100 ms it does, so the search fires
        // between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(search.getChildFragmentManager().findFragmentById(R.id.fragment));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Fragment result = search.getChildFragmentManager().findFragmentById(R.id.fragment);
        // The spaced input comes out as 米粉 both in the result and as history entry 0.
        assertEquals("米粉", ((TextView) result.getView()).getText().toString());
        assertEquals("米粉", ZxtSrhHisUtil.getAycSearchJobHistory(search.getActivity()).get(0));
    }

    @Test
    public void clearedQueryCancelsTheSearch() {
        open();
        edit.setText("粥");
        // Emptying the field before the delay ends must leave no result and save nothing.
        edit.setText("");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(search.getChildFragmentManager().findFragmentById(R.id.fragment));
        assertTrue(ZxtSrhHisUtil.getAycSearchJobHistory(search.getActivity()).isEmpty());
    }

    @Test
    public void leavingBeforeTheSecondDropsTheSearch() {
        open();
        edit.setText("粥");
        BaseActivity activity = (BaseActivity) search.getActivity();
        // Replacing the search page before the delay ends detaches it; the pending search must
        // then neither run nor save.
        activity.replace(new Fragment());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(search.getActivity());
        assertTrue(ZxtSrhHisUtil.getAycSearchJobHistory(activity).isEmpty());
    }
}
