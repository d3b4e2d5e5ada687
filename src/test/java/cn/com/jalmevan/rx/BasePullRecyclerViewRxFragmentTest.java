/*
 * Runs Orders, a list page built on BasePullRecyclerViewRxFragment, against a LocalServer. Orders
 * fetches each page through a Retrofit BaseService whose client carries the library's
 * interceptors, turns the body into BaseBean<Page>, and fails with ResultException when flag is
 * not "1". setUp shows the page and waits for the first 20 items. The tests then call onLoad for
 * further pages and check the query sent, the end flag, how a failed page is reported and retried,
 * and the other BaseService calls.
 */
package cn.com.jalmevan.rx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.base.BaseRecyclerViewAdapter;
import cn.com.jalmevan.base.BaseRecyclerViewHolder;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.DataListener;
import cn.com.jalmevan.net.LocalServer;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.retrofit.ResultException;
import cn.com.jalmevan.retrofit.intercept.JavaInterceptor;
import cn.com.jalmevan.retrofit.intercept.NoNetPreHandleInterceptor;
import cn.com.jalmevan.retrofit.wrapper.BaseBean;
import cn.com.jalmevan.widget.pullrecyclerview.LoadingFooter;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasePullRecyclerViewRxFragmentTest {

    /**
     * The page shape the fragment reads: the items, the overall total and the cursor for the next
     * page.
     */
    public static class Page implements DataListener<String> {
        List<String> list;
        int total;
        String nextNt;

        public List<String> getList() {
            return list;
        }

        public String getNextNt() {
            return nextNt;
        }

        public int getTotal() {
            return total;
        }
    }

    /** The caller's part: a list page that fetches one page through BaseService, built by Retrofit with the library's interceptors. */
    public static class Orders extends BasePullRecyclerViewRxFragment<Page, String> {
        /**
         * Must be set before the fragment is created, since the service field initializer reads
         * it.
         */
        static String url;
        /**
         * Retrofit requires a base URL whose path ends in '/', hence the appended slash.
         */
        final BaseService service = new Retrofit.Builder().baseUrl(url + "/")
                .client(new OkHttpClient.Builder().addInterceptor(new NoNetPreHandleInterceptor()).addInterceptor(new JavaInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(BaseService.class);

        @Override
        public Single<Page> getRequestSingle(int pageNo, int pageSize, String currentNt) {
            // Insertion order makes the query start with page, size and then nt; the tests match
            // that prefix, with further parameters such as appplt and appid following.
            Map<String, Object> query = new LinkedHashMap<>();
            query.put("page", pageNo);
            query.put("size", pageSize);
            // The cursor is sent only when the fragment has one, so the first page goes out
            // without nt.
            if (!TextUtils.isEmpty(currentNt)) query.put("nt", currentNt);
            // map parses each response body, and singleOrError turns the stream from get into the
            // Single this method returns, failing if other than one item is emitted.
            return service.get(url, query).map(body -> {
                BaseBean<Page> bean = Constant.gson.fromJson(body.string(), new TypeToken<BaseBean<Page>>() {}.getType());
                // Any flag other than the string "1" becomes an error carrying the server's flag
                // and message, which onFailure receives.
                if (!"1".equals(bean.getFlag())) throw new ResultException(bean.getFlag(), bean.getRealMsg());
                return bean.getData();
            }).singleOrError();
        }

        public boolean isPullDown() {
            return true;
        }

        public boolean isPullUp() {
            return true;
        }

        public Class<Page> getDataClass() {
            return Page.class;
        }

        public BaseRecyclerViewAdapter<String> getAdapter() {
            // Binds the fragment's own list, the one the tests read as orders.list.
            return new BaseRecyclerViewAdapter<String>(getActivity(), list) {
                @Override
                protected BaseRecyclerViewHolder<String> getViewHolder(Context context, ViewGroup parent, int viewType) {
                    return new BaseRecyclerViewHolder<String>(new TextView(context)) {
                        @Override
                        protected void bindData(int position, String data) {
                            ((TextView) itemView).setText(data);
                        }
                    };
                }
            };
        }

        public RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        public OnRecyclerViewItemClickListener<String> getOnItemClickListener() {
            return null;
        }

        ResultMessage failure;

        @Override
        protected void onFailure(ResultMessage e) {
            // Recorded before the base handling, so tests can wait on it.
            failure = e;
            super.onFailure(e);
        }
    }

    private LocalServer server;
    private Orders orders;

    /**
     * Builds a reply holding items o{from} to o{from+count-1}, total 25 and nextNt n{from+count};
     * page(20, 5) gives o20 to o24 and cursor n25.
     */
    private static String page(int from, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) items.append(i == from ? "" : ",").append("\"o").append(i).append('"');
        return "{\"flag\":\"1\",\"data\":{\"list\":[" + items + "],\"total\":25,\"nextNt\":\"n" + (from + count) + "\"}}";
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(getMainLooper()).idle();
        server = new LocalServer();
        Orders.url = server.base() + "/orders";
        server.reply = page(0, 20);
        orders = (Orders) TestHostActivity.open(Orders.class, null).getCurrentFragment();
        // The first request is sent as the page starts; reaching 20 items means page 1 was shown.
        LocalServer.waitFor(() -> orders.list.size() == 20);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listPagesUntilTotalIsReached() throws Exception {
        assertTrue(server.query.startsWith("page=1&size=20&appplt=aph&appid=1"));
        // 20 of 25 items, so more pages remain.
        assertFalse(orders.isEnd);
        server.reply = page(20, 5);
        orders.onLoad();
        LocalServer.waitFor(() -> orders.list.size() == 25);
        assertTrue(server.query.startsWith("page=2&size=20"));
        assertEquals("o24", orders.getItem(24));
        // 25 items now equal total, so the list is at its end.
        assertTrue(orders.isEnd);
    }

    @Test
    public void failedPageKeepsShownItemsReportsServerMessageAndIsAskedAgain() throws Exception {
        server.reply = "{\"flag\":\"-2\",\"message\":\"busy\"}";
        orders.onLoad();
        LocalServer.waitFor(() -> orders.failure != null);
        assertEquals("busy", orders.failure.getMessage());
        assertEquals(-2, orders.failure.getErrorCode());
        assertEquals(20, orders.list.size());
        // With items already shown, the failure shows in the footer instead of the whole-list
        // exception view.
        assertFalse(orders.rcyLoadView.isException());
        assertEquals(LoadingFooter.State.Error, orders.getFooter().getState());
        server.reply = page(20, 5);
        orders.onLoad();
        LocalServer.waitFor(() -> orders.list.size() == 25);
        // The retry asks for page 2 again, so the failure did not advance the page number.
        assertTrue(server.query.startsWith("page=2&size=20"));
    }

    @Test
    public void failedCursorPageIsAskedAgainWithItsOwnCursor() throws Exception {
        server.reply = page(20, 20);
        orders.onLoad();
        LocalServer.waitFor(() -> orders.list.size() == 40);
        server.reply = "{\"flag\":\"-2\",\"message\":\"busy\"}";
        orders.onLoad();
        LocalServer.waitFor(() -> orders.failure != null);
        server.reply = page(40, 5);
        orders.onLoad();
        LocalServer.waitFor(() -> orders.list.size() == 45);
        // Page 3 is retried with nt=n40, the cursor of the last successful page, which the failure
        // did not change.
        assertTrue(server.query.startsWith("page=3&size=20&nt=n40&"));
    }

    @Test
    public void servicePutsFormsAndUploadsFileParts() throws Exception {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("a", 1);
        orders.service.put(server.base() + "/p", form).blockingFirst();
        assertEquals("PUT", server.method);
        // PUT sends the map as a form-encoded body.
        assertEquals("a=1", server.body);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "f.txt", RequestBody.create(MediaType.parse("text/plain"), "hi"));
        orders.service.uploadFile(server.base() + "/u", RequestBody.create(MediaType.parse("text/plain"), "d"), file).blockingFirst();
        assertTrue(server.body.contains("name=\"file\"; filename=\"f.txt\""));
        // Cleared so the next assertion can only pass on the body of the third request.
        server.body = null;
        orders.service.uploadFileWithPartMap(server.base() + "/u", new LinkedHashMap<String, RequestBody>(), file).blockingFirst();
        assertTrue(server.body.contains("name=\"file\"; filename=\"f.txt\""));
    }
}
