package cn.com.jalmevan.common.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.LocalServer;
import cn.com.jalmevan.net.okhttp.OkHttpUtils;
import cn.com.jalmevan.widget.autoslideview.CstAutoSlideBaseView;
import cn.com.jalmevan.widget.autoslideview.CstComomSliderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** C5: a page with a banner as a library caller writes one; the app's start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class BannerHelperTest {

    public static class Home extends BaseFragment implements IBannerView {
        CstComomSliderView<BannerBean> slider;
        List<BannerBean> shown;

        protected int getLayoutId() { return 0; }

        protected View initView(LayoutInflater inflater, ViewGroup container) {
            return slider = new CstComomSliderView<>(getActivity());
        }

        protected void initView(Bundle savedInstanceState) {
            new BannerHelper<>(this, 3).requestBanner();
        }

        public void showBannerView(List<BannerBean> bannerBeans) {
            shown = bannerBeans;
            slider.setData(bannerBeans);
        }

        public CstAutoSlideBaseView getSideBaseView() { return slider; }
    }

    @Test
    public void bannersShowAndEachExposureIsCounted() throws Exception {
        shadowOf(getMainLooper()).idle();
        final List<String> counts = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String banner = "{\"ad_id\":%d,\"title\":\"t%d\",\"img_url\":\"" + base + "/%d.png\",\"count_config\":[{\"exposure_url\":\""
                + base + "/count?ad=%d&ip=__IP__&imei=__IMEI__&aid=__ANDROIDID__&mac=__MAC__\"}]}";
        final String list = "{\"flag\":1,\"data\":{\"list\":[" + String.format(banner, 1, 1, 1, 1) + ","
                + String.format(banner, 2, 2, 2, 2) + "]}}";
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.startsWith("/count")) counts.add(uri);
            byte[] out = (uri.startsWith("/pub/api/banner/list?") ? list : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String pub = BaseUrlAddress.PUB_V2;
        BaseUrlAddress.PUB_V2 = base + "/pub";

        TestHostActivity host = TestHostActivity.open(Home.class, null);
        final Home home = (Home) host.getCurrentFragment();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        LocalServer.waitFor(() -> counts.size() >= 2 && client.dispatcher().runningCallsCount() == 0);
        assertEquals(2, counts.size());
        assertEquals(base + "/2.png", home.shown.get(1).getImgUrl());
        String sent = counts.toString();
        assertFalse(sent.contains("__"));
        for (int ad = 1; ad <= 2; ad++) assertTrue(sent.contains("/count?ad=" + ad + "&ip="));

        home.slider.stopAutoPlay();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.slider.findViewById(cn.com.comlibs.R.id.view_pager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        LocalServer.waitFor(() -> counts.size() >= 3);
        assertEquals("/count?ad=" + (pager.getCurrentItem() % 2 + 1), counts.get(2).substring(0, counts.get(2).indexOf('&')));
        server.stop(0);
        BaseUrlAddress.PUB_V2 = pub;
    }
}
