/*
 * Page that shows a list of BannerBean items through showBannerView and exposes its slide view.
 */
package cn.com.jalmevan.common.ad;

import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.widget.autoslideview.CstAutoSlideBaseView;

import java.util.List;

/**
 * BannerHelper 所在页面
 */
public interface IBannerView {
    void showBannerView(List<BannerBean> bannerBeans);

    /**
     * 轮播控件，可为 null
     */
    CstAutoSlideBaseView getSideBaseView();
}
