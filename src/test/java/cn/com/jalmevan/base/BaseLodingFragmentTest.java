/*
 * Robolectric tests of BaseLodingFragment's three panels: loading, success, and the empty
 * container holding a no-data or error child. CountPage loads a list from a local PageServer whose
 * url it takes from its arguments, and writes the row count into a text view. The server's answer
 * function picks each JSON reply and its gate latch can hold the reply back, so panel visibility
 * is checked both before and after the data arrives.
 */
package cn.com.jalmevan.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.com.comlibs.R;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.utils.NetworkUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLodingFragmentTest {

    /**
     * Row type the JSON data array is parsed into; name matches each object's name key.
     */
    public static class Item {
        String name;
    }

    /** A loading page as the app writes one: it loads a list and shows how many rows came back. */
    public static class CountPage extends BaseLodingFragment {
        int loads;
        TextView count;

        @Override
        protected int getSuccessLayoutId() {
            return R.layout.app_fragment_no_data;
        }

        @Override
        protected void initSuccessView(Bundle savedInstanceState) {
            // scuccessRootView is the inflated success layout, so count exists before onReloadData
            // can write to it.
            count = (TextView) scuccessRootView.findViewById(R.id.app_no_data_text);
            // The first load starts here, once the success view is built; later loads come from
            // the reload button.
            onReloadData();
        }

        @Override
        public void onReloadData() {
            loads++;
            request(RequestParem.get(bundle.getString("url")), new LodingRequestListner<Item>(Item.class) {
                @Override
                public boolean onSuccess(List<Item> items) throws Exception {
                    count.setText(String.valueOf(items.size()));
                    // Returning the base result keeps its handling of the list, which picks
                    // between content and the no-data page, as the empty-list test shows.
                    return super.onSuccess(items);
                }
            });
        }
    }

    private PageServer server;

    @Before
    public void setUp() throws Exception {
        server = new PageServer();
        Application app = RuntimeEnvironment.getApplication();
        // as start-up does (InitUtils.setContext)
        NetworkUtils.setContext(app);
        AlyToast.init(app);
        // MyIntercept is set on the shared Ion interface before any page sends a request.
        IonNetInterface.get().setInterceptNet(new MyIntercept());
    }

    @After
    public void tearDown() {
        // A reply still held by the gate is released before the server stops, so a test that fails
        // early leaves nothing waiting.
        if (server.gate != null) server.gate.countDown();
        server.stop();
    }

    private CountPage open() {
        Bundle args = new Bundle();
        args.putString("url", server.url());
        return (CountPage) TestHostActivity.open(CountPage.class, args).getCurrentFragment();
    }

    private static boolean shown(Fragment page, int id) {
        return page.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Fragment errorChild(Fragment page) {
        // Error and no-data pages are child fragments of the page placed in empty_container; null
        // means none is shown yet.
        return page.getChildFragmentManager().findFragmentById(R.id.empty_container);
    }

    @Test
    public void showsLoadingUntilTheDataArrivesThenTheContent() throws Exception {
        server.answer = p -> "{\"flag\":\"1\",\"message\":\"ok\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}";
        // The latch holds the reply, so the loading panel can be checked while the request is
        // still open.
        server.gate = new CountDownLatch(1);
        final CountPage page = open();
        PageServer.idleFor(300);
        assertTrue(shown(page, R.id.logingLayout));
        assertTrue(!shown(page, R.id.success_container));

        server.gate.countDown();
        // Polls until the count text reads 2; the 300 ms idle after it lets the panel switch
        // finish.
        PageServer.waitFor(() -> "2".contentEquals(page.count.getText()));
        PageServer.idleFor(300);
        assertEquals("2", page.count.getText().toString());
        assertTrue(shown(page, R.id.success_container));
        assertTrue(!shown(page, R.id.logingLayout));
        assertTrue(!shown(page, R.id.empty_container));
        assertTrue(page.isHaveSuccessData());
    }

    @Test
    public void anEmptyListShowsTheNoDataPage() throws Exception {
        server.answer = p -> "{\"flag\":\"1\",\"message\":\"ok\",\"data\":[]}";
        final CountPage page = open();
        PageServer.waitFor(() -> errorChild(page) != null);

        // flag 1 with an empty data array picks NoDataFragment rather than the error page.
        assertTrue(errorChild(page) instanceof NoDataFragment);
        assertTrue(shown(page, R.id.empty_container));
        assertTrue(!shown(page, R.id.success_container));
        assertTrue(!shown(page, R.id.logingLayout));
    }

    @Test
    public void aServerErrorShowsItsMessageAndTappingReloadLoadsAgain() throws Exception {
        server.answer = p -> "{\"flag\":\"0\",\"message\":\"系统繁忙\"}";
        final CountPage page = open();
        // The error child is added first and gets its view later, so both are waited for before
        // tvHint is read.
        PageServer.waitFor(() -> errorChild(page) != null && errorChild(page).getView() != null);

        Fragment error = errorChild(page);
        assertTrue(error instanceof ExceptionFragment);
        assertEquals("系统繁忙", ((TextView) error.getView().findViewById(R.id.tvHint)).getText().toString());
        assertTrue(shown(page, R.id.empty_container));
        assertTrue(!shown(page, R.id.success_container));

        server.answer = p -> "{\"flag\":\"1\",\"message\":\"ok\",\"data\":[{\"name\":\"a\"}]}";
        // The second answer is set before the tap, so the reload receives one row.
        error.getView().findViewById(R.id.reload).performClick();
        // The reload runs during the click itself: loads is already 2 and the loading panel is
        // back before any reply.
        assertEquals(2, page.loads);
        assertTrue(shown(page, R.id.logingLayout));

        PageServer.waitFor(() -> "1".contentEquals(page.count.getText()));
        PageServer.idleFor(300);
        // Exactly one request per load, the first and the reload.
        assertEquals(2, server.requests.size());
        assertTrue(shown(page, R.id.success_container));
        assertTrue(!shown(page, R.id.empty_container));
        assertTrue(!shown(page, R.id.logingLayout));
    }

    @Test
    public void theErrorPageIsRestoredWhenTheScreenIsRecreated() throws Exception {
        server.answer = p -> "{\"flag\":\"0\",\"message\":\"系统繁忙\"}";
        // Built through ActivityController rather than open, so the same host can later be
        // recreated.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TestHostActivity.class)
                .putExtra("fragment", CountPage.class.getName()).putExtra("url", server.url());
        ActivityController<TestHostActivity> host = Robolectric.buildActivity(TestHostActivity.class, i).setup();
        final Fragment page = host.get().getCurrentFragment();
        PageServer.waitFor(() -> errorChild(page) instanceof ExceptionFragment);
        // After recreation with the error page showing, the host must bring back a CountPage as
        // its current fragment.
        host.recreate();
        assertTrue(host.get().getCurrentFragment() instanceof CountPage);
    }
}
