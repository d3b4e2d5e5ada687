/*
 * Robolectric tests of BasePullRecyclerViewFragment's paging against a local PageServer that
 * serves seven rows in pages of three. RowListPage supplies the adapter, request, data class and
 * click listener; the base fills the shared list field and adds a footer row whose state reads
 * loading, normal, error or end. Tests scroll past the last row to trigger the next page, hold a
 * reply with the server's gate, and read the recorded requests to see which page was asked for and
 * that none follows the end.
 */
package cn.com.jalmevan.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.com.comlibs.R;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.model.BaseJavaListData;
import cn.com.jalmevan.model.BaseListJavaBean;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.utils.NetworkUtils;
import cn.com.jalmevan.widget.loadview.CstLoadView;
import cn.com.jalmevan.widget.pullrecyclerview.LoadingFooter;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import cn.com.jalmevan.widget.pullrecyclerview.RecyclerViewStateUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePullRecyclerViewFragmentTest {

    public static class Row {
        String name;
    }

    /**
     * Typed wrapper so the reply's data object, holding list, total and nt keys, can be parsed by
     * class.
     */
    public static class RowList extends BaseJavaListData<BaseListJavaBean<Row>, Row> {
    }

    /** A list page as the app writes one, three rows a page, each row taller than half the screen. */
    public static class RowListPage extends BasePullRecyclerViewFragment<RowList, Row> {
        final List<String> clicked = new ArrayList<>();

        @Override
        protected int getPageSize() {
            // Must match the 3 in page(), which slices the server rows by the same size.
            return 3;
        }

        @Override
        public BaseRecyclerViewAdapter<Row> getAdapter() {
            // list is the fragment's own row list, the same one the tests read, so rows the base
            // adds are exactly what the adapter binds.
            return new BaseRecyclerViewAdapter<Row>(mActivity, list) {
                @Override
                protected BaseRecyclerViewHolder<Row> getViewHolder(Context context, ViewGroup parent, int viewType) {
                    TextView row = new TextView(context);
                    // A fixed 300 px height makes scroll distances predictable: seven rows span
                    // 2100 px.
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                    return new ViewHolder(context, row) {
                        @Override
                        public void bindData(int position, Object data) {
                            // Binds the name; the click listener below gets the same position and
                            // item, as the 1:r1 check shows.
                            setText((TextView) getItemView(), ((Row) data).name);
                        }
                    };
                }
            };
        }

        @Override
        public boolean isPullDown() {
            return true;
        }

        @Override
        public boolean isPullUp() {
            return true;
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(mActivity);
        }

        @Override
        public RequestParem getRequestParem() {
            // The base sends page and pageSize params with this request, which page() reads back.
            return RequestParem.get(bundle.getString("url"));
        }

        @Override
        public Class<RowList> getDataClass() {
            return RowList.class;
        }

        @Override
        public OnRecyclerViewItemClickListener<Row> getOnItemClickListener() {
            return new OnRecyclerViewItemClickListener<Row>() {
                @Override
                public void onClick(int position, Row item) {
                    clicked.add(position + ":" + item.name);
                }
            };
        }
    }

    private PageServer server;
    /** Seven rows on the server: pages of 3, 3 and 1. */
    private static final int ROWS = 7;

    private static String page(Map<String, String> params) {
        // parseInt throws if the request carries no page param.
        int page = Integer.parseInt(params.get("page"));
        StringBuilder rows = new StringBuilder();
        // Rows (page-1)*3 up to min(page*3, 7): page 1 gives r0 to r2, page 3 gives only r6, and
        // any later page gives none.
        for (int i = (page - 1) * 3; i < Math.min(page * 3, ROWS); i++) {
            // A comma only before the second and later rows keeps the JSON array valid.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"name\":\"r").append(i).append("\"}");
        }
        // flag 1 marks success; the rows sit in data.list, where RowList expects them.
        return "{\"flag\":\"1\",\"message\":\"ok\",\"data\":{\"list\":[" + rows + "],\"total\":0,\"nt\":\"\"}}";
    }

    @Before
    public void setUp() throws Exception {
        server = new PageServer();
        Application app = RuntimeEnvironment.getApplication();
        NetworkUtils.setContext(app);
        AlyToast.init(app);
    }

    @After
    public void tearDown() {
        if (server.gate != null) server.gate.countDown();
        server.stop();
    }

    private RowListPage open() {
        Bundle args = new Bundle();
        args.putString("url", server.url());
        return (RowListPage) TestHostActivity.open(RowListPage.class, args).getCurrentFragment();
    }

    /** Scrolls down to the last row (the footer) and lets the 600 ms load delay pass. */
    private static void scrollToEnd(RowListPage page) {
        // 10000 px is far more than the seven rows' 2100 px, so the footer always comes into view.
        page.recyclerView.scrollBy(0, 10000);
        PageServer.idleFor(700);
    }

    private static String names(List<Row> rows) {
        StringBuilder s = new StringBuilder();
        for (Row r : rows) s.append(r.name).append(' ');
        return s.toString().trim();
    }

    @Test
    public void loadsPageOneThenTheNextPageAtTheEndUntilTheEndFooter() throws Exception {
        server.answer = BasePullRecyclerViewFragmentTest::page;
        final RowListPage page = open();
        PageServer.waitFor(() -> page.list.size() == 3);
        PageServer.idleFor(300);
        assertEquals("r0 r1 r2", names(page.list));
        // requests keeps each call's params in order; index 0 is the first page.
        assertEquals("1", server.requests.get(0).get("page"));
        assertEquals("3", server.requests.get(0).get("pageSize"));
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        // rcyLoadView covers first-page loading and errors and is hidden once rows exist.
        assertEquals(View.GONE, page.rcyLoadView.getVisibility());
        // row 2 is bound with its own position and item
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[1:r1]", page.clicked.toString());

        // Holds page 2's reply so the footer's loading state can be seen.
        server.gate = new CountDownLatch(1);
        scrollToEnd(page);
        assertEquals(LoadingFooter.State.Loading, RecyclerViewStateUtils.getFooterViewState(page.recyclerView));
        assertEquals(View.VISIBLE, page.getFooter().findViewById(R.id.app_progress).getVisibility());
        server.gate.countDown();
        PageServer.waitFor(() -> page.list.size() == 6);
        assertEquals("2", server.requests.get(1).get("page"));
        assertEquals("r0 r1 r2 r3 r4 r5", names(page.list));
        // A full page of 3 leaves the footer at Normal, so more may follow.
        assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(page.recyclerView));

        PageServer.idleFor(300);
        scrollToEnd(page);
        PageServer.waitFor(() -> page.list.size() == 7);
        assertEquals("3", server.requests.get(2).get("page"));
        // Page 3 brings one row, fewer than the page size of 3, so the footer switches to End.
        assertEquals(LoadingFooter.State.End, RecyclerViewStateUtils.getFooterViewState(page.recyclerView));
        // 8 is the seven rows plus the footer row.
        assertEquals(8, page.recyclerView.getAdapter().getItemCount());

        // at the end nothing more is asked for
        PageServer.idleFor(300);
        scrollToEnd(page);
        PageServer.idleFor(300);
        // Still three requests: with the footer at End a further scroll sends nothing.
        assertEquals(3, server.requests.size());
        assertEquals(LoadingFooter.State.End, RecyclerViewStateUtils.getFooterViewState(page.recyclerView));
    }

    @Test
    public void aFailedLaterPageKeepsTheListAndIsAskedAgainWhenItsFooterIsTapped() throws Exception {
        server.answer = BasePullRecyclerViewFragmentTest::page;
        final RowListPage page = open();
        PageServer.waitFor(() -> page.list.size() == 3);
        PageServer.idleFor(300);
        server.answer = p -> "{\"flag\":\"0\",\"message\":\"系统繁忙\"}";
        scrollToEnd(page);
        // A failed later page sets only the footer to Error; the three rows stay and the
        // first-page panel stays hidden.
        PageServer.waitFor(() -> LoadingFooter.State.Error == RecyclerViewStateUtils.getFooterViewState(page.recyclerView));
        assertEquals(View.GONE, page.rcyLoadView.getVisibility());
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());

        server.answer = BasePullRecyclerViewFragmentTest::page;
        // Tapping the Error footer asks for the same page again.
        page.getFooter().performClick();
        PageServer.idleFor(900);
        PageServer.waitFor(() -> page.list.size() == 6);
        // Index 2 because request 1 was the failed page 2 and this is its retry.
        assertEquals("2", server.requests.get(2).get("page"));
        assertEquals("r0 r1 r2 r3 r4 r5", names(page.list));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorPanelAndATapLoadsItAgain() throws Exception {
        server.answer = p -> "{\"flag\":\"0\",\"message\":\"系统繁忙\"}";
        final RowListPage page = open();
        // With no rows yet, a failure shows the exception state of rcyLoadView instead of an error
        // footer.
        PageServer.waitFor(() -> page.rcyLoadView.isException());
        PageServer.idleFor(300);
        assertTrue(page.rcyLoadView.isException());
        assertEquals(View.VISIBLE, page.rcyLoadView.getVisibility());
        assertEquals(0, page.list.size());

        server.answer = BasePullRecyclerViewFragmentTest::page;
        CstLoadView loadView = page.rcyLoadView;
        loadView.findViewById(R.id.app_exception).performClick();
        // The tap switches to the progress state at once; the 900 ms idle then covers the load
        // delay before the reply is awaited.
        assertTrue(loadView.isProgressbar());
        PageServer.idleFor(900);
        PageServer.waitFor(() -> page.list.size() == 3);
        assertEquals(2, server.requests.size());
        // Still page 1: the failed first page does not count as loaded.
        assertEquals("1", server.requests.get(1).get("page"));
        assertEquals("r0 r1 r2", names(page.list));
        assertEquals(View.GONE, loadView.getVisibility());
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
    }
}
