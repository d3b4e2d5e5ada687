/*
 * Contract for banner loading: the presenter requests banners by an int type, and the view gets
 * the resulting BannerBean list through showBanner.
 */
package cn.com.jalmevan.common.ad;

import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.mvp.IBaseView;
import cn.com.jalmevan.widget.autoslideview.CstAutoSlideBaseView;

import java.util.List;

/**
 * BannerPresenter 的契约
 */
public interface IBannerConstact {

    interface IView extends IBaseView {
        /**
         * Receives the list of banners to display.
         */
        void showBanner(List<BannerBean> bannerBeans);

        /**
         * 轮播控件，可为 null
         */
        CstAutoSlideBaseView getSideBaseView();
    }

    interface IPresenter {
        void requestBanner(int type);
    }
}
