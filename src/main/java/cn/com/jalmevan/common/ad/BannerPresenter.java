/*
 * Presenter that fetches banners for a location type and passes them to its IView, attaching a
 * shared click listener when the view exposes a slide view. A failed request shows an empty list.
 * setData shows a list the caller already has, under the same rules. A click posts a click record
 * and opens the banner's target; there is no exposure or click-URL counting here.
 */
package cn.com.jalmevan.common.ad;

import android.text.TextUtils;

import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.common.model.banner.BannerBeanList;
import cn.com.jalmevan.common.utils.AppMsgJumpUtils;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.BaseTagRequestLisenter;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.widget.autoslideview.CstAutoSlideBaseView;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter implements IBannerConstact.IPresenter {

    private final IBannerConstact.IView view;

    public BannerPresenter(IBannerConstact.IView view) {
        this.view = view;
    }


    @Override
    public void requestBanner(int type) {
        RequestParem requestParem = getBanner(type);
        NetInterfaceFactory.getNetInterface().doRequest(requestParem, new
                BaseTagRequestLisenter<BannerBeanList>(view, BannerBeanList.class) {
                    @Override
                    public boolean onSuccess(BannerBeanList bannerList) throws Exception {
                        List<BannerBean> bannerBeen = bannerList.getList();
                        // The list is passed as received and may be null.
                        view.showBanner(bannerBeen);
                        if (view.getSideBaseView() != null) {
                            view.getSideBaseView().setOnItemClickListener(onItemClickListener);
                        }
                        return true;
                    }


                    @Override
                    public void onEnd(ResultMessage e) {
                        super.onEnd(e);
                        if(!e.isSuccess()){
                            view.showBanner(new ArrayList<BannerBean>());
                        }
                    }
                });
    }

    /**
     * Same request as BannerHelper.getBanner, including the "822" fallback when the school id is
     * empty.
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

    public void setData(List<BannerBean> bannerBeanList) {
        // A null or empty list shows an empty banner list and attaches no click listener.
        if (NoNullUtils.isEmptyOrNull(bannerBeanList)) {
            view.showBanner(new ArrayList<BannerBean>());
        } else {
            view.showBanner(bannerBeanList);
            if (view.getSideBaseView() != null) {
                view.getSideBaseView().setOnItemClickListener(onItemClickListener);
            }
        }
    }

    private CstAutoSlideBaseView.OnItemClickListener onItemClickListener = new CstAutoSlideBaseView
            .OnItemClickListener() {
        // Posts the click record through a listener that only takes the view and the String
        // response type, then navigates via the view's activity.
        @Override
        public void onClickItem(int position, Object focus) {
            if (focus != null && focus instanceof BannerBean) {
                NetInterfaceFactory.getNetInterface().doRequest(getBannerClick(((BannerBean) focus).getAdId()), new
                        BaseTagRequestLisenter(view, String.class));
                AppMsgJumpUtils.jumpTo(view.getBaseActivity(), ((BannerBean) focus).getType(), ((BannerBean) focus)
                        .getData(), ((BannerBean) focus).getTitle(), false);
            }
        }
    };

    /**
     * Builds the click record request with the common fields and the banner's ad id.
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
