package cn.com.jalmevan.common.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.common.webview.WebViewActivity;
import cn.com.jalmevan.distribution.StartApp;
import cn.com.jalmevan.net.LocalServer;
import cn.com.jalmevan.net.okhttp.OkHttpUtils;
import cn.com.jalmevan.widget.autoslideview.CstAutoSlideBaseView;
import cn.com.jalmevan.widget.autoslideview.CstComomSliderView;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** A page with a banner as a library caller writes one; the app's start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class BannerHelperTest {

    public static class Home extends BaseFragment implements IBannerView {
        CstComomSliderView<BannerBean> slider;
        List<BannerBean> shown;
        BannerHelper<Home> helper;

        /**
         * 0 because the root view is built in code by initView(LayoutInflater, ViewGroup) below.
         */
        protected int getLayoutId() { return 0; }

        protected View initView(LayoutInflater inflater, ViewGroup container) {
            // Assigns slider and returns it as the root, so getSideBaseView and the tests work on
            // the same instance.
            return slider = new CstComomSliderView<>(getActivity());
        }

        protected void initView(Bundle savedInstanceState) {
            (helper = new BannerHelper<>(this, 3)).requestBanner();
        }

        /**
         * Keeps the list so the tests can check the image URLs that were shown.
         */
        public void showBannerView(List<BannerBean> bannerBeans) {
            shown = bannerBeans;
            slider.setData(bannerBeans);
        }

        public CstAutoSlideBaseView getSideBaseView() { return slider; }
    }

    @Test
    public void bannersShowEachExposureIsCountedAndATapOpensTheTarget() throws Exception {
        StandInServer server = StartApp.server();
        shadowOf(getMainLooper()).idle();

        TestHostActivity host = TestHostActivity.open(Home.class, null);
        final Home home = (Home) host.getCurrentFragment();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Waits for at least two counts and no running OkHttp call, so the count list no longer
        // grows when it is read.
        LocalServer.waitFor(() -> server.adCounts().size() >= 2 && client.dispatcher().runningCallsCount() == 0);
        List<String> counts = server.adCounts();
        assertEquals(2, counts.size());
        assertTrue(home.shown.get(1).getImgUrl().endsWith("/pub/ad/2.png"));
        assertFalse(counts.toString().contains("__"));
        // Expects an exposure count, with an ip parameter, for both ad 1 and ad 2.
        for (int ad = 1; ad <= 2; ad++) assertTrue(counts.toString().contains("ad=" + ad + "&event=exposure&ip="));

        // Auto-play is stopped so the pager moves only when the test moves it.
        home.slider.stopAutoPlay();
        ViewPager pager = (ViewPager) home.slider.findViewById(cn.com.comlibs.R.id.view_pager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        LocalServer.waitFor(() -> server.adCounts().size() >= 3);
        // Maps the pager position onto the two banners; for example, position 3 gives 3 % 2 + 1 =
        // 2.
        int ad = pager.getCurrentItem() % 2 + 1;
        assertTrue(server.adCounts().get(2).startsWith("ad=" + ad + "&event=exposure&"));

        // The test expects the click to be reported for the ad on the currently selected page.
        pager.getChildAt(0).performClick();
        LocalServer.waitFor(() -> server.adCounts().size() >= 4 && !server.adClicks().isEmpty());
        assertEquals(Collections.singletonList(ad), server.adClicks());
        assertTrue(server.adCounts().get(3).startsWith("ad=" + ad + "&event=click&"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Ad 1 leads to the point explanation page and ad 2 to the coupon explanation page.
        assertTrue(page.getStringExtra("key-url").endsWith(ad == 1 ? "/pointExplain.html" : "/couponExplain.html"));
    }

    @Test
    public void bannersAskedAgainCountASelectedPageOnce() throws Exception {
        StandInServer server = StartApp.server();
        shadowOf(getMainLooper()).idle();
        // The server is shared, so earlier counts remain; every later check is relative to this
        // size.
        final int before = server.adCounts().size();
        final Home home = (Home) TestHostActivity.open(Home.class, null).getCurrentFragment();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        LocalServer.waitFor(() -> server.adCounts().size() >= before + 2 && client.dispatcher().runningCallsCount() == 0);
        // A second request adds two more exposure counts (before + 4).
        home.helper.requestBanner();
        LocalServer.waitFor(() -> server.adCounts().size() >= before + 4 && client.dispatcher().runningCallsCount() == 0);

        ViewPager pager = (ViewPager) home.slider.findViewById(cn.com.comlibs.R.id.view_pager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        LocalServer.waitFor(() -> server.adCounts().size() >= before + 5 && client.dispatcher().runningCallsCount() == 0);
        // Exactly one more count: after the banners were requested twice, selecting a page is
        // still counted only once.
        assertEquals(before + 5, server.adCounts().size());
    }
}
