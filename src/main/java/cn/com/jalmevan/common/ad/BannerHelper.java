/*
 * Ties a banner carousel to a fragment that also implements IBannerView. requestBanner fetches the
 * list for bannerType, hands a copy to the page and reports an exposure for every banner on load.
 * It also reports one for each page selected, through a page listener that is replaced on each
 * load. Clicks go through one shared listener, which posts a click record, navigates through
 * AppMsgJumpUtils and reports the banner's click URLs. Both exposures and clicks go through
 * doAdCount and the AdCountPresenter.
 */
package cn.com.jalmevan.common.ad;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.BaseHelper;
import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.common.model.banner.BannerBeanList;
import cn.com.jalmevan.common.utils.AppMsgJumpUtils;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.autoslideview.CstAutoSlideBaseView;

import java.util.ArrayList;
import java.util.List;

public class BannerHelper<T extends BaseFragment & IBannerView> extends BaseHelper implements BannerType {

    /**
     * Sent to the server as locationId when banners are requested.
     */
    private int bannerType;
    private T page;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Created in the constructor; doAdCount also recreates it if it is null.
     */
    private IAdCountPresenter iAdCountPresenter;

    public BannerHelper(T baseFragment, int bannerType) {
        super(baseFragment);
        this.bannerType = bannerType;
        this.page = baseFragment;
        this.iAdCountPresenter=new AdCountPresenter();
    }

    /**
     * 请求并轮播广告
     */
    public void requestBanner() {
        RequestParem requestParem = getBanner(bannerType);
        request(requestParem, new TagRequestListner<BannerBeanList>(BannerBeanList.class) {
            @Override
            public boolean onSuccess(BannerBeanList bannerList) throws Exception {
                // May be null; the code below handles both null and empty lists.
                final List<BannerBean> bannerBeen = bannerList.getList();
                // The previous list's page listener goes before the new list is shown, so no page
                // is counted again against the old list. It is null if no non-empty load happened.
                if (page.getSideBaseView() != null) {
                    page.getSideBaseView().removeOnPageChangeListener(pageChangeListener);
                }
                // The page gets a copy, so changes the view makes to its own list don't alter
                // bannerBeen, which the page listener indexes.
                page.showBannerView(bannerBeen == null ? null : new ArrayList<>(bannerBeen));
                if (page.getSideBaseView() != null) {
                    page.getSideBaseView().setOnItemClickListener(onItemClickListener);
                }
                // At load time every banner in the list counts as one exposure, not only the one
                // on screen.
                if (bannerBeen != null && !bannerBeen.isEmpty()) {
                    //曝光
                    for (BannerBean bannerBean : bannerBeen) {
                        doAdCount(bannerBean, true);
                    }
                    if (page.getSideBaseView() != null) {
                        // This list's own listener is kept in pageChangeListener.
                        page.getSideBaseView().addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The pager position can exceed the list size, so it is wrapped;
                                // with 3 banners, position 7 maps to index 1.
                                int realPosition = position % bannerBeen.size();
                                BannerBean bannerBean = bannerBeen.get(realPosition);
                                doAdCount(bannerBean, true);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    /**
     * For each count config entry, the exposure flag selects the exposure URL or the click URL,
     * and entries whose URL is empty are skipped.
     */
    private void doAdCount(BannerBean bannerBean, boolean exposure) {
        if (bannerBean.getCountConfig() == null || bannerBean.getCountConfig().isEmpty()) {
            return;
        }

        for (BannerBean.AdCountUrl adCountUrl : bannerBean.getCountConfig()) {
            if (exposure) {
                if (!TextUtils.isEmpty(adCountUrl.getExposureUrl())) {
                    if(iAdCountPresenter==null){
                        iAdCountPresenter=new AdCountPresenter();
                    }
                    iAdCountPresenter.doCount(adCountUrl.getExposureUrl());
                }
            } else {
                if (!TextUtils.isEmpty(adCountUrl.getClickUrl())) {//点击
                    if(iAdCountPresenter==null){
                        iAdCountPresenter=new AdCountPresenter();
                    }
                    iAdCountPresenter.doCount(adCountUrl.getClickUrl());
                }
            }
        }
    }

    /**
     * 轮播广告
     */
    public void showBannerView(List<BannerBean> bannerBeens) {
        // Unlike requestBanner, this shows a given list without counting exposures or installing a
        // page listener; the click listener is attached before the list is shown.
        if (page.getSideBaseView() != null) {
            page.getSideBaseView().setOnItemClickListener(onItemClickListener);
        }
        page.showBannerView(bannerBeens);
    }

    /**
     * Handles a click in three steps: it posts a click record whose response is not used, opens
     * the banner's target, then reports the click URLs.
     */
    private CstAutoSlideBaseView.OnItemClickListener onItemClickListener = new CstAutoSlideBaseView.OnItemClickListener() {
        @Override
        public void onClickItem(int position, Object focus) {
            if (focus != null && focus instanceof BannerBean) {
                if (focus != null) {
                    request(getBannerClick(((BannerBean) focus).getAdId()), new RequestListner<String>(String.class) {
                    });
                    AppMsgJumpUtils.jumpTo(page.getActivity(), ((BannerBean) focus).getType(), ((BannerBean) focus).getData(), ((BannerBean) focus).getTitle(),false);
                    doAdCount((BannerBean) focus, false);
                }
            }
        }
    };

    /**
     * Sends the time in seconds and the location id; the school id falls back to the fixed value
     * "822" when Constant.schoolId is empty.
     */
    public static RequestParem getBanner(int locationId) {
        long time = System.currentTimeMillis() / 1000;

        return JavaRequestParem.post(BaseUrlAddress.getURL_COMMUNITY_BANNER())
                .putBody("client_type", "2")
                .putBody("app_version", Constant.VERSION_NAME)
                .putBody("device_id", Constant.getDeviceId())
                .putBody("time", "" + time)
                .putBody("schoolId", TextUtils.isEmpty(Constant.schoolId) ? "822" : Constant.schoolId)
                .putBody("locationId", String.valueOf(locationId));
    }

    /**
     * Same common fields as getBanner, but with the ad id in place of the school and location ids.
     */
    public static RequestParem getBannerClick(int adId) {
        long time = System.currentTimeMillis() / 1000;

        return JavaRequestParem.post(BaseUrlAddress.getBannerClick())
                .putBody("client_type", "2")
                .putBody("app_version", Constant.VERSION_NAME)
                .putBody("device_id", Constant.getDeviceId())
                .putBody("time", "" + time)
                .putBody("adId", adId);
    }


}
